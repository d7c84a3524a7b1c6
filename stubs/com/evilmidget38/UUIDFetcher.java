// Stand-in for the account name lookup service (see README): a valid account name gives that
// name's offline-mode UUID, the one the stand-in server gives a player who joins with it; any
// other name gives null, as the service does for an unknown name.
package com.evilmidget38;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class UUIDFetcher {
	public static UUID getUUIDOf(String name) throws Exception {
		if (!name.matches("\\w{3,16}"))
			return null;
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}
}
