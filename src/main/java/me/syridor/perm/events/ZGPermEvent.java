/*
 * Common Bukkit event base: every subclass inherits the single static HandlerList here, since none
 * of the shown subclasses declares its own.
 */
package me.syridor.perm.events;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ZGPermEvent extends Event {

	private static HandlerList handlerList = new HandlerList();
	
	public ZGPermEvent() 
	{
		super();
	}
	
	public static HandlerList getHandlerList() 
	{
       return handlerList;
    }
	
	@Override
	public HandlerList getHandlers()
	{
		return ZGPermEvent.getHandlerList();
	}
}
