// Stand-in for the Bukkit server (see README).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;

/**
 * Unlike Bukkit's Player, this stub extends only CommandSender and adds just these four methods.
 */
public interface Player extends CommandSender {
	String getName();

	UUID getUniqueId();

	PermissionAttachment addAttachment(Plugin plugin);

	void removeAttachment(PermissionAttachment attachment);
}
