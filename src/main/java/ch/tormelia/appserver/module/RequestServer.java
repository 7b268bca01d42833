package ch.tormelia.appserver.module;

/**
 * A module that the application server loads and hands requests to.
 */
public interface RequestServer
{
	/**
	 * initializes the module.
	 */
	public void init(AppServer app);
	/**
	 * terminates the module.
	 */
	public void terminate();
	/**
	 * @return the module name.
	 */
	public String getName();
	/**
	 * @return the module version.
	 */
	public String getVersion();
	/**
	 * @return the load order.
	 */
	public int getLoadOrder();
	/**
	 * executes a request.
	 */
	public void execute(Request r);
};
