package ch.tormelia.appserver.util;

/**
 * Logger of the application server.
 */
public interface Logger
{
	/**
	 * logs a message.
	 */
	public void message(String message);
	/**
	 * logs an error.
	 */
	public void error(String message);
};
