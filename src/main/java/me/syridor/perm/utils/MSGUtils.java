/*
 * Builds chat messages that start with a shared yellow bold " * " marker and colours the text red,
 * yellow or green by severity, then sends them to a player or any command sender.
 */
package me.syridor.perm.utils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MSGUtils {
	
	/**
	 * Ends in green, so goodMessage needs no colour of its own; reassigning it changes every
	 * message built afterwards.
	 */
	public static String prefix = "" + ChatColor.YELLOW + ChatColor.BOLD + " * " + ChatColor.GREEN;
	
	public static void sendBad(Player sender, String message)
	{
		sender.sendMessage(MSGUtils.badMessage(message));
	}
	
	public static void sendWarn(Player sender, String message)
	{
		sender.sendMessage(MSGUtils.warnMessage(message));
	}
	
	public static void sendGood(Player sender, String message)
	{
		sender.sendMessage(MSGUtils.goodMessage(message));
	}
	
	/**
	 * A Player is also a CommandSender; both overload sets give identical text, the Player ones
	 * chosen when the argument's static type is Player.
	 */
	public static void sendBad(CommandSender sender, String message)
	{
		sender.sendMessage(MSGUtils.badMessage(message));
	}
	
	public static void sendWarn(CommandSender sender, String message)
	{
		sender.sendMessage(MSGUtils.warnMessage(message));
	}
	
	public static void sendGood(CommandSender sender, String message)
	{
		sender.sendMessage(MSGUtils.goodMessage(message));
	}
	
	public static String badMessage(String message)
	{
		return MSGUtils.prefix + ChatColor.RED + message;
	}
	
	public static String warnMessage(String message)
	{
		return MSGUtils.prefix + ChatColor.YELLOW + message;
	}

	public static String goodMessage(String message)
	{
		return MSGUtils.prefix + message;
	}

}
