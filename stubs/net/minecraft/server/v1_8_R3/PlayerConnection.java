// Stand-in for the Minecraft server (see README): a chat packet reaches the player as one line of
// its text, click action and hover text.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

public class PlayerConnection {
	private final CraftPlayer player;

	PlayerConnection(CraftPlayer player) {
		this.player = player;
	}

	public void sendPacket(PacketPlayOutChat packet) {
		player.sendMessage(packet.component.describe());
	}
}
