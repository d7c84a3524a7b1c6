// Stand-in for the Bukkit server (see README).
package org.bukkit.event;

public abstract class Event {
	public abstract HandlerList getHandlers();
}
