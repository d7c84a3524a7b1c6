/*
 * Prints a summary of one player's stored data: name, prefix, suffix, UUID, permissions and
 * groups, each as a separate success line. The values come from PermissionManager, except the
 * UUID, which UUIDFetcher.getUUIDOf resolves from the given name. The lines are sent in order
 * inside one try block, so a failure part way through leaves the earlier lines shown above the
 * unknown-player message.
 */
package me.syridor.perm.commands.subcommands.playercommands;

import com.evilmidget38.UUIDFetcher;

import me.syridor.perm.PermissionManager;
import me.syridor.perm.commands.PermCommand;
import me.syridor.perm.commands.subcommands.CommandType;
import me.syridor.perm.utils.MSGUtils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerInformationCommand extends PermCommand {

    public PlayerInformationCommand() {
        super("playerInformation",
                new String[]{"<Player>"},
                CommandType.PLAYER_COMMAND);
        setLore(new String[]{
                ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "Check players information.",
                ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "Gets players permissions, prefix, suffix, ect."
        });
    }

    @Override
    public BukkitRunnable runnable(final CommandSender sender, final String[] strings) {
        return new BukkitRunnable() {
            @Override
            public void run() {
                PermissionManager set = PermissionManager.getInstance();
                // Only the player argument is required here, so length 2 is enough.
                if (strings.length < 2) {
                    sender.sendMessage(MSGUtils.badMessage("You must include a player."));
                    return;
                }
                try {
                    // The name line echoes the argument as typed and needs no lookup, so it is
                    // sent even when the player turns out to be unknown.
                    MSGUtils.sendGood(sender, "Name: " + ChatColor.WHITE + "" + ChatColor.BOLD + strings[1]);
                    // A null prefix shows as a grey italic Nothing. Otherwise '&' codes are turned
                    // into colors, and the surrounding quotes make visible the trailing space that
                    // the set commands append.
                    MSGUtils.sendGood(sender, "Prefix: '" + (set.getPrefix(strings[1]) != null ? ChatColor.translateAlternateColorCodes('&', set.getPrefix(strings[1])) : ChatColor.GRAY + "" + ChatColor.ITALIC + "Nothing") + ChatColor.GREEN + "'");
                    MSGUtils.sendGood(sender, "Suffix: '" + (set.getSuffix(strings[1]) != null ? ChatColor.translateAlternateColorCodes('&', set.getSuffix(strings[1])) : ChatColor.GRAY + "" + ChatColor.ITALIC + "Nothing") + ChatColor.GREEN + "'");
                    MSGUtils.sendGood(sender, "UUID: " + ChatColor.WHITE + UUIDFetcher.getUUIDOf(strings[1]));
                    // The permission and group collections are joined by string concatenation, so
                    // they appear in their toString form.
                    MSGUtils.sendGood(sender, "Permissions: " + ChatColor.GRAY + set.getPerms(strings[1]));
                    MSGUtils.sendGood(sender, "Groups: " + ChatColor.GRAY + set.getGroups(strings[1]));
                } catch (Exception x) {
                    sender.sendMessage(MSGUtils.badMessage("It seems like " + ChatColor.WHITE + "" + ChatColor.BOLD + strings[1] + ChatColor.RED + " isn't a player! Not the case? Contact the developer!"));
                }
            }
        };
    }
}
