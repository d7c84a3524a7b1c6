/*
 * Creates a group at once, with no confirmation step, after checking that a name was given and
 * that no group of that name exists. An optional "-d" third argument makes the new group a default
 * group through the two-argument createGroup.
 */
package me.syridor.perm.commands.subcommands.groupcommands;

import me.syridor.perm.PermissionManager;
import me.syridor.perm.commands.PermCommand;
import me.syridor.perm.commands.subcommands.CommandType;
import me.syridor.perm.utils.MSGUtils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.scheduler.BukkitRunnable;

public class GroupCreateCommand extends PermCommand {

	public GroupCreateCommand() {
		super("groupCreate", new String[] { "<GroupName>", "[-d]" }, CommandType.GROUP_COMMAND);
		setLore(new String[] { "" + ChatColor.YELLOW + ChatColor.BOLD + " - " + ChatColor.GRAY + "Create a new group.",
				"" + ChatColor.YELLOW + ChatColor.BOLD + " - " + ChatColor.GRAY
						+ "[Optional] Add '-d' to make group defalt.",
				"" + ChatColor.YELLOW + ChatColor.BOLD + " - " + ChatColor.GRAY
						+ "Store permissions, prefix, and suffix inside!",
				"" + ChatColor.YELLOW + ChatColor.BOLD + " - " + ChatColor.GRAY
						+ "Create a group and add as many players as you want." });
	}

	@Override
	public BukkitRunnable runnable(CommandSender sender, String[] strings) {
		return new BukkitRunnable() {

			@Override
			public void run() {

				// Only the name at index 1 is required.
				if (strings.length < 2) {
					sender.sendMessage(MSGUtils.badMessage("You must include a name."));
					return;
				}
				PermissionManager set = PermissionManager.getInstance();
				// A non-null getGroup result means the name is taken, so creation is refused.
				if (set.getGroup(strings[1]) != null) {
					sender.sendMessage(MSGUtils.badMessage("The group " + strings[1] + " is all ready valid."));
					return;
				}
				// The flag is recognised only at index 2, ignoring case; any other value there, or
				// further arguments, are ignored and a normal group is created.
				if (strings.length > 2 && strings[2].equalsIgnoreCase("-d")) {
					set.createGroup(strings[1], true);
					sender.sendMessage(MSGUtils.goodMessage("You have created group " + ChatColor.WHITE + ChatColor.BOLD
							+ strings[1] + ChatColor.GREEN + " as a default group!"));
					return;
				}
				set.createGroup(strings[1]);
				sender.sendMessage(MSGUtils.goodMessage(
						"You have created group " + ChatColor.WHITE + ChatColor.BOLD + strings[1] + ChatColor.GREEN + "!"));
			}
		};
	}

}
