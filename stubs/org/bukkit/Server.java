// Stand-in for the Minecraft/Bukkit server (see README), and its console: it loads the plug-in
// named by plugin.yml, ticks once, then runs one console line at a time, each followed by one tick.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.evilmidget38.UUIDFetcher;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<Runnable> tasks = new ArrayList<>();
	private JavaPlugin plugin;

	/** Has every permission; what it is sent is printed without colour codes. */
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			out.println(ChatColor.stripColor(message));
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	/** folder is the server's folder: the plug-in's data lands in folder/plugins/NAME. */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		server.enable();
		server.tick();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");)
			server.run(line);
		server.disable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CraftPlayer getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public Collection<CraftPlayer> getOnlinePlayers() {
		return players.values();
	}

	public void schedule(Runnable task) {
		tasks.add(task);
	}

	/** Creates the plug-in named by plugin.yml, gives it its data folder and commands, enables it. */
	public void enable() throws Exception {
		Map<?, ?> description;
		try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
			description = new Yaml().load(in);
		}
		commands.clear();
		for (Map.Entry<?, ?> e : ((Map<?, ?>) description.get("commands")).entrySet()) {
			PluginCommand command = new PluginCommand(String.valueOf(e.getKey()));
			commands.put(command.getName().toLowerCase(), command);
			for (Object alias : (List<?>) ((Map<?, ?>) e.getValue()).get("aliases"))
				commands.put(String.valueOf(alias).toLowerCase(), command);
		}
		File plugins = new File(folder, "plugins");
		plugins.mkdirs();
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(plugins, (String) description.get("name")), commands);
		plugin.onEnable();
	}

	public void disable() {
		plugin.onDisable();
		pluginManager.unregisterEvents(plugin);
	}

	/**
	 * One console line: join NAME, quit NAME, chat NAME MESSAGE, has NAME PERMISSION, /COMMAND ARGS
	 * (the console runs it), NAME: /COMMAND ARGS (that player runs it), or tab before either of the
	 * last two; then one tick.
	 */
	public void run(String line) {
		boolean tab = line.startsWith("tab ");
		String command = tab ? line.substring(4) : line;
		String[] word = command.split(" ", 3);
		if (command.startsWith("/")) {
			dispatch(console, command, tab);
		} else if (word[0].endsWith(":") && word.length > 1 && word[1].startsWith("/")) {
			CraftPlayer player = online(word[0].substring(0, word[0].length() - 1));
			if (player != null)
				dispatch(player, command.substring(word[0].length() + 1), tab);
		} else if (word[0].equals("join") && word.length == 2) {
			join(word[1]);
		} else if (word[0].equals("quit") && word.length == 2) {
			CraftPlayer player = online(word[1]);
			if (player != null) {
				pluginManager.callEvent(new PlayerQuitEvent(player));
				players.remove(word[1].toLowerCase());
			}
		} else if (word[0].equals("has") && word.length == 3) {
			CraftPlayer player = online(word[1]);
			if (player != null)
				out.println(player.hasPermission(word[2]));
		} else if (word[0].equals("chat") && word.length == 3) {
			CraftPlayer player = online(word[1]);
			if (player != null) {
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, word[2]);
				pluginManager.callEvent(event);
				out.println(ChatColor.stripColor(String.format(event.getFormat(), player.getName(), event.getMessage())));
			}
		} else if (!line.isEmpty()) {
			out.println("Unknown line. Try: join NAME, quit NAME, chat NAME MESSAGE, has NAME PERMISSION, /perms help, NAME: /perms help, tab /perms g, stop");
		}
		tick();
	}

	private CraftPlayer online(String name) {
		CraftPlayer player = getPlayer(name);
		if (player == null)
			out.println(name + " is not online.");
		return player;
	}

	private void join(String name) {
		UUID id;
		try {
			id = UUIDFetcher.getUUIDOf(name);
		} catch (Exception e) {
			id = null;
		}
		if (id == null || getPlayer(name) != null) {
			out.println(name + " can't join: not a valid name, or already online.");
			return;
		}
		CraftPlayer player = new CraftPlayer(name, id, out);
		players.put(name.toLowerCase(), player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	/** The plug-in's command, or its tab completion; null completion falls back to player names. */
	private void dispatch(CommandSender sender, String line, boolean tab) {
		String[] words = line.substring(1).split(" ", tab ? -1 : 0);
		PluginCommand command = commands.get(words[0].toLowerCase());
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		if (command == null) {
			out.println("Unknown command: /" + words[0]);
		} else if (!tab) {
			command.execute(sender, words[0], args);
		} else {
			List<String> completions = command.tabComplete(sender, words[0], args);
			if (completions == null) {
				completions = new ArrayList<>();
				for (CraftPlayer p : players.values())
					if (args.length > 0 && p.getName().toLowerCase().startsWith(args[args.length - 1].toLowerCase()))
						completions.add(p.getName());
			}
			out.println(completions);
		}
	}

	/** Runs the tasks scheduled before this tick; those they schedule wait for the next one. */
	private void tick() {
		List<Runnable> due = new ArrayList<>(tasks);
		tasks.clear();
		for (Runnable task : due) {
			try {
				task.run();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
