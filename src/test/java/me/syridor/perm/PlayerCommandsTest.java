/*
 * Drives the player sub-commands, which apply at once without a confirm and save under
 * users.<uuid>. The UUID comes from the name lookup, so these commands also work on players who
 * never joined.
 */
package me.syridor.perm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import com.evilmidget38.UUIDFetcher;

import org.junit.Test;

/** The player sub-commands. */
public class PlayerCommandsTest extends ServerTestBase {

	@Test
	public void addAndRemovePermWriteUnderTheUuidAndTakeEffectAtOnce() throws Exception {
		run("join Steve");
		// The added perm is saved and is live for the online Steve at once. Adding it a second
		// time is refused, and removing it twice is refused the same way.
		assertTrue(run("/perms playerAddPerm Steve own.perm").contains("You have added the permission own.perm to Steve."));
		assertEquals(Arrays.asList("own.perm"), data().getStringList(user("Steve") + "permissions"));
		assertTrue(has("Steve", "own.perm"));
		assertTrue(run("/perms playerAddPerm Steve own.perm").contains("Player Steve all ready has the perm own.perm!"));

		assertTrue(run("/perms playerRemovePerm Steve own.perm").contains("You have removed the perm own.perm from Steve."));
		assertEquals(Collections.emptyList(), data().getStringList(user("Steve") + "permissions"));
		assertFalse(has("Steve", "own.perm"));
		assertTrue(run("/perms playerRemovePerm Steve own.perm").contains("Player Steve does not have the perm own.perm!"));

		// "no-name" has a hyphen, so the stub lookup gives null and the command answers that it
		// isn't a player.
		assertTrue(run("/perms playerAddPerm no-name own.perm").contains("It seems like no-name isn't a player!"));

		// Once Staff is a default group holding own.perm, removing Steve's own copy leaves him the
		// permission through the group.
		run("/perms groupCreate Staff -d", "/perms groupAddPerm Staff own.perm", "/perms confirm",
				"/perms playerAddPerm Steve own.perm", "/perms playerRemovePerm Steve own.perm");
		assertTrue(has("Steve", "own.perm"));
	}

	@Test
	public void hasPermAnswersAndOffersTheOppositeCommand() {
		// Steve gets admin so he can run the command himself; his answer comes back as JSON chat
		// with a click action.
		run("join Steve", "/perms playerAddPerm Steve zgperms.admin");
		String held = run("Steve: /perms playerHasPerm Steve zgperms.admin");
		assertTrue(held.contains("The player Steve has the permission zgperms.admin."));
		// A held permission offers the remove command to run, and a missing one offers the add
		// command.
		assertTrue(held.contains("[run_command: /perms playerRemovePerm Steve zgperms.admin]"));
		String missing = run("Steve: /perms playerHasPerm Steve other.perm");
		assertTrue(missing.contains("The player Steve doesn't have the permission other.perm."));
		assertTrue(missing.contains("[run_command: /perms playerAddPerm Steve other.perm]"));
	}

	@Test
	public void informationShowsNamePrefixSuffixUuidPermissionsAndGroups() throws Exception {
		// Steve never joins here: the group and the player commands resolve him through the name
		// lookup alone.
		run("/perms groupCreate Staff", "/perms groupAddPlayer Staff Steve", "/perms confirm",
				"/perms playerAddPerm Steve own.perm", "/perms playerSetPrefix Steve &c[P]");
		// The prefix shows as '[P] ' because the console prints without colour codes. An unset
		// suffix shows as 'Nothing'.
		assertEquals(" * Name: Steve\n * Prefix: '[P] '\n * Suffix: 'Nothing'\n * UUID: " + UUIDFetcher.getUUIDOf("Steve")
				+ "\n * Permissions: [own.perm]\n * Groups: [Staff]\n", run("/perms playerInformation Steve"));
	}

	@Test
	public void setPrefixAndSuffixJoinTheWordsAndRefuseTheSameAgain() throws Exception {
		// Steve is offline and the words are joined, each followed by a space, so "&7the" and
		// "Great" become "&7the Great ".
		run("/perms playerSetPrefix Steve &c[VIP] Pro", "/perms playerSetSuffix Steve &7the Great");
		assertEquals("&c[VIP] Pro ", data().getString(user("Steve") + "prefix"));
		assertEquals("&7the Great ", data().getString(user("Steve") + "suffix"));
		assertTrue(run("/perms playerSetPrefix Steve &c[VIP] Pro").contains("The player ``Steve'' all ready has this as a prefix."));
		assertTrue(run("/perms playerSetSuffix Steve &7the Great").contains("The player ``Steve'' all ready has this as a suffix."));
	}
}
