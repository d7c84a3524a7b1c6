/*
 * Validates adding a permission node to a group and stages it for confirmation instead of applying
 * it. The Group object and the permission string go into CommandManager's per-sender maps under
 * the GROUP_ADD_PERM action before the prompt is sent.
 */
package me.syridor.perm.commands.subcommands.groupcommands;

import java.util.List;

import me.syridor.perm.Group;
import me.syridor.perm.PermissionManager;
import me.syridor.perm.commands.CommandManager;
import me.syridor.perm.commands.PermCommand;
import me.syridor.perm.commands.subcommands.CommandType;
import me.syridor.perm.commands.subcommands.utilcommands.ConfirmCommand;
import me.syridor.perm.utils.Action;
import me.syridor.perm.utils.MSGUtils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.scheduler.BukkitRunnable;

public class GroupAddPermCommand extends PermCommand {

	public GroupAddPermCommand() {
		super("groupAddPerm", new String[] { "<Group>", "<Permission>" }, CommandType.GROUP_COMMAND);
		setLore(new String[] { "" + ChatColor.YELLOW + ChatColor.BOLD + " - " + ChatColor.GRAY
				+ "Adds a permission to a group.",
				"" + ChatColor.YELLOW + ChatColor.BOLD + " - " + ChatColor.GRAY
						+ "Used when only multiple player needs a permission.",
				"" + ChatColor.YELLOW + ChatColor.BOLD + " - " + ChatColor.GRAY
						+ "This doesn't effect players permission list." });
	}

	@Override
	public BukkitRunnable runnable(CommandSender sender, String[] strings) {
		return new BukkitRunnable() {

			@Override
			public void run() {
				// The group is needed at index 1 and the permission at index 2; the same name
				// message is shown whichever one is missing.
				if (strings.length < 3) {
					sender.sendMessage(MSGUtils.badMessage("You must include a name."));
					return;
				} else {
					try {
						PermissionManager set = PermissionManager.getInstance();
						Group group = set.getGroup(strings[1]);
						if (group == null) {
							sender.sendMessage(MSGUtils.badMessage("The group " + ChatColor.WHITE + ChatColor.BOLD
									+ strings[1] + ChatColor.RED + " isn't valid."));
							return;
						}
						// The duplicate test is an exact, case-sensitive match against the group's
						// current permission list.
						List<String> perms = group.getPermission();
						if (perms.contains(strings[2])) {
							MSGUtils.sendBad(sender,
									"The group " + ChatColor.WHITE + ChatColor.BOLD + strings[1] + ChatColor.RED
											+ " all ready has this permission");
							return;
						}
						CommandManager.associateAction.put(sender, Action.GROUP_ADD_PERM);
						CommandManager.associateGroup1.put(sender, group);
						CommandManager.associateString1.put(sender, strings[2]);
						CommandManager.conformation.put(sender, true);
						ConfirmCommand.sendConformation(sender, "Add the permission " + strings[2] + " to group "+ strings[1] +"?");
					} catch (Exception x) {
						sender.sendMessage(MSGUtils
								.badMessage("It seems like " + ChatColor.WHITE + ChatColor.BOLD + strings[1]
										+ ChatColor.RED + " isn't a player! Not the case? Contact the developer!"));
					}
					return;
				}
			}
		};
	}
}
