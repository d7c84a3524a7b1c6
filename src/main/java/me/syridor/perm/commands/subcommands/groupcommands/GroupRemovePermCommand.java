/*
 * Validates removing one permission string from a group and queues it for confirmation rather than
 * changing the group. The runnable reads the group name at index 1 and the permission at index 2.
 * It rejects an unknown group or a permission the group does not list. It then stores the action,
 * the Group and the permission in CommandManager's per-sender maps and prompts the sender.
 */
package me.syridor.perm.commands.subcommands.groupcommands;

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

public class GroupRemovePermCommand extends PermCommand
{

    public GroupRemovePermCommand()
    {
        super("groupRemovePerm", new String[]
                {"<Group>", "<Permission>"}, CommandType.GROUP_COMMAND);
        setLore(new String[]
                {ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "Removes a permission from a group.",
                        ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "Used to remove a group's permission",
                        ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "This doesn't effect players permission list."});
    }



    @Override
    public BukkitRunnable runnable(CommandSender sender, String[] strings)
    {
        return new BukkitRunnable()
        {
            @Override
            public void run()
            {
                PermissionManager set = PermissionManager.getInstance();
                // Both the group and the permission are required, so three entries are needed even
                // though the message only mentions a name.
                if (strings.length < 3)
                {
                    sender.sendMessage(MSGUtils.badMessage("You must include a name."));
                    return;
                }

                Group group = set.getGroup(strings[1]);
                if (group == null)
                {
                    sender.sendMessage(MSGUtils.badMessage("The group " + ChatColor.WHITE + ChatColor.BOLD + strings[1] + ChatColor.RED + " isn't valid."));
                    return;
                }
                // Matches the argument as typed against the group's permission collection; no
                // wildcard or case folding is done here.
                if (!group.getPermission().contains(strings[2]))
                {
                    MSGUtils.sendBad(sender, "The group " + ChatColor.WHITE + ChatColor.BOLD + strings[1] + ChatColor.RED + " doesn't have this permission");
                    return;
                }
                CommandManager.associateAction.put(sender, Action.GROUP_REMOVE_PERM);
                // The Group object goes in associateGroup1 and the permission text in
                // associateString1, keyed by the sender.
                CommandManager.associateGroup1.put(sender, group);
                CommandManager.associateString1.put(sender, strings[2]);
                CommandManager.conformation.put(sender, true);
                ConfirmCommand.sendConformation(sender, "Remove the permission "+strings[2]+" to group "+strings[1]+"?");
            }
        };
    }
}
