/*
 * Checked exception whose caller-supplied message is kept in its own field and returned by the
 * overridden getMessage.
 */
package me.syridor.perm.utils.exception;

public class ZGPermissionsGroupException extends Exception {
	
	private String message;
	
	public ZGPermissionsGroupException(String message)
	{
		this.message = message;
	}
	
	@Override
	public String getMessage()
	{
		return message;
	}

}
