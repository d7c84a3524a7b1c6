/*
 * Holds one group's name, prefix, suffix, permission list, heritage list and default flag, read
 * from the group's section in the config owned by PermissionManager. The section must already
 * exist, because the constructors read it straight away. Each setter for prefix, suffix,
 * permissions or heritage writes the new value back into that section and saves the file. The
 * permission and heritage mutators also re-inject every online player, so live attachments pick up
 * the change.
 */
package me.syridor.perm;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class Group {
	
	private String name;
	private String prefix;
	private String suffix;
	private ArrayList<String> permissions;
	private List<String> heritage;
	private boolean defaultGroup;
	
	@SuppressWarnings("unchecked")
	public Group(String name){
		this.name = name;
		ConfigurationSection s = PermissionManager.getInstance().getGroupSection(name);
		prefix = s.getString("prefix");
		suffix = s.getString("suffix");
		defaultGroup = s.getBoolean("default");
		// Missing keys get empty lists so the section always holds both. The fields are copies, so
		// later edits reach the config only through the set calls in the mutators.
		if(!s.contains("permissions")) s.set("permissions", new ArrayList<String>());
		if(!s.contains("heritage")) s.set("heritage", new ArrayList<String>());
		permissions = new ArrayList<String>(s.getStringList("permissions"));
		heritage = new ArrayList<String>(s.getStringList("heritage"));
	}
	
	@SuppressWarnings("unchecked")
	public Group(String name, boolean defaultGroup){
		this.name = name;
		this.defaultGroup = defaultGroup;
		ConfigurationSection s = PermissionManager.getInstance().getGroupSection(name);
		prefix = s.getString("prefix");
		suffix = s.getString("suffix");
		this.defaultGroup = s.getBoolean("default");
		if(!s.contains("permissions")) s.set("permissions", new ArrayList<String>());
		if(!s.contains("heritage")) s.set("heritage", new ArrayList<String>());
		permissions = new ArrayList<String>(s.getStringList("permissions"));
		heritage = new ArrayList<String>(s.getStringList("heritage"));
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Exact, case-sensitive match against this group's own list only; inherited groups are not
	 * consulted.
	 */
	public boolean hasPermission(String perm){
		return permissions.contains(perm);
	}

	public boolean isDefaultGroup() {
		return defaultGroup;
	}

	public void setDefaultGroup(boolean defaultGroup) {
		this.defaultGroup = defaultGroup;
	}
	
	/**
	 * Nothing checks for duplicates, so adding the same perm twice stores it twice, and removePerm
	 * then drops only the first occurrence.
	 */
	public void addPerm(String perm){
		permissions.add(perm);
		PermissionManager set = PermissionManager.getInstance();
		set.getGroupSection(name).set("permissions", permissions);
		set.save();
		for (Player p : Bukkit.getOnlinePlayers())
			set.injectPlayer(p);
	}
	
	public void removePerm(String perm){
		permissions.remove(perm);
		PermissionManager set = PermissionManager.getInstance();
		set.getGroupSection(name).set("permissions", permissions);
		set.save();
		for (Player p : Bukkit.getOnlinePlayers())
			set.injectPlayer(p);
	}
	
	public void addHeritage(String group){
		heritage.add(group);
		PermissionManager set = PermissionManager.getInstance();
		set.getGroupSection(name).set("heritage", heritage);
		set.save();
		for (Player p : Bukkit.getOnlinePlayers())
			set.injectPlayer(p);
	}
	
	public void removeHeritage(String group){
		heritage.remove(group);
		PermissionManager set = PermissionManager.getInstance();
		set.getGroupSection(name).set("heritage", heritage);
		set.save();
		for (Player p : Bukkit.getOnlinePlayers())
			set.injectPlayer(p);
	}

	/**
	 * Returns the live list; changing it directly skips the save and the re-injection that addPerm
	 * does.
	 */
	public ArrayList<String> getPermission() {
		return permissions;
	}

	public List<String> getHeritage() {
		return heritage;
	}

	/**
	 * Replaces the field only; nothing is written to the config or saved.
	 */
	public void setHeritage(List<String> heritage) {
		this.heritage = heritage;
	}

	/**
	 * The config is written and saved before the field changes, so a save error is printed but the
	 * field is still updated.
	 */
	public void setPrefix(String prefix) {
		PermissionManager set = PermissionManager.getInstance();
		set.getGroupSection(name).set("prefix", prefix);
		set.save();
		this.prefix = prefix;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setSuffix(String suffix) {
		PermissionManager set = PermissionManager.getInstance();
		set.getGroupSection(name).set("suffix", suffix);
		set.save();
		this.suffix = suffix;
	}

	public String getSuffix() {
		return suffix;
	}

}
