/*
 * Plugin entry point: on enable it loads the permission store, registers the listeners and the
 * Perms command, and injects every online player; on disable it removes each online player's
 * attachment.
 */
package me.syridor.perm;

import me.syridor.perm.commands.CommandManager;
import me.syridor.perm.listener.InjectListeners;
import me.syridor.perm.listener.PlayerChatListener;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Core extends JavaPlugin {
	public void onEnable(){
		PermissionManager.getInstance().setup(this);
		Bukkit.getServer().getPluginManager().registerEvents(new InjectListeners(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new PlayerChatListener(), this);
		getCommand("Perms").setExecutor(new CommandManager(this));
		// Runs on the next server tick rather than inside onEnable, after registration is done.
		new BukkitRunnable(){
			public void run() {
				for (Player p : Bukkit.getOnlinePlayers())
					PermissionManager.getInstance().injectPlayer(p);
				
			}
		}.runTask(this);
	}
	
	public void onDisable() {
		for (Player p : Bukkit.getOnlinePlayers()) PermissionManager.getInstance().unInjectPlayer(p);
	}
}
