/*
 * Shows and carries out confirmations for group changes that other commands stage in
 * CommandManager's per-sender maps. sendConformation prints a framed prompt whose confirm and
 * cancel lines are clickable for players and plain text for other senders. When the confirm
 * runnable runs, it reads the staged action from associateAction and takes its operands from
 * associateGroup1/2 or associateString1/2. It then applies the change through Group or
 * PermissionManager and calls clearAssociations afterwards. Nothing happens unless the sender's
 * conformation entry is true; a missing entry is set to false instead.
 */
package me.syridor.perm.commands.subcommands.utilcommands;

import me.syridor.perm.Group;
import me.syridor.perm.PermissionManager;
import me.syridor.perm.commands.CommandManager;
import me.syridor.perm.commands.PermCommand;
import me.syridor.perm.commands.subcommands.CommandType;
import me.syridor.perm.utils.JsonMessage;
import me.syridor.perm.utils.MSGUtils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ConfirmCommand extends PermCommand {

    public ConfirmCommand() {
        super("confirm", new String[] { "" }, CommandType.UTILITIES_COMMAND);
        setLore(new String[] { ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "Confirms important commands." });
    }

    /**
     * Prints a rule, the message, the confirm line, the cancel line and a closing rule. It only
     * handles the chat layout and never touches CommandManager's maps, so staging the action is
     * left to the caller.
     */
    public static void sendConformation(CommandSender sender, String message) {

        sender.sendMessage(ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------------------------------------");
        sender.sendMessage(" " + ChatColor.YELLOW + "" + ChatColor.BOLD + "* " + ChatColor.GRAY + "" + ChatColor.ITALIC + message);

        String text = " " + ChatColor.GREEN + "" + ChatColor.BOLD + "/PERMS CONFIRM " + ChatColor.GREEN + "to confirm this command.";
        // Players get a JsonMessage whose click runs /perm Confirm. Console and other senders
        // can't click, so they get the same text as a plain message.
        if (sender instanceof Player) {
            final JsonMessage j = new JsonMessage(text);
            j.addCommandExecutor("/perm Confirm");
            j.send((Player) sender);
        } else {
            sender.sendMessage(text);
        }

        String text1 = " " + ChatColor.RED + "" + ChatColor.BOLD + "/PERMS CANCEL  " + ChatColor.RED + "to cancel this command.";
        if (sender instanceof Player) {
            final JsonMessage j = new JsonMessage(text1);
            j.addCommandExecutor("/perm Cancel");
            j.send((Player) sender);
        } else {
            sender.sendMessage(text1);
        }

        sender.sendMessage(ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------------------------------------");
    }

    @Override
    public BukkitRunnable runnable(CommandSender sender, String[] args) {
        return new BukkitRunnable() {
            @Override
            public void run() {
                // A sender with no entry yet gets false recorded and nothing runs, so a confirm
                // with nothing staged ends here.
                if (CommandManager.conformation.get(sender) == null) {
                    CommandManager.conformation.put(sender, false);
                    return;
                }
                // The comparison unboxes the stored Boolean. The null case has already returned
                // above, so only a stored false stops here.
                if (CommandManager.conformation.get(sender) == false) {
                    return;
                }
                // Each case reads the operands that the staging command stored for this sender in
                // the maps matching that action.
                switch (CommandManager.associateAction.get(sender)) {
                case GROUP_ADD_HERITAGE: {
                    // associateGroup1 is the group that gains a parent and associateGroup2 the
                    // group it inherits from. Only the source's name is passed to addHeritage.
                    final Group receiver = CommandManager.associateGroup1.get(sender);
                    final Group source = CommandManager.associateGroup2.get(sender);
                    receiver.addHeritage(source.getName());
                    sender.sendMessage(MSGUtils.goodMessage("The group " + ChatColor.WHITE + "" + ChatColor.BOLD + receiver.getName() + ChatColor.GREEN + " now inherits from group " + ChatColor.WHITE + "" + ChatColor.BOLD + source.getName() + ChatColor.GREEN + "!"));
                    break;
                }
                case GROUP_ADD_PERM: {
                    final Group group = CommandManager.associateGroup1.get(sender);
                    final String permission = CommandManager.associateString1.get(sender);
                    group.addPerm(permission);
                    MSGUtils.sendGood(sender, "You have added the permission " + ChatColor.WHITE + "" + ChatColor.BOLD + permission + ChatColor.GREEN + " to group " + ChatColor.WHITE + "" + ChatColor.BOLD + group.getName() + ChatColor.GREEN + ".");
                    break;
                }
                case GROUP_ADD_PLAYER: {
                    final PermissionManager set = PermissionManager.getInstance();
                    // Here associateString1 holds the group name and associateString2 the player
                    // name, the reverse of the GROUP_REMOVE_PLAYER case below.
                    final String groupname = CommandManager.associateString1.get(sender);
                    final String playername = CommandManager.associateString2.get(sender);
                    // The success message is sent only when the add went through.
                    try {
                        set.addGroup(playername, groupname);
                        MSGUtils.sendGood(sender, "You have added the player " + ChatColor.WHITE + "" + ChatColor.BOLD + playername + ChatColor.GREEN + " to group " + ChatColor.WHITE + "" + ChatColor.BOLD + groupname + ChatColor.GREEN + ".");
                    } catch (final Exception e) {
                        // The stack trace goes to the server log while the sender gets a failure
                        // message. The case still breaks normally, so clearAssociations runs
                        // either way.
                        e.printStackTrace();
                        MSGUtils.sendBad(sender, "The player " + ChatColor.WHITE + "" + ChatColor.BOLD + playername + ChatColor.RED + " couldn't be added to group " + ChatColor.WHITE + "" + ChatColor.BOLD + groupname + ChatColor.RED + ".");
                    }
                    break;
                }
                case GROUP_DELETE: {
                    final PermissionManager set = PermissionManager.getInstance();
                    final String groupname = CommandManager.associateString1.get(sender);
                    // No result is checked, so the success message follows unless deleteGroup
                    // throws.
                    set.deleteGroup(groupname);
                    sender.sendMessage(MSGUtils.goodMessage("You have deleted a group called " + ChatColor.WHITE + "" + ChatColor.BOLD + groupname + ChatColor.GREEN + "!"));
                    break;
                }
                case GROUP_REMOVE_HERITAGE: {
                    final Group receiver = CommandManager.associateGroup1.get(sender);
                    final Group source = CommandManager.associateGroup2.get(sender);
                    receiver.removeHeritage(source.getName());
                    MSGUtils.sendGood(sender, "The group " + ChatColor.WHITE + "" + ChatColor.BOLD + receiver.getName() + ChatColor.GREEN + " no longer inherits from group " + ChatColor.WHITE + "" + ChatColor.BOLD + source.getName() + ChatColor.GREEN + "!");
                    break;
                }
                case GROUP_REMOVE_PERM: {
                    final Group group = CommandManager.associateGroup1.get(sender);
                    final String permission = CommandManager.associateString1.get(sender);
                    group.removePerm(permission);
                    MSGUtils.sendGood(sender, "You have removed the perm " + ChatColor.WHITE + "" + ChatColor.BOLD + permission + ChatColor.GREEN + " from group " + ChatColor.WHITE + "" + ChatColor.BOLD + group.getName() + ChatColor.GREEN + ".");
                    break;
                }
                case GROUP_REMOVE_PLAYER: {
                    final PermissionManager set = PermissionManager.getInstance();
                    // Operand order is swapped compared with GROUP_ADD_PLAYER: associateString1 is
                    // the player and associateString2 the group.
                    final String playername = CommandManager.associateString1.get(sender);
                    final String groupname = CommandManager.associateString2.get(sender);
                    // As with adding, the success message is sent only when the removal went
                    // through.
                    try {
                        set.removeGroup(playername, groupname);
                        MSGUtils.sendGood(sender, "Player " + ChatColor.WHITE + "" + ChatColor.BOLD + playername + ChatColor.GREEN + " was removed from group " + ChatColor.WHITE + "" + ChatColor.BOLD + groupname + ChatColor.GREEN + ".");
                    } catch (final Exception e) {
                        e.printStackTrace();
                        MSGUtils.sendBad(sender, "Player " + ChatColor.WHITE + "" + ChatColor.BOLD + playername + ChatColor.RED + " couldn't be removed from group " + ChatColor.WHITE + "" + ChatColor.BOLD + groupname + ChatColor.RED + ".");
                    }
                    break;
                }
                // Any other action does nothing and sends no message, but still falls through to
                // clearAssociations.
                default:
                    break;
                }
                // Reached after every case, including a failed add or removal of a player and the
                // default branch. Only an exception thrown outside those try blocks skips it.
                CommandManager.clearAssociations(sender);
            }
        };
    }
}
