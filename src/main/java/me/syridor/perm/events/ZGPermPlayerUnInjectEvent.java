/*
 * Event carrying one player, set in the constructor and returned unchanged by getPlayer.
 */
package me.syridor.perm.events;

import org.bukkit.entity.Player;

public class ZGPermPlayerUnInjectEvent extends ZGPermEvent {

	private Player player;
	
	public ZGPermPlayerUnInjectEvent(Player player) 
	{
		super();
		this.player = player;
	}

	public Player getPlayer() 
	{
		return player;
	}

}
