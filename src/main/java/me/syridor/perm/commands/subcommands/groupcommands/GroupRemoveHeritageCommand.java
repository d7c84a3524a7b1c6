/*
 * Checks a request to stop one group inheriting from another and, if it holds, queues it for
 * confirmation. The runnable looks up the receiving group (argument 1) and the source group
 * (argument 2). It rejects missing groups, identical names and a source that is not in the
 * receiver's heritage list. It then stores the action and both Group objects in CommandManager's
 * per-sender maps before prompting.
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

public class GroupRemoveHeritageCommand extends PermCommand
{

    public GroupRemoveHeritageCommand()
    {
        super("groupRemoveHeritage", new String[]
                {"<RGroup>", "<SGroup>"}, CommandType.GROUP_COMMAND);
        setLore(new String[]
                {ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "RGroup = Receiving Group || SGroup = Source Group",
                        ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "Removes another groups permission to a group.",
                        ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "Doesn't add prefix or suffix."});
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
                // Needs index 1 and index 2 as the two group names; index 0 is not read.
                if (strings.length < 3)
                {
                    sender.sendMessage(MSGUtils.badMessage("You must include a " + ChatColor.WHITE + ChatColor.BOLD + "receivingGroup" + ChatColor.RED + " and a " + ChatColor.WHITE + ChatColor.BOLD + "sourceGroup" + ChatColor.RED + "."));
                    return;
                }
                // Both lookups run before either null check, so a bad receiver is reported first
                // even when the source is also bad.
                Group receiver = set.getGroup(strings[1]);
                Group source = set.getGroup(strings[2]);
                if (receiver == null)
                {
                    sender.sendMessage(MSGUtils.badMessage("The group " + ChatColor.WHITE + ChatColor.BOLD + strings[1] + ChatColor.RED + " isn't valid."));
                    return;
                }
                if (source == null)
                {
                    sender.sendMessage(MSGUtils.badMessage("The group " + ChatColor.WHITE + ChatColor.BOLD + strings[2] + ChatColor.RED + " isn't valid."));
                    return;
                }
                // Compared ignoring case, so "Admin admin" is rejected here even though both
                // lookups succeeded.
                if (strings[1].equalsIgnoreCase(strings[2]))
                {
                    MSGUtils.sendBad(sender, "The group " + ChatColor.WHITE + ChatColor.BOLD + strings[1] + ChatColor.RED + " can't inherit from its self.");
                    return;
                }
                List<String> heritage = receiver.getHeritage();
                // List.contains uses equals, so the match is case-sensitive: with heritage
                // ["Admin"], the argument "admin" is reported as not inherited.
                if (!heritage.contains(strings[2]))
                {
                    MSGUtils.sendBad(sender, "The group " + ChatColor.WHITE + ChatColor.BOLD + strings[1] + ChatColor.RED + " doesn't inherit from "
                            + ChatColor.WHITE + ChatColor.BOLD + strings[2] + ChatColor.RED + ".");
                    return;
                }
                CommandManager.associateAction.put(sender, Action.GROUP_REMOVE_HERITAGE);
                // Whole Group objects are stored, not names; the receiver goes in associateGroup1
                // and the source in associateGroup2, and the prompt uses their getName() values.
                CommandManager.associateGroup1.put(sender, receiver);
                CommandManager.associateGroup2.put(sender, source);
                CommandManager.conformation.put(sender, true);
                ConfirmCommand.sendConformation(sender, "DisAllow "+receiver.getName()+" to inherit from "+source.getName()+"?");
            }
        };
    }
}
