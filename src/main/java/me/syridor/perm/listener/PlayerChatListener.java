/*
 * Rebuilds each chat message's format in stages: the sender's own prefix and suffix, then the
 * prefix and suffix of the sender's first group around that, then the message placeholder. Each
 * stage has its own try block, so a failure keeps what earlier stages set.
 */
package me.syridor.perm.listener;

import me.syridor.perm.PermissionManager;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChatListener implements Listener {

	/**
	 * HIGHEST priority lets this format replace changes made by lower-priority chat handlers.
	 */
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onChat(AsyncPlayerChatEvent e) 
	{
		PermissionManager manager = PermissionManager.getInstance();
		
		try {

			// '&' colour codes are converted and a null becomes empty, e.g. prefix "&a[VIP] " with
			// no suffix gives "§a[VIP] %1$s".
			String prefix = manager.getPrefix(e.getPlayer().getName()) != null ? ChatColor.translateAlternateColorCodes('&', manager.getPrefix(e.getPlayer().getName())) : "";
			String suffix = manager.getSuffix(e.getPlayer().getName()) != null ? ChatColor.translateAlternateColorCodes('&', manager.getSuffix(e.getPlayer().getName())) : "";
			e.setFormat(prefix + "%1$s" + suffix);

		} catch (Exception ex) {
			ex.printStackTrace();
			// The default format already holds the message, which is appended below.
			e.setFormat("%1$s");
			
		}
		
		try {

			// An empty group list makes get(0) throw; the catch below prints it and the first
			// stage's format stays.
			if (manager.getGroups(e.getPlayer().getName()).get(0) != null) {
				
				String prefix = manager.getGroup(manager.getGroups(e.getPlayer().getName()).get(0)).getPrefix();
				
				if (prefix != null) {
					prefix = ChatColor.translateAlternateColorCodes('&', prefix);
					e.setFormat(prefix + e.getFormat());
				}
				String suffix = manager.getGroup(manager.getGroups(e.getPlayer().getName()).get(0)).getSuffix();
				
				if (suffix != null) {
					suffix = ChatColor.translateAlternateColorCodes('&', suffix);
					e.setFormat(e.getFormat() + suffix);
				}
				
			} 
			
		} catch (Exception ex) {
			ex.printStackTrace();
			
		}
		
		// %2$s is the message text, while %1$s placed earlier is the sender's display name.
		e.setFormat(e.getFormat() + "%2$s");
	}
}
