// Stand-in for the Bukkit server (see README). Empty: the stand-in's PluginManager keeps the
// handlers itself and picks them by the event's type.
package org.bukkit.event;

public class HandlerList {
}
