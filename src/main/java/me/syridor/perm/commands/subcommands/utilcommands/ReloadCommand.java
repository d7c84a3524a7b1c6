/*
 * Re-applies permissions to all online players. The runnable first calls unInjectPlayer for each
 * of them, then injectPlayer for each, reporting the start of each phase. It finishes by reporting
 * how many players were injected.
 */
package me.syridor.perm.commands.subcommands.utilcommands;

import me.syridor.perm.PermissionManager;
import me.syridor.perm.commands.PermCommand;
import me.syridor.perm.commands.subcommands.CommandType;
import me.syridor.perm.utils.MSGUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ReloadCommand extends PermCommand {

    public ReloadCommand() {
        super("reload", new String[] { "" }, CommandType.UTILITIES_COMMAND);
        setLore(new String[] { ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "ReInjects permissions in every player online.", ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "Use only in emergencies. Should be rare to use." });
    }

    @Override
    public BukkitRunnable runnable(CommandSender sender, String[] args) {
        return new BukkitRunnable() {

            @Override
            public void run() {
                final PermissionManager set = PermissionManager.getInstance();
                sender.sendMessage(MSGUtils.goodMessage(ChatColor.GRAY + "Starting UnInjecting process."));
                // The two loops are separate, so every online player is uninjected before the
                // first one is injected again.
                for (final Player p : Bukkit.getOnlinePlayers()) {
                    set.unInjectPlayer(p);
                }
                sender.sendMessage(MSGUtils.goodMessage(ChatColor.GRAY + "Starting Injecting process..."));
                // amount counts passes of the second loop, so it equals the number of players
                // online during that loop. For example, it is 0 when the console runs the command
                // on an empty server.
                int amount = 0;
                for (final Player p : Bukkit.getOnlinePlayers()) {
                    set.injectPlayer(p);
                    amount++;
                }
                sender.sendMessage(MSGUtils.goodMessage("Reload process completed, ReInjected " + ChatColor.WHITE + "" + ChatColor.BOLD + amount + ChatColor.GREEN + " player(s)."));
            }
        };
    }

}
