/*
 * Sets a player's personal suffix from one or more words after the player name. The task joins
 * every argument from index 2 on into one string and compares it with the suffix PermissionManager
 * already holds. It calls setSuffix only when the two differ. The raw text is stored with its '&'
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

public class PlayerSetSuffixCommand extends PermCommand{

    public PlayerSetSuffixCommand() {
        super("playerSetSuffix",
                new String[]{"<Player>", "<Suffix...>"},
                CommandType.PLAYER_COMMAND);
        setLore(new String[]{
                ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "Sets players suffix.",
                ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "Goes after group suffix.",
                ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "This doesn't effect groups suffix.",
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
                // Index 2 is the first suffix word, so length 3 is the minimum; a missing player
                // also lands on this message.
                if(strings.length < 3) {
                    sender.sendMessage(MSGUtils.badMessage("You must include a suffix."));
                    return;
                }
                try {
                    String suffix = "";
                    // Each word gets a trailing space, so arguments {"playerSetSuffix", "player1",
                    // "&7the", "great"} give "&7the great ", and that final space stays in the
                    // stored suffix.
                    for (int i = 2; i < strings.length; i++) {
                        suffix += strings[i] + " ";
                    }
                    // The comparison keeps case, so "&7THE great " is a new suffix beside the
                    // example above. The null check covers a player with no suffix yet.
                    if(set.getSuffix(strings[1]) != null && set.getSuffix(strings[1]).equals(suffix)) {
                        MSGUtils.sendBad(sender, "The player ``" + strings[1] + "'' all ready has this as a suffix.");
                        return;
                    }
                    // The stored value keeps the trailing space and the untranslated '&' codes,
                    // and PlayerInformationCommand translates them when it displays the suffix.
                    set.setSuffix(strings[1], suffix);
                    MSGUtils.sendGood(sender, "You have set ``" + ChatColor.WHITE + "" + ChatColor.BOLD + ChatColor.translateAlternateColorCodes('&', suffix) + ChatColor.GREEN + "'' as " + ChatColor.WHITE + "" + ChatColor.BOLD + strings[1] + ChatColor.GREEN + "'s suffix.");
                }catch (Exception ignore) {
                    // Any exception from the getSuffix reads or from setSuffix is discarded and
                    // shown as an unknown player.
                    sender.sendMessage(MSGUtils.badMessage("It seems like " + ChatColor.WHITE + "" + ChatColor.BOLD + strings[1] + ChatColor.RED + " isn't a player! Not the case? Contact the developer!"));
                }
            }
        };
    }
}
