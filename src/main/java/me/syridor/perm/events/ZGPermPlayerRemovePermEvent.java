/*
 * Event carrying a player and a permission string, both fixed in the constructor and read through
 * getters, and reported as Cancellable.
 */
package me.syridor.perm.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class ZGPermPlayerRemovePermEvent extends ZGPermEvent implements Cancellable {

	private Player player;
	private String permission;
	
	public ZGPermPlayerRemovePermEvent(Player player, String permission)
	{
		super();
		this.player = player;
		this.permission = permission;
	}
	
	public Player getPlayer() 
	{
		return player;
	}
	
	public String getPermission() 
	{
		return permission;
	}

	/**
	 * Returns false on every call, so a listener's setCancelled(true) is never reflected here.
	 */
	@Override
	public boolean isCancelled() 
	{
		return false;
	}

	@Override
	public void setCancelled(boolean cancel) 
	{
		// Cancelling is not supported

	}
}
