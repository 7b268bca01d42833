package ch.tormelia.appserver.module;

import java.util.Vector;

/**
 * A request that the application server hands to a module.
 */
public interface Request
{
	/**
	 * @return the request id.
	 */
	public int getRequestId();
	/**
	 * @return the arguments.
	 */
	public Vector getArguments();
	/**
	 * sets the results.
	 */
	public void setResults(Vector results);
	/**
	 * sets the error.
	 */
	public void setError(int code, String message);
};
