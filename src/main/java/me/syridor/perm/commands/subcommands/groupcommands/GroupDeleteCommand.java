/*
 * Validates a group-deletion request and turns it into a pending confirmation instead of deleting
 * anything. The returned BukkitRunnable checks that a name was given and that the group section
 * exists. It then records the action and the group name in CommandManager's per-sender maps and
 * prompts the sender to confirm.
 */
package me.syridor.perm.commands.subcommands.groupcommands;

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

public class GroupDeleteCommand extends PermCommand
{

    public GroupDeleteCommand()
    {
        super("groupDelete", new String[]
                {"<GroupName>"}, CommandType.GROUP_COMMAND);
        setLore(new String[]
                {ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "Delete an unwanted group!",
                        ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "Remove the useless permissions and such!"});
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
                // Index 0 is not read; the group name is at index 1, so fewer than two entries
                // means no name was given.
                if (strings.length < 2)
                {
                    sender.sendMessage(MSGUtils.badMessage("You must include a name."));
                    return;
                }

                if (set.getGroupSection(strings[1]) == null)
                {
                    sender.sendMessage(MSGUtils.badMessage("The group " + strings[1] + " is not valid."));
                    // Lists the known group names so the sender can retry with a valid one.
                    sender.sendMessage("" + ChatColor.GRAY + set.getGroupsNames());
                    return;
                }
                // Stores the pending action and its argument keyed by the sender; the group is
                // only checked here, not removed.
                CommandManager.associateAction.put(sender, Action.GROUP_DELETE);
                CommandManager.associateString1.put(sender, strings[1]);
                CommandManager.conformation.put(sender, true);
                ConfirmCommand.sendConformation(sender, "Delete the group " + strings[1] + "?" );
            }
        };
    }
}
