// Stand-in for the Bukkit server (see README). Handlers run in this order.
package org.bukkit.event;

public enum EventPriority {
	LOWEST, NORMAL, HIGHEST
}
