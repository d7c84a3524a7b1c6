/*
 * Base for the plug-in tests. Before each test it builds a stub Server in a new temporary folder
 * and enables the plug-in. run feeds console lines and returns only what they printed. has, data,
 * dataFile and user read state back from the live players and from permissions.yml.
 */
package me.syridor.perm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.evilmidget38.UUIDFetcher;

import me.syridor.perm.events.ZGPermPlayerAddPermEvent;
import me.syridor.perm.events.ZGPermPlayerInjectEvent;
import me.syridor.perm.events.ZGPermPlayerRemovePermEvent;
import me.syridor.perm.events.ZGPermPlayerUnInjectEvent;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the stand-in server on a fresh folder, loading the plug-in from plugin.yml as the start
 * does, and drives it with console lines.
 */
public abstract class ServerTestBase {

	/**
	 * Each test gets its own folder, so permissions.yml never carries over between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected Server server;
	/**
	 * Every line the server prints lands here; run resets it, so each call returns only its own
	 * output.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	/** The plug-in's events called since the listener was registered, as "kind player [permission]". */
	public static class EventRecorder implements Listener {
		/**
		 * Filled in the order the events are called.
		 */
		public final List<String> events = new ArrayList<>();

		@EventHandler
		public void on(ZGPermPlayerInjectEvent e) {
			events.add("inject " + e.getPlayer().getName());
		}

		@EventHandler
		public void on(ZGPermPlayerUnInjectEvent e) {
			events.add("uninject " + e.getPlayer().getName());
		}

		@EventHandler
		public void on(ZGPermPlayerAddPermEvent e) {
			events.add("add " + e.getPlayer().getName() + " " + e.getPermission());
		}

		@EventHandler
		public void on(ZGPermPlayerRemovePermEvent e) {
			events.add("remove " + e.getPlayer().getName() + " " + e.getPermission());
		}
	}

	@Before
	public void startServer() throws Exception {
		// The Server constructor registers itself with Bukkit, so each test's plug-in sees only
		// this server.
		server = new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8"));
		server.enable();
	}

	/** Runs the console lines, each with its tick, and returns what they printed. */
	protected String run(String... lines) {
		out.reset();
		for (String line : lines)
			server.run(line);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	protected boolean has(String player, String permission) {
		// Prints "true" or "false". An offline player prints "NAME is not online." instead, which
		// also makes this false.
		return run("has " + player + " " + permission).trim().equals("true");
	}

	protected File dataFile() {
		// Server.enable puts the data folder at plugins/NAME, with NAME taken from plugin.yml.
		return new File(folder.getRoot(), "plugins/Security/permissions.yml");
	}

	protected YamlConfiguration data() {
		// Reloaded from disk on each call, so it shows only what the plug-in has saved so far.
		return YamlConfiguration.loadConfiguration(dataFile());
	}

	protected String user(String name) throws Exception {
		// Key prefix ending in a dot, ready for "groups" or "permissions". A name the lookup
		// rejects gives "users.null.".
		return "users." + UUIDFetcher.getUUIDOf(name) + ".";
	}

	protected EventRecorder recorder() {
		EventRecorder recorder = new EventRecorder();
		server.getPluginManager().registerEvents(recorder, null);
		return recorder;
	}
}
