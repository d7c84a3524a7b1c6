// Stand-in for the Bukkit server (see README).
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {
	File getDataFolder();
}
