// Stand-in for the Bukkit server (see README): the colours and formats the plug-in uses.
package org.bukkit;

public enum ChatColor {
	GOLD('6'), GRAY('7'), DARK_GRAY('8'), BLUE('9'), GREEN('a'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'),
	BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), ITALIC('o'), RESET('r');

	private static final String CODES = "0-9A-Fa-fK-Ok-oRr";
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[" + CODES + "])", "\u00A7");
	}

	/** Used by the stand-in host, which prints text without its colour codes. */
	public static String stripColor(String text) {
		return text.replaceAll("\u00A7[" + CODES + "]", "");
	}
}
