/*
 * Base class for each /perms sub-command. It holds the sub-command's name, argument hints,
 * optional lore lines and category, and builds the BukkitRunnable that CommandManager schedules
 * for a call. The manager is copied from CommandManager.getInstance() at construction.
 */
package me.syridor.perm.commands;

import me.syridor.perm.commands.subcommands.CommandType;

import org.bukkit.command.CommandSender;
import org.bukkit.scheduler.BukkitRunnable;

public abstract class PermCommand {

	private String command;
	private String[] strings;
	private String[] lore;
	private CommandManager manager;
	private CommandType type;

	public PermCommand(String command, String[] strings, CommandType type) {
		this.command = command;
		this.strings = strings;
		this.manager = CommandManager.getInstance();
		this.type = type;
	}

	public String[] getLore() {
		return lore;
	}

	public void setLore(String[] lore) {
		this.lore = lore;
	}

	public String getCommand() {
		return command;
	}

	public String[] getStrings() {
		return strings;
	}

	public CommandManager getManager() {
		return manager;
	}

	public CommandType getType() {
		return type;
	}

	/**
	 * strings is the full argument array, with the sub-command name at index 0.
	 */
	public abstract BukkitRunnable runnable(CommandSender sender, String[] strings);

}
