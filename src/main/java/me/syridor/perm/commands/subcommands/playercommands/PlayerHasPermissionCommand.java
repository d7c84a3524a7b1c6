/*
 * Reports whether a named player holds a permission and offers a clickable line that reverses that
 * state. The task validates the arguments and asks PermissionManager for the player's permissions.
 * Depending on the result it prints a status line, a divider, a hint, a JsonMessage that runs the
 * remove or add subcommand with the same player and permission, and a closing divider. A click
 * hands control to PlayerRemovePermCommand or PlayerAddPermCommand, which repeat their own
 * argument and duplicate checks before changing anything.
 */
package me.syridor.perm.commands.subcommands.playercommands;

import me.syridor.perm.PermissionManager;
import me.syridor.perm.commands.PermCommand;
import me.syridor.perm.commands.subcommands.CommandType;
import me.syridor.perm.utils.JsonMessage;
import me.syridor.perm.utils.MSGUtils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerHasPermissionCommand extends PermCommand {

    public PlayerHasPermissionCommand() {
        super("playerHasPerm",
                new String[]{"<Player>", "<Permission>"},
                CommandType.PLAYER_COMMAND);
        setLore(new String[]{
                ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "Checks to see if player has permission.",
                ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "Allows you to remove or add permission."
        });
    }

    @Override
    public BukkitRunnable runnable(final CommandSender sender, final String[] strings) {
        return new BukkitRunnable() {
            @Override
            public void run() {
                // Two separate checks give distinct messages for a missing player (length 1) and a
                // missing permission (length 2); index 0 holds the subcommand name.
                if (strings.length < 2) {
                    sender.sendMessage(MSGUtils.badMessage("You must include a player."));
                    return;
                }
                if (strings.length < 3) {
                    sender.sendMessage(MSGUtils.badMessage("You must include a permission."));
                    return;
                }
                PermissionManager set = PermissionManager.getInstance();
                try {
                    // When the permission is present, the offered action is removal. The else
                    // branch mirrors this layout with green text and the add command.
                    if (set.getPerms(strings[1]).contains(strings[2])) {
                        sender.sendMessage(MSGUtils.goodMessage("The player " + ChatColor.WHITE + ChatColor.BOLD + strings[1] + ChatColor.GREEN + " has the permission " + ChatColor.WHITE + ChatColor.BOLD + strings[2] + ChatColor.GREEN + "."));
                        sender.sendMessage(ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "----------------------------------------------------");
                        sender.sendMessage("   " + ChatColor.GRAY + "" + ChatColor.ITALIC + " Click the confirm line to remove the players permission.");

                        JsonMessage jm = new JsonMessage(" " + ChatColor.YELLOW + ChatColor.BOLD + "* " + ChatColor.RED + ChatColor.BOLD + "CONFIRM" + ChatColor.RED + " to removing the permission to player.");
                        // A fresh PlayerRemovePermCommand is built only to read its command name,
                        // so the click text uses whatever name that command reports; with player p
                        // and permission x it becomes "/perms <that name> p x".
                        jm.addCommandExecutor("/perms " + new PlayerRemovePermCommand().getCommand() + " " + strings[1] + " " + strings[2]);
                        jm.addHoverText(ChatColor.RED + "" + ChatColor.BOLD + "          " + ChatColor.YELLOW + ChatColor.BOLD + "* " + ChatColor.RED + ChatColor.BOLD + "CONFIRM ACTION" + ChatColor.YELLOW + ChatColor.BOLD + " *", ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.BLUE + "" + ChatColor.UNDERLINE + "Click to remove players permission." + ChatColor.YELLOW + ChatColor.BOLD + " - ");
                        // The clickable line needs a Player sender; other senders go without it.
                        if (sender instanceof Player) jm.send((Player) sender);

                        sender.sendMessage(ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "----------------------------------------------------");
                    } else {
                        // This goes through goodMessage like the other branch, because lacking the
                        // permission is a normal answer to the query rather than a failure of the
                        // command.
                        sender.sendMessage(MSGUtils.goodMessage("The player " + ChatColor.WHITE + ChatColor.BOLD + strings[1] + ChatColor.GREEN + " doesn't have the permission " + ChatColor.WHITE + ChatColor.BOLD + strings[2] + ChatColor.GREEN + "."));
                        sender.sendMessage(ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "----------------------------------------------------");
                        sender.sendMessage("   " + ChatColor.GRAY + "" + ChatColor.ITALIC + " Click the confirm line to add the players permission.");

                        JsonMessage jm = new JsonMessage(" " + ChatColor.YELLOW + ChatColor.BOLD + "* " + ChatColor.GREEN + ChatColor.BOLD + "CONFIRM" + ChatColor.GREEN + " to adding the permission to player.");
                        // The add action is wired the same way, with PlayerAddPermCommand's name
                        // and the same two arguments, so a click grants exactly the permission
                        // that was queried.
                        jm.addCommandExecutor("/perms " + new PlayerAddPermCommand().getCommand() + " " + strings[1] + " " + strings[2]);
                        jm.addHoverText(ChatColor.GREEN + "" + ChatColor.BOLD + "        " + ChatColor.YELLOW + ChatColor.BOLD + "* " + ChatColor.GREEN + ChatColor.BOLD + "CONFIRM ACTION" + ChatColor.YELLOW + ChatColor.BOLD + " *", ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.BLUE + "" + ChatColor.UNDERLINE + "Click to add players permission." + ChatColor.YELLOW + ChatColor.BOLD + " - ");
                        if (sender instanceof Player) jm.send((Player) sender);

                        sender.sendMessage(ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "----------------------------------------------------");
                    }
                } catch (Exception e) {
                    // As in the other player commands, a failure is reported as an unknown player.
                    e.printStackTrace();
                    // Unlike the sibling commands, the stack trace is printed to standard error
                    // first, so the real cause is kept while the sender sees only the generic
                    // text.
                    sender.sendMessage(MSGUtils.badMessage("It seems like " + ChatColor.WHITE + "" + ChatColor.BOLD + strings[1] + ChatColor.RED + " isn't a player! Not the case? Contact the developer!"));
                }
            }
        };
    }
}
