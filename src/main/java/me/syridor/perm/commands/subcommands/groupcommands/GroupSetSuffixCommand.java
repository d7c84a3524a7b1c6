/*
 * Sets a group's chat suffix immediately, without the confirmation maps other group commands use.
 * The runnable concatenates arguments from index 2 to the end as the suffix and resolves the group
 * named at index 1. It rejects a suffix identical to the stored one. It then calls setSuffix and
 * echoes the new suffix with & codes rendered.
 */
package me.syridor.perm.commands.subcommands.groupcommands;

import me.syridor.perm.Group;
import me.syridor.perm.PermissionManager;
import me.syridor.perm.commands.PermCommand;
import me.syridor.perm.commands.subcommands.CommandType;
import me.syridor.perm.utils.MSGUtils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.scheduler.BukkitRunnable;

public class GroupSetSuffixCommand extends PermCommand {
    public GroupSetSuffixCommand() {
        super("groupSetSuffix", new String[]{"<Group>", "<Suffix...>"}, CommandType.GROUP_COMMAND);
        setLore(new String[]{ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "Sets group suffix.",
                                ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "Goes after player suffix.",
                                ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "This doesn't effect player suffix.",
                                ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "You can use '&' symbol for color codes.",
                                ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "You can use multiple words for this."});
    }

    @Override
    public BukkitRunnable runnable(CommandSender sender, String[] strings) {
        return new BukkitRunnable() {
            @Override
            public void run(){
                PermissionManager set = PermissionManager.getInstance();
                // Needs the group name plus at least one suffix word, so three entries counting
                // index 0.
                if(strings.length < 3){
                    sender.sendMessage(MSGUtils.badMessage("You must include a suffix."));
                    return;
                }
                String suffix = "";
                // A space is appended after every word, including the last: ["groupSetSuffix",
                // "VIP", "&c[VIP]"] yields "&c[VIP] ".
                for(int i = 2; i < strings.length; i++ ){
                    suffix = suffix + strings[i]+" ";
                }
                Group group = set.getGroup(strings[1]);
                // The lookup comes after the join, so the suffix is built even when the group
                // turns out not to exist.
                if(group == null){
                    sender.sendMessage(MSGUtils.badMessage("The group "+ChatColor.WHITE+ChatColor.BOLD + strings[1]+ChatColor.RED+" isn't valid."));
                    return;
                }
                // A null suffix means none is set yet. The comparison keeps case and includes
                // the trailing space, so the same words in another case are a new suffix.
                if(group.getSuffix() != null && group.getSuffix().equals(suffix)){
                    MSGUtils.sendBad(sender, "The group ``" + strings[1]+"'' all ready has this as a suffix.");
                    return;
                }
                // Stores the untranslated text, & codes included; only the message below converts
                // them.
                group.setSuffix(suffix);
                // translateAlternateColorCodes('&', ...) returns a new string for display, so "&c"
                // shows as red while the stored suffix keeps "&c".
                MSGUtils.sendGood(sender, "You have set " + "``" + ChatColor.WHITE+ChatColor.BOLD + ChatColor.translateAlternateColorCodes('&', suffix)+ ChatColor.GREEN + "" + "'' as " + ChatColor.WHITE+ChatColor.BOLD + group.getName() + ChatColor.GREEN+ "'s group suffix.");
            }
        };
    }
}
