// Stand-in for the Minecraft server (see README): raw JSON chat, parsed with Gson.
package net.minecraft.server.v1_8_R3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class IChatBaseComponent {
	private final JsonElement json;

	private IChatBaseComponent(JsonElement json) {
		this.json = json;
	}

	public static class ChatSerializer {
		/** Lenient, as a client reads chat: raw newlines inside strings are taken. */
		public static IChatBaseComponent a(String json) {
			return new IChatBaseComponent(JsonParser.parseString(json));
		}
	}

	/** The text, then "[action: value]" for a click and "[hover: text]", rows split by " | ". */
	String describe() {
		StringBuilder text = new StringBuilder();
		StringBuilder events = new StringBuilder();
		walk(json, text, events);
		return text.append(events).toString();
	}

	private static void walk(JsonElement e, StringBuilder text, StringBuilder events) {
		if (e.isJsonPrimitive())
			text.append(e.getAsString());
		else if (e.isJsonArray())
			for (JsonElement child : e.getAsJsonArray())
				walk(child, text, events);
		else if (e.isJsonObject()) {
			JsonObject o = e.getAsJsonObject();
			if (o.has("text"))
				text.append(o.get("text").getAsString());
			if (o.has("extra"))
				walk(o.get("extra"), text, events);
			if (o.has("clickEvent")) {
				JsonObject click = o.getAsJsonObject("clickEvent");
				events.append(" [").append(click.get("action").getAsString()).append(": ").append(click.get("value").getAsString()).append("]");
			}
			if (o.has("hoverEvent")) {
				StringBuilder hover = new StringBuilder();
				walk(o.getAsJsonObject("hoverEvent").get("value"), hover, new StringBuilder());
				events.append(" [hover: ").append(hover.toString().replace("\n", " | ")).append("]");
			}
		}
	}
}
