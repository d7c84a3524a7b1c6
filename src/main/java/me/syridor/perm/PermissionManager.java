/*
 * Singleton store for the plugin's permission data, kept in permissions.yml with a groups section
 * keyed by group name and a users section keyed by UUID. setup must run first: it loads the file
 * and builds the Group objects, which read their sections back through getGroupSection. Players
 * are addressed by name, turned into a UUID on each call, and most changes are saved at once.
 * injectPlayer turns a player's own permissions, their groups' permissions and those of inherited
 * groups into a Bukkit PermissionAttachment, kept per UUID and rebuilt after group or removal
 * changes.
 */
package me.syridor.perm;

import com.evilmidget38.UUIDFetcher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.syridor.perm.events.ZGPermPlayerAddPermEvent;
import me.syridor.perm.events.ZGPermPlayerInjectEvent;
import me.syridor.perm.events.ZGPermPlayerRemovePermEvent;
import me.syridor.perm.events.ZGPermPlayerUnInjectEvent;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;

public class PermissionManager {
	
	private String player;
	
	private PermissionManager(){

	}
	
	/**
	 * Created when the class loads; the private constructor keeps it the only instance.
	 */
	private static PermissionManager instance = new PermissionManager();

	private Plugin p;
	private FileConfiguration config;
	private File cfile;
	
	public static PermissionManager getInstance(){
		return instance;
	}

	/**
	 * One attachment per injected player. unInjectPlayer leaves the key mapped to null instead of
	 * removing it, and the null checks in addPerm and removePerm treat that as offline.
	 */
	private HashMap<UUID, PermissionAttachment> attachments = new HashMap<UUID, PermissionAttachment>();
	private ArrayList<Group> groups = new ArrayList<Group>();
	
	public ArrayList<Group> getGroups(){
		return groups;
	}
	
	private int maxQuickList = 25;
	
	/**
	 * Creates the folder and an empty file on first run, then makes sure a groups root exists so
	 * getGroupsNames and getGroupSection have something to read.
	 */
	public void setup(Plugin p){
		this.p = p;
		if(!p.getDataFolder().exists()){
			p.getDataFolder().mkdir();
		}
		
		cfile = new File(p.getDataFolder(),"permissions.yml");
		if(!cfile.exists()){
			try {
				cfile.createNewFile();
			} catch (Exception e){ e.printStackTrace(); }
		}
		
		config = YamlConfiguration.loadConfiguration(cfile);
		
		if(!config.contains("groups")) config.createSection("groups");
		
		setupGroups();
	}
	
	public void addHeritage(String group){
		
	}
	
	public void save(){
		try {
			config.save(cfile);
		} catch (Exception e){ e.printStackTrace(); }
	}
	
	@SuppressWarnings("unchecked")
	public List<String> getPerms(String player) throws Exception {
		UUID uuid = UUIDFetcher.getUUIDOf(player);
		if(!config.contains("users." + uuid.toString() + ".permissions")) config.set("users." + uuid.toString() + ".permissions", new ArrayList<String>());		
		return config.getStringList("users." + uuid.toString() + ".permissions");
	}
	
	@SuppressWarnings("unchecked")
	public void injectPlayer(Player... pl){
		for (Player p : pl){
			// Each call drops the previous attachment and replaces it with a fresh one.
			if (attachments.get(p.getUniqueId()) != null) p.removeAttachment(attachments.get(p.getUniqueId()));
			attachments.put(p.getUniqueId(), p.addAttachment(this.p));
			try {
				// A player without groups gets the first default group; addGroup injects again
				if(getGroups(p.getName()).isEmpty() || getGroups(p.getName()) == null){
					// The first default group found in getGroupsNames order wins. For example, if
					// guest and member are both default and guest comes first, the player gets
					// guest.
					for (String gName : getGroupsNames()){
						if(getGroupSection(gName).getBoolean("default")){
								addGroup(p.getName(), gName);
							return;
						} else continue;
					}
				}
			} catch (Exception e1){ e1.printStackTrace(); }
			try {
				for (String perms : getPerms(p.getName())){
					attachments.get(p.getUniqueId()).setPermission(perms, true);
				}
			} catch (Exception e){ e.printStackTrace(); }
			// Looping over configured names and testing membership means a user group that is not
			// under groups is ignored. This test is case-sensitive, while getGroup ignores case.
			for (String groupName : getGroupsNames()) {
				try {
					if (getGroups(p.getName()).contains(groupName)) {
						Group g = getGroup(groupName);
						for (String perms : g.getPermission()) {
							if(getPerms(p.getName()).contains(perms)) { continue; }
							attachments.get(p.getUniqueId()).setPermission(perms, true);
						}
						for (String her : g.getHeritage()){
							Group hg = getGroup(her);
							for (String perms : hg.getPermission()) {
								if(getPerms(p.getName()).contains(perms)) { continue; }
								attachments.get(p.getUniqueId()).setPermission(perms, true);
							}
						}
					}
				} catch (Exception e){ e.printStackTrace(); }
			}
			// Fired only after the attachment is fully built, so listeners see the final
			// permissions.
			Bukkit.getPluginManager().callEvent(new ZGPermPlayerInjectEvent(p));
		}
	}
	
	public void unInjectPlayer(Player player){
		// The event fires before removal, so listeners still see the player's permissions.
		Bukkit.getPluginManager().callEvent(new ZGPermPlayerUnInjectEvent(player));
		player.removeAttachment(attachments.get(player.getUniqueId()));
		attachments.put(player.getUniqueId(), null);
	}
	
	/**
	 * Sets the perm on the live attachment directly instead of re-injecting, then stores it. A
	 * player with no attachment gets only the stored entry. Duplicates are appended without a
	 * check.
	 */
	public void addPerm(String player, String perm) throws Exception {
		UUID uuid = UUIDFetcher.getUUIDOf(player);
		Bukkit.getPluginManager().callEvent(new ZGPermPlayerAddPermEvent(Bukkit.getPlayer(uuid), perm));
		if(attachments.get(uuid) != null)
			attachments.get(uuid).setPermission(perm, true);
		List<String> perms = getPerms(player);
		perms.add(perm);
		config.set("users." + uuid + ".permissions", perms);
		save();
	}
	
	public void setPrefix(String player, String prefix) throws Exception {
		UUID uuid = UUIDFetcher.getUUIDOf(player);
		config.set("users." + uuid + ".prefix", prefix);
		save();
	}
	
	/**
	 * Returns null when no prefix is stored for the user.
	 */
	public String getPrefix(String player) throws Exception {
		UUID uuid = UUIDFetcher.getUUIDOf(player);
		return config.getString("users." + uuid + ".prefix");
	}
	
	public void setSuffix(String player, String suffix) throws Exception {
		UUID uuid = UUIDFetcher.getUUIDOf(player);
		config.set("users." + uuid + ".suffix", suffix);
		save();
	}
	
	public String getSuffix(String player) throws Exception {
		UUID uuid = UUIDFetcher.getUUIDOf(player);
		return config.getString("users." + uuid + ".suffix");
	}
	
	public void removePerm(String player, String perm) throws Exception {
		UUID uuid = UUIDFetcher.getUUIDOf(player);
		Bukkit.getPluginManager().callEvent(new ZGPermPlayerRemovePermEvent(Bukkit.getPlayer(uuid), perm));
		List<String> perms = getPerms(player);
		perms.remove(perm);
		config.set("users." + uuid + ".permissions", perms);
		save();
		// Injecting again builds a fresh attachment without the perm, keeping what the player's
		// groups still grant.
		if(attachments.get(uuid) != null)
			injectPlayer(Bukkit.getPlayer(uuid));
	}
	
	@SuppressWarnings("unchecked")
	public void addGroup(String player, String g) throws Exception {
		UUID uuid = UUIDFetcher.getUUIDOf(player);
		List<String> groups = getGroups(player);
		groups.add(g);
		config.set("users." + uuid.toString() + ".groups", groups);
		save();
		Player p = Bukkit.getServer().getPlayer(player);
		if (p != null)
			injectPlayer(p);
	}
	
	@SuppressWarnings("unchecked")
	public void removeGroup(String player, String g) throws Exception {
		UUID uuid = UUIDFetcher.getUUIDOf(player);
		List<String> groups = getGroups(player);
		groups.remove(g);
		config.set("users." + uuid.toString() + ".groups", groups);
		save();
		Player p = Bukkit.getServer().getPlayer(player);
		if (p != null)
			injectPlayer(p);
	}
	
	/**
	 * Takes top-level keys of groups only and copies them into a new list, so callers may change
	 * it freely.
	 */
	public List<String> getGroupsNames(){
		List<String> groups = new ArrayList<String>();
		for (String str : config.getConfigurationSection("groups").getKeys(false))
			groups.add(str);
		return groups;
	}
	
	@SuppressWarnings("unchecked")
	public List<String> getGroups(String player) throws Exception {
		UUID uuid = UUIDFetcher.getUUIDOf(player);
		if(!config.contains("users." + uuid.toString() + ".groups")) config.set("users." + uuid.toString() + ".groups", new ArrayList<String>());		
		return config.getStringList("users." + uuid.toString() + ".groups");
	}
	
	/**
	 * Linear, case-insensitive search over loaded groups, returning null on no match. For example,
	 * getGroup("ADMIN") finds a group named admin.
	 */
	public Group getGroup(String group){
		for (Group g : groups)
			if(g.getName().equalsIgnoreCase(group))
				return g;
		return null;
	}
	
	@SuppressWarnings("unchecked")
	public void createGroup(String group, boolean defaultGroup){
		config.getConfigurationSection("groups").set(group + ".permissions", new ArrayList<String>());
		config.getConfigurationSection("groups").set(group + ".default", defaultGroup);
		groups.add(new Group(group));
		save();
	}
	
	@SuppressWarnings("unchecked")
	public void createGroup(String group){
		config.getConfigurationSection("groups").set(group + ".permissions", new ArrayList<String>());
		config.getConfigurationSection("groups").set(group + ".default", false);
		groups.add(new Group(group));
		save();
	}
	
	public ConfigurationSection getGroupSection(String name){
		return config.getConfigurationSection("groups." + name);
	}
	
	/**
	 * Removes the section, the cached Group and the name from each user's groups list, saving
	 * after each user. If there is no users section, the NullPointerException is caught and the
	 * method returns after the group itself is gone.
	 */
	public void deleteGroup(String group){
		try {
			config.getConfigurationSection("groups").set(group, null);
			groups.remove(getGroup(group));
			save();
			//Removing group from players:
			for (String str : config.getConfigurationSection("users").getKeys(false)){
				List<String> groups = config.getConfigurationSection("users." + str).getStringList("groups");
				if(groups.contains(group)) groups.remove(group);
				config.set("users." + str + ".groups", groups);
				save();
			}
		} catch (NullPointerException e){ }
	}
	
	/**
	 * Rebuilds the list from scratch. The loop re-applies values the constructors already read,
	 * and setPrefix and setSuffix each save the file, so every group triggers two saves.
	 */
	public void setupGroups(){
		groups.clear();
		for (String groupName : config.getConfigurationSection("groups").getKeys(false))
			groups.add(new Group(groupName));
		for (Group g : groups){
			g.setDefaultGroup(getGroupSection(g.getName()).getBoolean("default"));
			g.setHeritage(getGroupSection(g.getName()).getStringList("heritage"));
			g.setPrefix(getGroupSection(g.getName()).getString("prefix"));
			g.setSuffix(getGroupSection(g.getName()).getString("suffix"));
		}
	}
}
