/*
 * Lists every registered subcommand in three blocks between two banner lines: utilities first,
 * then player commands, then group commands. The runnable walks the manager's command list once
 * per type and hands each match to addString. addString builds a usage line from the command name
 * and its argument strings, plus a hover card from its lore. Players get interactive lines with
 * the card and a command suggestion; other senders get the usage line as plain text.
 */
package me.syridor.perm.commands.subcommands.utilcommands;

import me.syridor.perm.commands.PermCommand;
import me.syridor.perm.commands.subcommands.CommandType;
import me.syridor.perm.utils.JsonMessage;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class HelpCommand extends PermCommand {

    public HelpCommand() {
        super("help", new String[] { "" }, CommandType.UTILITIES_COMMAND);
        setLore(new String[] { ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "Generates list of commands.", ChatColor.YELLOW + "" + ChatColor.BOLD + " - " + ChatColor.GRAY + "Useful when commands are forgotten." });
    }

    @Override
    public BukkitRunnable runnable(CommandSender sender, String[] args) {
        return new BukkitRunnable() {
            @Override
            public void run() {
                sender.sendMessage(" ");
                sender.sendMessage(" " + ChatColor.LIGHT_PURPLE + "" + ChatColor.STRIKETHROUGH + "\\===========/" + ChatColor.RESET + "" + ChatColor.YELLOW + "" + ChatColor.BOLD + " ZGPermissions Help List " + ChatColor.RESET + "" + ChatColor.LIGHT_PURPLE + "" + ChatColor.STRIKETHROUGH + "\\===========/");
                sender.sendMessage("   " + ChatColor.WHITE + ChatColor.UNDERLINE + "Hover over commands for description and instructions.");
                sender.sendMessage(" ");
                // Three passes over the same list keep registration order inside each block. A
                // command whose type is none of these three is never printed.
                for (final PermCommand pc : getManager().getPermCommands()) {
                    if (pc.getType().equals(CommandType.UTILITIES_COMMAND)) {
                        addString(pc, sender);
                    }
                }
                sender.sendMessage(" ");
                for (final PermCommand pc : getManager().getPermCommands()) {
                    if (pc.getType().equals(CommandType.PLAYER_COMMAND)) {
                        addString(pc, sender);
                    }
                }
                sender.sendMessage(" ");
                for (final PermCommand pc : getManager().getPermCommands()) {
                    if (pc.getType().equals(CommandType.GROUP_COMMAND)) {
                        addString(pc, sender);
                    }
                }

                sender.sendMessage(" ");
                sender.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "   ! " + ChatColor.DARK_GRAY + "Guide: <Required> || [Optional]");
                sender.sendMessage(" ");
                sender.sendMessage(" " + ChatColor.LIGHT_PURPLE + "" + ChatColor.STRIKETHROUGH + "\\===========/" + ChatColor.RESET + "" + ChatColor.YELLOW + "" + ChatColor.BOLD + " ZGPermissions Help List " + ChatColor.RESET + "" + ChatColor.LIGHT_PURPLE + "" + ChatColor.STRIKETHROUGH + "\\===========/");
                sender.sendMessage(" ");
            }
        };
    }

    /**
     * Each argument gets a space before it. For a command named info registered with {"<group>",
     * "[page]"}, the line reads /perms info <group> [page]. The single-empty-string arrays used by
     * the utility commands leave a trailing space instead.
     */
    private void addString(PermCommand pc, CommandSender sender) {
        String arguments = "";
        for (final String args : pc.getStrings()) {
            arguments = arguments + " " + args;
        }
        // The card starts with a title line, then has one line per lore entry, then a blank line
        // and the click hint, each separated by newlines.
        String lore = "" + ChatColor.YELLOW + ChatColor.BOLD + " + " + ChatColor.WHITE + "" + ChatColor.BOLD + pc.getCommand() + " Command Description" + "\n";
        for (final String str : pc.getLore()) {
            lore = lore + str + "\n";
        }
        lore = lore + "\n" + ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "Click me to generate command";
        final String text = "" + ChatColor.YELLOW + ChatColor.BOLD + "   * " + ChatColor.WHITE + "/perms " + pc.getCommand() + arguments;

        if (sender instanceof Player) {
            JsonMessage jp = new JsonMessage(text);
            // The second string carries the command type's enum name, such as UTILITIES_COMMAND,
            // next to a Command Type label.
            jp.addHoverText(lore, "" + ChatColor.BLUE + ChatColor.UNDERLINE + "Command Type" + ChatColor.GRAY + ": " + ChatColor.GOLD + pc.getType().name());
            // The suggested text is the displayed usage without the colour codes and bullet, so it
            // includes the same argument placeholders.
            jp.addCommandSuggestion("/perms " + pc.getCommand() + arguments);
            jp.send((Player) sender);
        } else {
            sender.sendMessage(text);
        }
    }
}
