/*
 * Handles the player subcommand that takes one permission away from a named player. It mirrors
 * PlayerAddPermCommand. A task from runnable checks the argument count, confirms through
 * PermissionManager that the player holds the permission, calls removePerm and reports success,
 * and any exception is shown as an unknown player. It is also the target of the clickable confirm
 * line sent by PlayerHasPermissionCommand.
 */
package me.syridor.perm.commands.subcommands.playercommands;

import me.syridor.perm.PermissionManager;
import me.syridor.perm.commands.PermCommand;
import me.syridor.perm.commands.subcommands.CommandType;
import me.syridor.perm.utils.MSGUtils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerRemovePermCommand extends PermCommand {

    public PlayerRemovePermCommand() {
        super("playerRemovePerm",
                new String[]{"<Player>", "<Permission>"},
                CommandType.PLAYER_COMMAND);
        setLore(new String[]{
                ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "Removes a permission from a player.",
                ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "Used to remove a player's personal permission.",
                ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "This doesn't effect groups."
        });
    }

    @Override
    public BukkitRunnable runnable(final CommandSender sender, final String[] strings) {
        return new BukkitRunnable() {
            @Override
            public void run() {
                PermissionManager set = PermissionManager.getInstance();
                // Fewer than three arguments, including a missing player, yields the permission
                // message before index 1 or 2 is read.
                if(strings.length < 3) {
                    sender.sendMessage(MSGUtils.badMessage("You must include a permission."));
                    return;
                }
                try {
                    // Reporting an absent permission first means removePerm only runs for an entry
                    // the manager has just listed for this player.
                    if (!set.getPerms(strings[1]).contains(strings[2])) {
                        sender.sendMessage(MSGUtils.badMessage("Player " + ChatColor.WHITE + "" + ChatColor.BOLD + strings[1] + ChatColor.RED + " does not have the perm " + ChatColor.WHITE + "" + ChatColor.BOLD + strings[2] + ChatColor.RED + "!"));
                        return;
                    }
                    set.removePerm(strings[1], strings[2]);
                    MSGUtils.sendGood(sender, "You have removed the perm " + ChatColor.WHITE + "" + ChatColor.BOLD + strings[2] + ChatColor.GREEN + " from " + ChatColor.WHITE + "" + ChatColor.BOLD + strings[1] + ChatColor.GREEN + ".");
                }catch (Exception ignore) {
                    // The exception is discarded, so the cause of a failed lookup or removal is
                    // not logged anywhere.
                    sender.sendMessage(MSGUtils.badMessage("It seems like " + ChatColor.WHITE + "" + ChatColor.BOLD + strings[1] + ChatColor.RED + " isn't a player! Not the case? Contact the developer!"));
                }
            }
        };
    }
}
