/*
 * Handles the player subcommand that grants one permission directly to a named player. The
 * constructor registers the name, argument hints and help lore with PermCommand. runnable returns
 * a task that reads the argument array, where index 0 is the subcommand, index 1 the player and
 * index 2 the permission. The task asks PermissionManager whether the permission is already there
 * before calling addPerm, and turns any exception into an unknown-player message.
 */
package me.syridor.perm.commands.subcommands.playercommands;

import me.syridor.perm.PermissionManager;
import me.syridor.perm.commands.PermCommand;
import me.syridor.perm.commands.subcommands.CommandType;
import me.syridor.perm.utils.MSGUtils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerAddPermCommand extends PermCommand {

    public PlayerAddPermCommand() {
        super("playerAddPerm",
                new String[]{"<Player>", "<Permission>"},
                CommandType.PLAYER_COMMAND);
        setLore(new String[]{
                ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "Adds a permission to a player.",
                ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "Used when only one player needs a permission.",
                ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "This doesn't effect groups."
        });
    }

    @Override
    public BukkitRunnable runnable(final CommandSender sender, final String[] strings) {
        return new BukkitRunnable() {
            @Override
            public void run() {
                PermissionManager set = PermissionManager.getInstance();
                // One length check covers both missing arguments. With only the player given
                // (length 2) or nothing after the subcommand (length 1), the same permission
                // message is sent and strings[1] is never read.
                if (strings.length < 3) {
                    sender.sendMessage(MSGUtils.badMessage("You must include a permission."));
                    return;
                }
                try {
                    // The duplicate check runs before addPerm, so an entry the manager already
                    // lists is reported back instead of being added a second time.
                    if (set.getPerms(strings[1]).contains(strings[2])) {
                        sender.sendMessage(MSGUtils.badMessage("Player " + ChatColor.WHITE + "" + ChatColor.BOLD + strings[1] + ChatColor.RED + " all ready has the perm " + ChatColor.WHITE + "" + ChatColor.BOLD + strings[2] + ChatColor.RED + "!"));
                        return;
                    }
                    // Any exception here ends in the catch's unknown-player message, from the
                    // lookup or from the write and not only from an unknown name, and no success
                    // line is sent.
                    set.addPerm(strings[1], strings[2]);
                    MSGUtils.sendGood(sender, "You have added the permission " + ChatColor.WHITE + "" + ChatColor.BOLD + strings[2] + ChatColor.GREEN + " to " + ChatColor.WHITE + "" + ChatColor.BOLD + strings[1] + ChatColor.GREEN + ".");
                } catch (Exception x) {
                    sender.sendMessage(MSGUtils.badMessage("It seems like " + ChatColor.WHITE + "" + ChatColor.BOLD + strings[1] + ChatColor.RED + " isn't a player! Not the case? Contact the developer!"));
                }
            }
        };
    }
}
