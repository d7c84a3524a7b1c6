// Stand-in for the Bukkit server (see README): its only Player. What it is sent is printed as
// "[NAME] text", without colour codes.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;

public class CraftPlayer implements Player {
	private final String name;
	private final UUID uniqueId;
	private final PrintStream out;
	private final List<PermissionAttachment> attachments = new ArrayList<>();
	private final EntityPlayer handle = new EntityPlayer(this);

	public CraftPlayer(String name, UUID uniqueId, PrintStream out) {
		this.name = name;
		this.uniqueId = uniqueId;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public void sendMessage(String message) {
		out.println("[" + name + "] " + ChatColor.stripColor(message));
	}

	/** The latest attachment that sets the permission decides; unset means false. */
	public boolean hasPermission(String permission) {
		Boolean value = null;
		for (PermissionAttachment attachment : attachments)
			if (attachment.getPermissions().containsKey(permission.toLowerCase()))
				value = attachment.getPermissions().get(permission.toLowerCase());
		return Boolean.TRUE.equals(value);
	}

	/**
	 * The plugin argument is ignored here; in Bukkit the attachment belongs to that plugin.
	 */
	public PermissionAttachment addAttachment(Plugin plugin) {
		PermissionAttachment attachment = new PermissionAttachment();
		attachments.add(attachment);
		return attachment;
	}

	public void removeAttachment(PermissionAttachment attachment) {
		attachments.remove(attachment);
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}
