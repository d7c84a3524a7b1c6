/*
 * Drives the group sub-commands through the console of ServerTestBase, then checks both the saved
 * permissions.yml (through data()) and live permissions (through has()). Most changes (adding or
 * removing perms, players and heritage, and deleting) only ask a question until "/perms confirm"
 * runs. Creating a group and setting a prefix or suffix apply at once.
 */
package me.syridor.perm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** The group sub-commands, each confirmed where it asks for it. */
public class GroupCommandsTest extends ServerTestBase {

	@Test
	public void createMakesUsableGroupsAndRefusesAnExistingName() {
		// The -d flag stores groups.NAME.default as true. Without it, as with Member below, the
		// flag reads false.
		assertTrue(run("/perms groupCreate Staff -d").contains("You have created group Staff as a default group!"));
		run("/perms groupCreate Member");
		assertTrue(data().getBoolean("groups.Staff.default"));
		assertFalse(data().getBoolean("groups.Member.default"));
		assertTrue(run("/perms groupCreate Staff").contains("The group Staff is all ready valid."));
		// Without a following confirm, groupAddPerm only asks, and nothing is written yet.
		assertTrue(run("/perms groupAddPerm Member a.perm").contains("Add the permission a.perm to group Member?"));
	}

	@Test
	public void deleteRemovesTheGroupFromTheFileTheCacheAndEveryPlayer() throws Exception {
		// Member is a default group before either player joins, so both get it on joining; Alex
		// also gets Staff once the confirm runs.
		run("/perms groupCreate Staff", "/perms groupCreate Member -d", "join Steve", "join Alex",
				"/perms groupAddPlayer Staff Alex", "/perms confirm");
		run("/perms groupDelete Member", "/perms confirm");
		assertNull(data().getConfigurationSection("groups.Member"));
		// Deleting Member strips it from every player's saved list: Steve ends with none and Alex
		// keeps only Staff.
		assertEquals(Collections.emptyList(), data().getStringList(user("Steve") + "groups"));
		assertEquals(Arrays.asList("Staff"), data().getStringList(user("Alex") + "groups"));
		// Creating the same name again succeeds, so the deleted group is gone from memory as well
		// as from the file.
		assertTrue(run("/perms groupCreate Member").contains("You have created group Member!"));
	}

	@Test
	public void addAndRemovePermReachOnlineMembers() {
		// Staff is a default group, so Steve is a member from his join, and the confirmed perm
		// reaches him without a rejoin.
		run("/perms groupCreate Staff -d", "join Steve", "/perms groupAddPerm Staff a.perm", "/perms confirm");
		assertEquals(Arrays.asList("a.perm"), data().getStringList("groups.Staff.permissions"));
		assertTrue(has("Steve", "a.perm"));
		assertTrue(run("/perms groupRemovePerm Staff a.perm", "/perms confirm").contains("You have removed the perm a.perm from group Staff."));
		assertEquals(Collections.emptyList(), data().getStringList("groups.Staff.permissions"));
		assertFalse(has("Steve", "a.perm"));
	}

	@Test
	public void addAndRemovePlayerChangeTheirGroupsAndPermissions() throws Exception {
		// Steve needs zgperms.admin to run /perms himself. Without it he would get the refusal
		// checked in PluginTest.
		run("join Steve", "/perms playerAddPerm Steve zgperms.admin", "/perms groupCreate Staff",
				"/perms groupAddPerm Staff a.perm", "/perms confirm");
		// With no arguments, a player gets a clickable suggestion, shown by the stub chat as
		// "[suggest_command: ...]".
		assertTrue(run("Steve: /perms groupAddPlayer").contains("[suggest_command: /perms groupAddPlayer Staff <PLAYER>]"));
		// "!!" fails the name lookup: the stub UUIDFetcher gives null for anything outside
		// \w{3,16}.
		assertTrue(run("/perms groupAddPlayer Staff !!").contains("It seems like !! isn't a player!"));
		assertTrue(run("/perms groupRemovePlayer Staff !!").contains("It seems like !! isn't a player!"));
		run("/perms groupAddPlayer Staff Steve", "/perms confirm");
		assertEquals(Arrays.asList("Staff"), data().getStringList(user("Steve") + "groups"));
		assertTrue(has("Steve", "a.perm"));
		run("/perms groupRemovePlayer Staff Steve", "/perms confirm");
		assertEquals(Collections.emptyList(), data().getStringList(user("Steve") + "groups"));
		assertFalse(has("Steve", "a.perm"));
	}

	@Test
	public void heritageGivesAndTakesTheSourceGroupsPermissions() {
		run("/perms groupCreate Staff -d", "/perms groupCreate Helper", "/perms groupAddPerm Helper helper.perm",
				"/perms confirm", "join Steve");
		// The lower-case "staff" is still refused as Staff itself, so the self check ignores case.
		assertTrue(run("/perms groupAddHeritage Staff staff").contains("The group Staff can't inherit from its self."));
		run("/perms groupAddHeritage Staff Helper", "/perms confirm");
		assertTrue(has("Steve", "helper.perm"));
		run("/perms groupRemoveHeritage Staff Helper", "/perms confirm");
		assertFalse(has("Steve", "helper.perm"));
	}

	@Test
	public void setPrefixAndSuffixAreStoredAndTheSameAgainRefused() {
		// The words after the group name are joined, each followed by a space. For example,
		// "&c[Staff]" and "Team" give "&c[Staff] Team ".
		run("/perms groupCreate Staff", "/perms groupSetPrefix Staff &c[Staff] Team", "/perms groupSetSuffix Staff &7!");
		assertEquals("&c[Staff] Team ", data().getString("groups.Staff.prefix"));
		assertEquals("&7! ", data().getString("groups.Staff.suffix"));
		// Setting the stored text again, trailing space and all, is refused for both prefix and
		// suffix.
		assertTrue(run("/perms groupSetPrefix Staff &c[Staff] Team").contains("The group ``Staff'' all ready has this as a prefix."));
		assertTrue(run("/perms groupSetSuffix Staff &7!").contains("The group ``Staff'' all ready has this as a suffix."));
	}
}
