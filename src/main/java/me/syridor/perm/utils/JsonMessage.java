package me.syridor.perm.utils;

import com.google.gson.JsonObject;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * One raw JSON chat line with an optional hover text and click action, sent as a chat packet.
 * Gson writes the JSON, so quotes, backslashes and newlines in the text stay valid.
 */
public class JsonMessage {
	
	private JsonObject json = new JsonObject();
	
	public JsonMessage(String text)
	{
		json.addProperty("text", text);
	}
	
	/**
	 * Each line is its own row of the hover text.
	 */
	public void addHoverText(String... lines)
	{
		json.add("hoverEvent", event("show_text", String.join("\n", lines)));
	}
	
	/**
	 * A click puts the command in the chat box.
	 */
	public void addCommandSuggestion(String command)
	{
		json.add("clickEvent", event("suggest_command", command));
	}
	
	/**
	 * A click runs the command.
	 */
	public void addCommandExecutor(String command)
	{
		json.add("clickEvent", event("run_command", command));
	}
	
	public void send(Player player)
	{
		IChatBaseComponent comp = IChatBaseComponent.ChatSerializer.a(json.toString());
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutChat(comp));
	}
	
	private static JsonObject event(String action, String value)
	{
		JsonObject event = new JsonObject();
		event.addProperty("action", action);
		event.addProperty("value", value);
		return event;
	}

}
