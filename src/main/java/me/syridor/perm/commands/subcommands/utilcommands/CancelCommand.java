/*
 * Registers a utility subcommand named cancel that drops a sender's pending confirmation. Its
 * runnable checks the shared CommandManager.conformation map and acts only when the sender has a
 * true entry there. In that case it calls clearAssociations and tells the sender the command was
 * cancelled.
 */
package me.syridor.perm.commands.subcommands.utilcommands;

import me.syridor.perm.commands.CommandManager;
import me.syridor.perm.commands.PermCommand;
import me.syridor.perm.commands.subcommands.CommandType;
import me.syridor.perm.utils.MSGUtils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.scheduler.BukkitRunnable;

public class CancelCommand extends PermCommand {

    public CancelCommand() {
        // The argument array holds one empty string, and HelpCommand puts a space before each
        // entry, so the usage line for this command ends in a trailing space.
        super("cancel", new String[] { "" }, CommandType.UTILITIES_COMMAND);
        setLore(new String[] { ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "Cancel command process." });
    }

    @Override
    public BukkitRunnable runnable(CommandSender sender, String[] args) {
        return new BukkitRunnable() {
            @Override
            public void run() {
                // Nothing pending for this sender
                if (CommandManager.conformation.get(sender) == null || CommandManager.conformation.get(sender).equals(false)) {
                    return;
                }
                CommandManager.clearAssociations(sender);
                sender.sendMessage(MSGUtils.badMessage("You have canceled this command!"));
            }
        };
    }
}
