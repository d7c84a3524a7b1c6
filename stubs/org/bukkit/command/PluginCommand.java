// Stand-in for the Bukkit server (see README): a command declared in plugin.yml.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** A command that answers false gets its usage, as on a server. */
	public void execute(CommandSender sender, String label, String[] args) {
		if (!executor.onCommand(sender, this, label, args))
			sender.sendMessage("Usage: /" + getName());
	}

	/** No completer is set, so completion goes to the executor when it completes. */
	public List<String> tabComplete(CommandSender sender, String label, String[] args) {
		return executor instanceof TabCompleter ? ((TabCompleter) executor).onTabComplete(sender, this, label, args) : null;
	}
}
