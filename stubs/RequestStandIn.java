/*
 * Stand-in for the application server's request: a plain holder of the id, the arguments, the
 * results and the error.
 */
import ch.tormelia.appserver.module.Request;

import java.util.Vector;

public class RequestStandIn implements Request
{
	int requestId;
	Vector arguments;
	Vector results;
	int errorCode;
	String errorMessage;

	public RequestStandIn(int requestId, Vector arguments)
	{
		this.requestId = requestId;
		this.arguments = arguments;
	}
	public int getRequestId()
	{
		return requestId;
	}
	public Vector getArguments()
	{
		return arguments;
	}
	public void setResults(Vector results)
	{
		this.results = results;
	}
	public void setError(int code, String message)
	{
		errorCode = code;
		errorMessage = message;
	}
};
