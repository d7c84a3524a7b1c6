/*
 * Validates a request to make one group inherit another group's permissions and, when the checks
 * pass, stages it for confirmation instead of changing anything. The action, the receiving group
 * and the source group go into CommandManager's per-sender maps, and then a confirmation prompt is
 * sent.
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

public class GroupAddHeritageCommand extends PermCommand {

	public GroupAddHeritageCommand() {
		super("groupAddHeritage", new String[] { "<RGroup>", "<SGroup>" }, CommandType.GROUP_COMMAND);
		setLore(new String[] {
				"" + ChatColor.YELLOW + ChatColor.BOLD + " - " + ChatColor.GRAY
						+ "RGroup = Receiving Group || SGroup = Source Group",
				"" + ChatColor.YELLOW + ChatColor.BOLD + " - " + ChatColor.GRAY
						+ "Adds another groups permission to a group.",
				"" + ChatColor.YELLOW + ChatColor.BOLD + " - " + ChatColor.GRAY
						+ "Doesn't add prefix or suffix."});
	}

	@Override
	public BukkitRunnable runnable(CommandSender sender, String[] strings) {
		return new BukkitRunnable() {
			
			@Override
			public void run() {
				// Index 0 is the sub-command name, so both group operands need at least three
				// entries.
				if (strings.length < 3) {
					sender.sendMessage(MSGUtils.badMessage("You must include a " + ChatColor.WHITE + ChatColor.BOLD
							+ "receivingGroup" + ChatColor.RED + " and a " + ChatColor.WHITE + ChatColor.BOLD
							+ "sourceGroup" + ChatColor.RED + "."));
					return;
				}
				// Both groups are looked up before either is checked, so when both names are
				// invalid the receiver's is the one reported.
				PermissionManager set = PermissionManager.getInstance();
				Group receiver = set.getGroup(strings[1]);
				Group source = set.getGroup(strings[2]);
				if (receiver == null) {
					sender.sendMessage(MSGUtils.badMessage("The group " + ChatColor.WHITE + ChatColor.BOLD + strings[1]
							+ ChatColor.RED + " isn't valid."));
					return;
				}
				if (source == null) {
					sender.sendMessage(MSGUtils.badMessage("The group " + ChatColor.WHITE + ChatColor.BOLD + strings[2]
							+ ChatColor.RED + " isn't valid."));
					return;
				}
				// The self check runs only after both lookups succeed and ignores case, so "Admin"
				// and "admin" are refused as the same group.
				if (strings[1].equalsIgnoreCase(strings[2])) {
					MSGUtils.sendBad(sender,
							"The group " + ChatColor.WHITE + ChatColor.BOLD + strings[1] + ChatColor.RED
									+ " can't inherit from its self.");
					return;
				}
				List<String> heritage = receiver.getHeritage();
				// Compares the source name exactly as typed against the receiver's stored heritage
				// list.
				if (heritage.contains(strings[2])) {
					MSGUtils.sendBad(sender,
							"The group " + ChatColor.WHITE + ChatColor.BOLD + strings[1] + ChatColor.RED
									+ " all ready inherits from " + ChatColor.WHITE + ChatColor.BOLD + strings[2]
									+ ChatColor.RED + ".");
					return;
				}
				
				// This command only stages Group objects and prompts; it writes nothing to either
				// group itself.
				CommandManager.associateAction.put(sender, Action.GROUP_ADD_HERITAGE);
				CommandManager.associateGroup1.put(sender, receiver);
				CommandManager.associateGroup2.put(sender, source);
				CommandManager.conformation.put(sender, true);
				ConfirmCommand.sendConformation(sender,
						"Allow " + receiver.getName() + " to inherit from " + source.getName() + "?");
			}
		};
	}

}
