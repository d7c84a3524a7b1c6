/*
 * Validates adding a player to a group and stages it for confirmation, storing the group name and
 * player name as strings under GROUP_ADD_PLAYER. When operands are missing it also lists every
 * group as a chat line that, when clicked, pre-fills this command for that group. The clickable
 * lines are raw JSON chat packets sent through v1_8_R3 server classes, so that part is tied to
 * that server build; console senders get plain text.
 */
package me.syridor.perm.commands.subcommands.groupcommands;

import me.syridor.perm.PermissionManager;
import me.syridor.perm.commands.CommandManager;
import me.syridor.perm.commands.PermCommand;
import me.syridor.perm.commands.subcommands.CommandType;
import me.syridor.perm.commands.subcommands.utilcommands.ConfirmCommand;
import me.syridor.perm.utils.Action;
import me.syridor.perm.utils.MSGUtils;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class GroupAddPlayerCommand extends PermCommand {

	public GroupAddPlayerCommand() {
		super("groupAddPlayer", new String[] { "<Group>", "<Player>" }, CommandType.GROUP_COMMAND);
		setLore(new String[] { "" + ChatColor.YELLOW + ChatColor.BOLD + " - " + ChatColor.GRAY
				+ "Adds a player to a group",
				"" + ChatColor.YELLOW + ChatColor.BOLD + " - " + ChatColor.GRAY
						+ "Store as many players as needed inside!" });
	}

	/**
	 * Builds one line per group name. The JSON component displays the text, on click suggests
	 * "/perms <this command> <group> <player>" in the chat bar, and on hover shows the group name,
	 * the lore and the command type name.
	 */
	public void sendGroupList(CommandSender sender, String[] strings) {
		for (String group : PermissionManager.getInstance().getGroupsNames()) {
			String lore = "" + ChatColor.YELLOW + ChatColor.BOLD + " + " + ChatColor.WHITE + ChatColor.BOLD + group
					+ " Group\n";
			String player = "<PLAYER>";

			if (strings.length > 2)
				player = strings[2]; // If a player has been added it will be used to run the command
			lore += "\n" + ChatColor.LIGHT_PURPLE + ChatColor.BOLD + "Click me to remove player from group!";

			String text = "" + ChatColor.YELLOW + ChatColor.BOLD + " * " + ChatColor.WHITE + "/perms removeGroupPlayer "
					+ group + " " + player;
			IChatBaseComponent comp = IChatBaseComponent.ChatSerializer.a(" [\"\",{\"text\":\"" + text + "\"," // <- Text to display
					+ "\"clickEvent\":{\"action\":\"suggest_command\"," // Pasted into the chat bar instead of
																		// run right away
					+ "\"value\":\"/perms " + getCommand() + " " + group + " " + player + "\"},"
					// CommandName + Args
					// action can be run_command OR suggest_command
					+ "\"hoverEvent\":{\"action\":\"show_text\"," + "\"value\":{\"text\":\"\","
					+ "\"extra\":[{\"text\":\"" + lore + "\n" + ChatColor.BLUE + ChatColor.UNDERLINE
					+ "Command Type" + ChatColor.GRAY + ": " + ChatColor.GOLD + this.getType().name() + "\"}]}}}]");
			PacketPlayOutChat packet = new PacketPlayOutChat(comp);
			// Only player senders can receive the packet, and the cast to CraftPlayer reaches
			// their network connection; any other sender gets the plain text line with its colour
			// codes.
			if (sender instanceof Player) {
				((CraftPlayer) sender).getHandle().playerConnection.sendPacket(packet);
			} else {
				sender.sendMessage(text);
			}
		}

	}

	@Override
	public BukkitRunnable runnable(CommandSender sender, String[] strings) {
		return new BukkitRunnable() {

			@Override
			public void run() {
				// With no group or no player given, the usage error is followed by the clickable
				// group list.
				if (strings.length < 3) {
					sender.sendMessage(MSGUtils.badMessage("You must include a name."));
					sendGroupList(sender, strings);
					return;
				} else {
					try {
						PermissionManager set = PermissionManager.getInstance();
						// Existence is checked through the group's section rather than through a
						// Group object, and only names are staged below.
						if (set.getGroupSection(strings[1]) == null) {
							sender.sendMessage(MSGUtils.badMessage("The group " + ChatColor.WHITE + ChatColor.BOLD
									+ strings[1] + ChatColor.RED + " isn't valid."));
							return;
						}
						// getGroups(strings[2]) lists the groups of the named player; the group
						// name as typed must match exactly to count as a duplicate.
						if (set.getGroups(strings[2]).contains(strings[1])) {
							MSGUtils.sendBad(sender, "The group " + ChatColor.WHITE + ChatColor.BOLD + strings[1]
									+ ChatColor.RED + " all ready contains player " + ChatColor.WHITE + ChatColor.BOLD
									+ strings[2] + ChatColor.RED + ".");
							return;
						}
						// Unlike the other group commands, this one stages the group and player as
						// plain strings in associateString1 and associateString2.
						CommandManager.associateAction.put(sender, Action.GROUP_ADD_PLAYER);
						CommandManager.associateString1.put(sender, strings[1]);
						CommandManager.associateString2.put(sender, strings[2]);
						CommandManager.conformation.put(sender, true);
						ConfirmCommand.sendConformation(sender, "Add the player " + strings[2] + " to group "+ strings[1] +"?");
					} catch (Exception x) {
						sender.sendMessage(MSGUtils
								.badMessage("It seems like " + ChatColor.WHITE + ChatColor.BOLD + strings[2]
										+ ChatColor.RED + " isn't a player! Not the case? Contact the developer!"));
					}
					return;
				}
			}
		};
	}

}
