/*
 * Category that each sub-command declares; its name appears in the group list hover text.
 */
package me.syridor.perm.commands.subcommands;

public enum CommandType {
	UTILITIES_COMMAND, 
	PLAYER_COMMAND, 
	GROUP_COMMAND
}
