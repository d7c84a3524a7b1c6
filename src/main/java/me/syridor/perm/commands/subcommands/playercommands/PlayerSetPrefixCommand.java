/*
 * Sets a player's personal prefix from one or more words after the player name. The task joins
 * every argument from index 2 on into one string and compares it with the prefix PermissionManager
 * already holds. It calls setPrefix only when the two differ. The raw text is stored with its '&'
 * codes included, and color translation happens only in the confirmation message.
 */
package me.syridor.perm.commands.subcommands.playercommands;

import me.syridor.perm.PermissionManager;
import me.syridor.perm.commands.PermCommand;
import me.syridor.perm.commands.subcommands.CommandType;
import me.syridor.perm.utils.MSGUtils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerSetPrefixCommand extends PermCommand {

    public PlayerSetPrefixCommand() {
        super("playerSetPrefix",
                new String[]{"<Player>", "<Prefix...>"},
                CommandType.PLAYER_COMMAND);
        setLore(new String[]{
                ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "Sets players prefix.",
                ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "Goes after group prefix.",
                ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "This doesn't effect groups prefix.",
                ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "You can use '&' symbol for color codes.",
                ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "You can use multiple words for this."
        });
    }

    @Override
    public BukkitRunnable runnable(final CommandSender sender, final String[] strings) {
        return new BukkitRunnable() {
            @Override
            public void run() {
                PermissionManager set = PermissionManager.getInstance();
                // Index 2 is the first prefix word, so length 3 is the minimum; a missing player
                // also lands on this message.
                if(strings.length < 3) {
                    sender.sendMessage(MSGUtils.badMessage("You must include a prefix."));
                    return;
                }
                try {
                    String prefix = "";
                    // Each word gets a trailing space, so arguments {"playerSetPrefix", "player1",
                    // "&c[vip]", "pro"} give "&c[vip] pro ", and that final space stays in the
                    // stored prefix.
                    for (int i = 2; i < strings.length; i++) {
                        prefix += strings[i] + " ";
                    }
                    // The comparison keeps case, so "&C[vip] pro " is a new prefix beside the
                    // example above. The null check covers a player with no prefix yet.
                    if(set.getPrefix(strings[1]) != null && set.getPrefix(strings[1]).equals(prefix)) {
                        MSGUtils.sendBad(sender, "The player ``" + strings[1] + "'' all ready has this as a prefix.");
                        return;
                    }
                    // The stored value keeps the trailing space and the untranslated '&' codes,
                    // and PlayerInformationCommand translates them when it displays the prefix.
                    set.setPrefix(strings[1], prefix);
                    MSGUtils.sendGood(sender, "You have set ``" + ChatColor.WHITE + "" + ChatColor.BOLD + ChatColor.translateAlternateColorCodes('&', prefix) + ChatColor.GREEN + "'' as " + ChatColor.WHITE + "" + ChatColor.BOLD + strings[1] + ChatColor.GREEN + "'s prefix.");
                }catch (Exception ignore) {
                    // Any exception from the getPrefix reads or from setPrefix is discarded and
                    // shown as an unknown player.
                    sender.sendMessage(MSGUtils.badMessage("It seems like " + ChatColor.WHITE + "" + ChatColor.BOLD + strings[1] + ChatColor.RED + " isn't a player! Not the case? Contact the developer!"));
                }
            }
        };
    }
}
