/*
 * Bukkit listener that hands each joining player to the PermissionManager singleton for injection
 * and each quitting player for un-injection.
 */
package me.syridor.perm.listener;

import me.syridor.perm.PermissionManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class InjectListeners implements Listener {
	
	/**
	 * LOWEST priority runs first, so join handlers at higher priorities see the player already
	 * injected.
	 */
	@EventHandler(priority=EventPriority.LOWEST)
	public void onJoinLowest(PlayerJoinEvent e)
	{
		PermissionManager.getInstance().injectPlayer(e.getPlayer());
	}
	
	@EventHandler(priority=EventPriority.LOWEST)
	public void onPlayerQuit(PlayerQuitEvent e)
	{
		// Any exception from un-injecting is discarded so quit handling carries on.
		try {
			PermissionManager.getInstance().unInjectPlayer(e.getPlayer());
		} catch (Exception ignore) {}
	}
}
