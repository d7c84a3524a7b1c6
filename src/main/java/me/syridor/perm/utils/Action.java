/*
 * Lists the command actions, each built with a conformation flag kept in a private field.
 */
package me.syridor.perm.utils;

public enum Action {
	
	GROUP_ADD_HERITAGE(true),
	GROUP_ADD_PERM(true),
	GROUP_ADD_PLAYER(true),
	GROUP_CREATE(false),
	GROUP_DELETE(true),
	GROUP_REMOVE_HERITAGE(true),
	GROUP_REMOVE_PERM(true),
	GROUP_REMOVE_PLAYER(true),
	GROUP_SET_PREFIX(false),
	GROUP_SET_SUFFIX(false),
	
	PLAYER_ADD_PERM(true),
	PLAYER_HAS_PERM(true),
	PLAYER_INFORMATION(false),
	PLAYER_REMOVE_PERM(false),
	PLAYER_SET_SUFFIX(false),
	PLAYER_SET_PREFIX(false),
	
	HELP(false),
	RELOAD(false);
	
	/**
	 * True for nine constants, including PLAYER_ADD_PERM and PLAYER_HAS_PERM, and false for nine,
	 * among them PLAYER_REMOVE_PERM.
	 */
	private boolean conformation;
	
	private Action(boolean conformation)
	{
		this.conformation = conformation;
	}

}
