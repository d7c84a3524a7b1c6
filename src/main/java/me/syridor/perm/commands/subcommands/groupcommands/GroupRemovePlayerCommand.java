/*
 * Validates removing a player from a group and queues it for confirmation, and on bad input shows
 * a clickable list of groups to pick from. The runnable checks the argument count, the group and
 * the player's membership, then fills CommandManager's per-sender maps and prompts. On the three
 * rejection paths before the prompt, sendGroupList sends one line per group. Players get a raw
 * chat packet whose click suggests the full command, while other senders get plain text.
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

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class GroupRemovePlayerCommand extends PermCommand {
    public GroupRemovePlayerCommand() {
        super("groupRemovePlayer", new String[]{"<Group>", "<Player>"}, CommandType.GROUP_COMMAND);
        setLore(new String[]{ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "Removes a player to a group",
                                ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "This would only effect the one group."});
    }

    public void sendGroupList(CommandSender sender, String[] strings) {
        for(String group : PermissionManager.getInstance().getGroupsNames()){
            String lore = "" + ChatColor.YELLOW + ChatColor.BOLD + " + " + ChatColor.WHITE + ChatColor.BOLD + group + " Group\n";
            // Falls back to a placeholder when no player name was typed, so the suggested command
            // still shows where it goes: for group "VIP" with no player argument the click
            // suggests "/perms <command> VIP <PLAYER>".
            String player = "<PLAYER>";
            if(strings.length > 2){
                player = strings[2];
            }
            lore += "\n" + ChatColor.LIGHT_PURPLE + ChatColor.BOLD + "Click me to remove player from group!";
            String text = "" + ChatColor.YELLOW + ChatColor.BOLD + " * " + ChatColor.WHITE + "/perms removeGroupPlayer " + group + " " + player;
            // The chat JSON is assembled by concatenation: the text is the visible line,
            // suggest_command places the command in the player's chat box without running it, and
            // the hover shows the lore plus the command type.
            IChatBaseComponent comp = IChatBaseComponent.ChatSerializer.a(" [\"\",{\"text\":\"" + text + "\","
                    + "\"clickEvent\":{\"action\":\"suggest_command\","
                    + "\"value\":\"/perms " + getCommand() + " " + group + " " + player + "\"},"
                    + "\"hoverEvent\":{\"action\":\"show_text\","
                    + "\"value\":{\"text\":\"\","
                                        + "\"extra\":[{\"text\":\"" + lore + "\n"
                                        +  ChatColor.BLUE + ChatColor.UNDERLINE+"Command Type" + ChatColor.GRAY+": "+ChatColor.GOLD+getType().name()+"\"}]}}}]");
            PacketPlayOutChat packet = new PacketPlayOutChat(comp);
            // Only players can receive the packet through their connection handle; the console and
            // other senders get the plain text line without click or hover.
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
            public void run(){
                if(strings.length < 3){
                    sender.sendMessage(MSGUtils.badMessage("You must include a name."));
                    sendGroupList(sender, strings);
                    return;
                }
                // Any exception from the player lookup ends in the catch below.
                try{
                    PermissionManager set = PermissionManager.getInstance();
                    Group group = set.getGroup(strings[1]);
                    if(group == null){
                        sender.sendMessage(MSGUtils.badMessage("The group "+ChatColor.WHITE+ChatColor.BOLD + strings[1]+ChatColor.RED+" isn't valid."));
                        sendGroupList(sender, strings);
                        return;
                    }
                    // getGroups gives the names of the groups the player belongs to, compared with
                    // the group's stored name rather than the typed one.
                    if (!set.getGroups(strings[2]).contains(group.getName())) {
                        MSGUtils.sendBad(sender, "The group ``" + strings[1] + "'' doesn't contains player " + strings[2] + ".");
                        sendGroupList(sender, strings);
                        return;
                    }
                    CommandManager.associateAction.put(sender, Action.GROUP_REMOVE_PLAYER);
                    // Note the order: associateString1 holds the player name (index 2) and
                    // associateString2 the group name (index 1), the reverse of the argument
                    // order.
                    CommandManager.associateString1.put(sender, strings[2]);
                    CommandManager.associateString2.put(sender, strings[1]);
                    CommandManager.conformation.put(sender, true);
                    ConfirmCommand.sendConformation(sender, "Remove the player "+strings[2]+" from group "+strings[1]+"?");
                }catch (Exception x){
                    x.printStackTrace();
                    sender.sendMessage(MSGUtils.badMessage("It seems like " + ChatColor.WHITE+ChatColor.BOLD + strings[2] + ChatColor.RED + " isn't a player! Not the case? Contact the developer!"));
                }
            }
        };
    }
}
