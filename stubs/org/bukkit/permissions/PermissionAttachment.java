// Stand-in for the Bukkit server (see README): permissions set on one player; the player's
// hasPermission reads them at once.
package org.bukkit.permissions;

import java.util.HashMap;
import java.util.Map;

public class PermissionAttachment {
	private final Map<String, Boolean> permissions = new HashMap<>();

	public void setPermission(String name, boolean value) {
		permissions.put(name.toLowerCase(), value);
	}

	public void unsetPermission(String name) {
		permissions.remove(name.toLowerCase());
	}

	public Map<String, Boolean> getPermissions() {
		return permissions;
	}
}
