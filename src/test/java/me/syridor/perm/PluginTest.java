/*
 * Covers the plug-in's life cycle and wiring rather than single sub-commands: enable and disable,
 * the admin gate, help, reload, confirm and cancel, the join, quit and chat listeners, its own
 * events, and tab completion. Each check runs through the console lines of ServerTestBase.
 */
package me.syridor.perm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.Test;

/** Enabling, the command gate, the utility commands, the listeners, the events and completion. */
public class PluginTest extends ServerTestBase {

	@Test
	public void enableLoadsGroupsAndInjectsOnlinePlayersAtNextTickAndDisableDropsThem() throws Exception {
		// Enabling alone has already created the data file.
		assertTrue(dataFile().exists());
		run("join Steve", "/perms playerAddPerm Steve own.perm");
		server.disable();
		// Disabling takes away permissions that are still saved in the file.
		assertFalse(has("Steve", "own.perm"));

		// The file is edited by hand while the plug-in is off, so the next enable must read the
		// group and membership back from disk.
		YamlConfiguration data = data();
		data.set("groups.Staff.permissions", Arrays.asList("staff.perm"));
		data.set(user("Steve") + "groups", Arrays.asList("Staff"));
		data.save(dataFile());
		server.enable();
		// Injection of online players waits for the next tick. Each run line ticks only after its
		// own output, so this first check prints false and its tick injects Steve in time for the
		// second check.
		assertFalse(has("Steve", "staff.perm"));
		assertTrue(has("Steve", "staff.perm"));
		assertTrue(has("Steve", "own.perm"));
	}

	@Test
	public void gateRefusesPlayersWithoutAdminAndAnswersMissingOrUnknownSubCommands() {
		run("join Alex");
		// Alex lacks zgperms.admin and is refused. The console has every permission, so its empty
		// and unknown sub-commands get the help list instead.
		assertTrue(run("Alex: /perms help").contains("You don't have efficient permissions for this command."));
		String none = run("/perms");
		assertTrue(none.contains("You need a sub-command to run a command.") && none.contains("/perms groupCreate"));
		String unknown = run("/perms nothing");
		assertTrue(unknown.contains("The command you submitted is not a command.") && unknown.contains("/perms groupCreate"));
	}

	@Test
	public void helpListsThreeSectionsAndGivesPlayersHoverAndSuggestion() {
		String console = run("/perms help");
		int utility = console.indexOf("* /perms reload");
		int player = console.indexOf("* /perms playerAddPerm <Player> <Permission>");
		int group = console.indexOf("* /perms groupCreate <GroupName> [-d]");
		// Each index must be found, and the sections must come in the order utility, player,
		// group.
		assertTrue(utility > 0 && utility < player && player < group);

		run("join Steve", "/perms playerAddPerm Steve zgperms.admin");
		// "/perm" is an alias of the same command; lineWith picks the one output line naming
		// groupDelete.
		String line = lineWith(run("Steve: /perm help"), "/perms groupDelete <GroupName>");
		// The stub chat writes the suggestion and then the hover text, with its rows joined by " |
		// ".
		assertTrue(line, line.startsWith("[Steve]    * /perms groupDelete <GroupName> [suggest_command: /perms groupDelete <GroupName>] [hover:  + groupDelete Command Description |  - Delete an unwanted group! |"));
		assertTrue(line, line.endsWith("Command Type: GROUP_COMMAND]"));
	}

	@Test
	public void reloadReInjectsEveryOnlinePlayer() {
		run("join Steve", "join Alex", "/perms playerAddPerm Steve own.perm");
		// Both online players count, even though only Steve has a permission of his own.
		assertTrue(run("/perms reload").contains("Reload process completed, ReInjected 2 player(s)."));
		assertTrue(has("Steve", "own.perm"));
	}

	@Test
	public void confirmRunsThePendingActionOnceAndCancelDropsIt() {
		run("/perms groupCreate Staff", "/perms groupAddPerm Staff a.perm");
		// "Confirm" in any case runs the pending action, and a second confirm prints nothing
		// because the action is used up.
		assertTrue(run("/perm Confirm").contains("You have added the permission a.perm to group Staff."));
		assertEquals("", run("/perm Confirm"));
		run("/perms groupAddPerm Staff b.perm");
		// Cancel drops b.perm, so the confirm after it has nothing to run and the list stays
		// [a.perm].
		assertTrue(run("/perm Cancel").contains("You have canceled this command!"));
		run("/perms confirm");
		assertEquals(Arrays.asList("a.perm"), data().getStringList("groups.Staff.permissions"));
	}

	@Test
	public void joinGivesDefaultGroupAndOwnGroupAndOneLevelOfHeritagePermissions() throws Exception {
		// Heritage chains Member to Helper to Root, and Steve, who has not joined, gets a personal
		// perm.
		run("/perms groupCreate Member -d", "/perms groupCreate Helper", "/perms groupCreate Root",
				"/perms groupAddPerm Member member.perm", "/perms confirm",
				"/perms groupAddPerm Helper helper.perm", "/perms confirm",
				"/perms groupAddPerm Root root.perm", "/perms confirm",
				"/perms groupAddHeritage Member Helper", "/perms confirm",
				"/perms groupAddHeritage Helper Root", "/perms confirm",
				"/perms playerAddPerm Steve own.perm");
		// Registered after the setup, so only the events of the join below are recorded.
		EventRecorder recorder = recorder();
		run("join Steve");
		assertEquals(Arrays.asList("Member"), data().getStringList(user("Steve") + "groups"));
		assertTrue(has("Steve", "own.perm") && has("Steve", "member.perm") && has("Steve", "helper.perm"));
		// root.perm sits two heritage steps away from Member and is not given.
		assertFalse(has("Steve", "root.perm"));
		assertEquals(Arrays.asList("inject Steve"), recorder.events);
	}

	@Test
	public void quitDropsTheAttachmentAndCallsUnInject() {
		run("join Steve", "/perms playerAddPerm Steve own.perm");
		// The reference is taken before quit, because getPlayer returns null once the player has
		// gone.
		Player steve = server.getPlayer("Steve");
		EventRecorder recorder = recorder();
		run("quit Steve");
		assertFalse(steve.hasPermission("own.perm"));
		assertEquals(Arrays.asList("uninject Steve"), recorder.events);
	}

	@Test
	public void addingAndRemovingPermissionsCallTheirEvents() {
		run("join Steve");
		EventRecorder recorder = recorder();
		run("/perms playerAddPerm Steve own.perm", "/perms playerRemovePerm Steve own.perm");
		// Each change fires its own event, and a single inject is recorded after both.
		assertEquals(Arrays.asList("add Steve own.perm", "remove Steve own.perm", "inject Steve"), recorder.events);
	}

	@Test
	public void chatWrapsTheNameInGroupAndPlayerPrefixesAndSuffixes() {
		run("/perms groupCreate Staff -d", "/perms groupSetPrefix Staff &c[Staff]", "/perms groupSetSuffix Staff &7!",
				"/perms playerSetPrefix Steve &a<p>", "/perms playerSetSuffix Steve &b<s>", "join Steve");
		// The parts are concatenated as group prefix, player prefix, name, player suffix and group
		// suffix, each stored with a trailing space. With colours stripped, this gives "[Staff] "
		// + "<p> " + "Steve" + "<s> " + "! " before the message.
		assertEquals("[Staff] <p> Steve<s> ! hello there\n", run("chat Steve hello there"));
	}

	@Test
	public void tabCompletesSubCommandsGroupsAndPermissions() {
		run("/perms groupCreate Staff", "/perms groupCreate Member", "/perms groupAddPerm Staff staff.perm", "/perms confirm",
				"/perms playerAddPerm Steve own.perm");
		// Completing the typed word PLAYER yields the six player sub-commands.
		assertEquals("[playerAddPerm, playerHasPerm, playerInformation, playerRemovePerm, playerSetPrefix, playerSetSuffix]\n",
				run("tab /perms PLAYER"));
		// The trailing space leaves an empty last argument, because dispatch splits with -1 when
		// completing. The groups then come in creation order.
		assertEquals("[Staff, Member]\n", run("tab /perms groupAddPerm "));
		assertEquals("[Staff, Member]\n", run("tab /perms groupAddHeritage Staff "));
		assertEquals("[own.perm]\n", run("tab /perms playerRemovePerm Steve "));
		assertEquals("[staff.perm]\n", run("tab /perms groupRemovePerm Staff "));
	}

	/**
	 * Gives "" when no line matches, so the later startsWith check fails with an empty message.
	 */
	private static String lineWith(String output, String text) {
		for (String line : output.split("\n"))
			if (line.contains(text))
				return line;
		return "";
	}
}
