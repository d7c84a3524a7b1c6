/*
 * Dispatches the /perms command to its registered sub-commands and provides tab completion for it.
 * The constructor publishes itself as the static instance and then registers each sub-command.
 * onCommand checks the admin permission, finds the sub-command named by the first argument and
 * schedules that sub-command's BukkitRunnable on the plugin. Sub-commands that need a confirmation
 * step park the pending action and its operands in the static per-sender maps, which
 * clearAssociations resets.
 */
package me.syridor.perm.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.syridor.perm.Group;
import me.syridor.perm.PermissionManager;
import me.syridor.perm.commands.subcommands.groupcommands.GroupAddHeritageCommand;
import me.syridor.perm.commands.subcommands.groupcommands.GroupAddPermCommand;
import me.syridor.perm.commands.subcommands.groupcommands.GroupAddPlayerCommand;
import me.syridor.perm.commands.subcommands.groupcommands.GroupCreateCommand;
import me.syridor.perm.commands.subcommands.groupcommands.GroupDeleteCommand;
import me.syridor.perm.commands.subcommands.groupcommands.GroupRemoveHeritageCommand;
import me.syridor.perm.commands.subcommands.groupcommands.GroupRemovePermCommand;
import me.syridor.perm.commands.subcommands.groupcommands.GroupRemovePlayerCommand;
import me.syridor.perm.commands.subcommands.groupcommands.GroupSetPrefixCommand;
import me.syridor.perm.commands.subcommands.groupcommands.GroupSetSuffixCommand;
import me.syridor.perm.commands.subcommands.playercommands.PlayerAddPermCommand;
import me.syridor.perm.commands.subcommands.playercommands.PlayerHasPermissionCommand;
import me.syridor.perm.commands.subcommands.playercommands.PlayerInformationCommand;
import me.syridor.perm.commands.subcommands.playercommands.PlayerRemovePermCommand;
import me.syridor.perm.commands.subcommands.playercommands.PlayerSetPrefixCommand;
import me.syridor.perm.commands.subcommands.playercommands.PlayerSetSuffixCommand;
import me.syridor.perm.commands.subcommands.utilcommands.CancelCommand;
import me.syridor.perm.commands.subcommands.utilcommands.ConfirmCommand;
import me.syridor.perm.commands.subcommands.utilcommands.HelpCommand;
import me.syridor.perm.commands.subcommands.utilcommands.ReloadCommand;
import me.syridor.perm.utils.Action;
import me.syridor.perm.utils.MSGUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.plugin.Plugin;

public class CommandManager implements TabCompleter, CommandExecutor {

	/*
	 * General Hashmaps for Associations
	 */
	public static HashMap<CommandSender, Group> associateGroup1 = new HashMap<>();
	public static HashMap<CommandSender, Group> associateGroup2 = new HashMap<>();
	public static HashMap<CommandSender, UUID> associatePlayer = new HashMap<>();
	public static HashMap<CommandSender, String> associateString1 = new HashMap<>();
	public static HashMap<CommandSender, String> associateString2 = new HashMap<>();

	/**
	 * Set to true while a sender has a request waiting for confirmation; the group sub-commands
	 * set it right after filling the operand maps.
	 */
	public static HashMap<CommandSender, Boolean> conformation = new HashMap<>();

	/**
	 * Records which kind of request is pending, and so which operand maps hold its values; e.g.
	 * GROUP_ADD_HERITAGE fills both group maps, while GROUP_ADD_PLAYER fills both string maps.
	 */
	public static HashMap<CommandSender, Action> associateAction = new HashMap<>();
	
	/**
	 * Writes null into every operand map and false into conformation instead of removing the
	 * sender, so the keys stay and a later conformation.get(sender) yields false rather than null.
	 */
	public static void clearAssociations(CommandSender sender) {
		associateGroup1.put(sender, null);
		associateGroup2.put(sender, null);
		associatePlayer.put(sender, null);
		associateString1.put(sender, null);
		associateString2.put(sender, null);
		associateAction.put(sender, null);
		conformation.put(sender, false);
	}

	private List<PermCommand> permCommands = new ArrayList<>();
	private Plugin plugin;

	/**
	 * Set by the constructor. Every PermCommand reads it when built, including the short-lived
	 * instances created in onCommand and onTabComplete.
	 */
	private static CommandManager instance;

	public static CommandManager getInstance() {
		return instance;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public CommandManager(Plugin plugin) {
		this.plugin = plugin;
		// Must come before the registrations below, because each PermCommand constructor copies
		// getInstance() into its manager field.
		instance = this;
		permCommands.add(new HelpCommand());
		permCommands.add(new ReloadCommand());
		permCommands.add(new ConfirmCommand());
		permCommands.add(new CancelCommand());
		permCommands.add(new PlayerAddPermCommand());
		permCommands.add(new PlayerInformationCommand());
		permCommands.add(new PlayerHasPermissionCommand());
		permCommands.add(new PlayerRemovePermCommand());
		permCommands.add(new PlayerSetPrefixCommand());
		permCommands.add(new PlayerSetSuffixCommand());
		permCommands.add(new GroupCreateCommand());
		permCommands.add(new GroupDeleteCommand());
		permCommands.add(new GroupAddHeritageCommand());
		permCommands.add(new GroupAddPermCommand());
		permCommands.add(new GroupAddPlayerCommand());
		permCommands.add(new GroupRemoveHeritageCommand());
		permCommands.add(new GroupRemovePermCommand());
		permCommands.add(new GroupRemovePlayerCommand());
		permCommands.add(new GroupSetPrefixCommand());
		permCommands.add(new GroupSetSuffixCommand());
	}

	public List<PermCommand> getPermCommands() {
		return permCommands;
	}

	/**
	 * Linear search in registration order that ignores case, so "GROUPCREATE" finds groupCreate;
	 * it returns null when no name matches, which onCommand reports as an unknown sub-command.
	 */
	public PermCommand getCommand(String command) {
		for (PermCommand pc : permCommands) {
			if (pc.getCommand().equalsIgnoreCase(command)) {
				return pc;
			}
		}
		return null;
	}

	@Override
	public boolean onCommand(CommandSender commandSender, Command command, String label, String[] strings) {
		try {
			if (!command.getName().equalsIgnoreCase("perms")) {
				return false;
			}
			// This one permission check covers every sub-command; returning true afterwards stops
			// Bukkit from also printing the command's usage text.
			if (!commandSender.hasPermission("zgperms.admin")) {
				MSGUtils.sendBad(commandSender, "You don't have efficient permissions for this command.");
				return true;
			}
			// With no arguments, the help sub-command is scheduled after the error message.
			if (strings.length <= 0) {
				MSGUtils.sendBad(commandSender, "You need a sub-command to run a command.");
				new HelpCommand().runnable(commandSender, strings).runTask(plugin);
				return true;
			}
			PermCommand pc = getCommand(strings[0]);
			if (pc == null) {
				MSGUtils.sendBad(commandSender, "The command you submitted is not a command.");
				new HelpCommand().runnable(commandSender, strings).runTask(plugin);
				return true;
			}
			// The whole argument array is passed on, so index 0 still holds the sub-command name
			// and operands start at index 1. runTask runs the body on the server thread on a later
			// tick, not inside this call.
			pc.runnable(commandSender, strings).runTask(plugin);
			return true;
		} catch (Exception x) {
			x.printStackTrace();
			commandSender.sendMessage(Arrays.toString(x.getStackTrace()));
			return false;
		}
	}

	@Override
	public List<String> onTabComplete(CommandSender commandSender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("perms")) {
			// For the first argument, offers the names that start with the typed prefix, ignoring
			// case, or every name when nothing is typed yet, sorted; e.g. "groupa" gives
			// groupAddHeritage, groupAddPerm, groupAddPlayer.
			if (args.length == 1) {
				ArrayList<String> commands = new ArrayList<>();
				if (!args[0].equals("")) {
					for (PermCommand pc : getPermCommands()) {
						if (pc.getCommand().toLowerCase().startsWith(args[0].toLowerCase())) {
							commands.add(pc.getCommand());
						}
					}
				} else {
					for (PermCommand pc : getPermCommands()) {
						commands.add(pc.getCommand());
					}
				}
				Collections.sort(commands);
				return commands;
			} else if (args.length > 1 && args.length < 3) {
				if (args[0].equalsIgnoreCase(new GroupAddPlayerCommand().getCommand())
						|| args[0].equalsIgnoreCase(new GroupRemovePlayerCommand().getCommand())
						|| args[0].equalsIgnoreCase(new GroupRemovePermCommand().getCommand())
						|| args[0].equalsIgnoreCase(new GroupAddPermCommand().getCommand())
						|| args[0].equalsIgnoreCase(new GroupDeleteCommand().getCommand())
						|| args[0].equalsIgnoreCase(new GroupSetPrefixCommand().getCommand())
						|| args[0].equalsIgnoreCase(new GroupSetSuffixCommand().getCommand())) {
					return PermissionManager.getInstance().getGroupsNames();
				}
			} else if (args.length >= 3) {
				if (args[0].equalsIgnoreCase(new PlayerRemovePermCommand().getCommand())) {
					try {
						return PermissionManager.getInstance().getPerms(args[1]);
					} catch (Exception e) {
						return null;
					}
				} else if (args[0].equalsIgnoreCase(new GroupRemovePermCommand().getCommand())) {
					try {
						return PermissionManager.getInstance().getGroup(args[1]).getPermission();
					} catch (Exception e) {
						return null;
					}
				}
			}
			// Reached when no branch above returned. The heritage commands take a group in both
			// operand slots, so group names are offered for two or three arguments.
			if (args.length <= 3
					&& (args[0].equalsIgnoreCase(new GroupAddHeritageCommand().getCommand())
							|| args[0].equalsIgnoreCase(new GroupRemoveHeritageCommand().getCommand()))) {
				return PermissionManager.getInstance().getGroupsNames();
			}
		}
		return null;
	}

}
