package ch.tormelia.appserver.module;

import ch.tormelia.appserver.util.Logger;
import ch.tormelia.util.Map;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Application Server Interface.
 */
public interface AppServer
{
	/**
	 * @return the option value.
	 */
	public String getOption(String module, String option);
	/**
	 * sets the option value.
	 * @param module
	 * @param option
	 * @param value
	 */
	public void setOption(String module, String option, String value);
	/**
	 * set options.
	 * @param o
	 */
	public void setOptions(java.util.Hashtable o);
	/**
	 * @return the option value nvl.
	 */
	public String getOptionNVL(String module, String option, String nvl);
	/**
	 * @return the options.
	 */
	public Hashtable getOptions();
	/**
	 * @return the options.
	 */
	public Hashtable getOptions(String module);
	/**
	 * @return the temp dir.
	 */
	public String getTempDir();
	/**
	 * @return the application data dir.
	 */
	public String getDataDir();
	/**
	 * @return the user data dir.
	 */
	public String getUserDir();
	/**
	 * @return the system data dir.
	 */
	public String getSystemDir();
	/**
	 * @return the bin dir.
	 */
	public String getBinDir();
	/**
	 * @return the ICS command.
	 */
	public String getICSCommand();
	/**
	 * @return the root dir.
	 */
	public String getRootDir();
	/**
	 * @return the host name.
	 */
	public String getHost();
	/**
	 * @return the logger.
	 */
	public Logger getLogger(String name);
	/**
	 * sends an e-mail.
	 */
	public boolean sendEMail(String from, String to, String subject);
	/**
	 * sends an e-mail.
	 */
	public boolean sendEMail(String from, String to, String subject, Vector body);
	/**
	 * sends an e-mail.
	 */
	public boolean sendEMail(String from, String to, String subject, String cc, Vector body);
	/**
	 * @return URL for server.
	 * @param name
	 */
	public String getServerURLByName(String name);
	/**
	 * @return name for URL.
	 * @param url
	 */
	public String getServerNameByURL(String url);
	/**
	 * @return mapped path by URL.
	 * @param nform
	 * @param path
	 */
	public String getMappedPathByURL(String nform, String path);
	/**
	 * @return the appli name.
	 */
	public String getAppliName();
	/**
	 * @return versions of all registered modules.
	 */
	public Hashtable getModuleVersions();
	/**
	 * @return lines at the and of the log file.
	 */
	public Vector getLogTail();
	/**
	 * registers a URL.
	 */
	public void registerUrl(String appli, String file);
	/**
	 * unregisters a URL.
	 */
	public void unregisterUrl(String file);
	/**
	 * logs statistics.
	 */
	public void logStatistics(String event, String request, String response);
	/**
	 * sets a monitor value.
	 */
	public void setMonitorValue(String key, String value);
	/**
	 * @return the monitor value.
	 */
	public String getMonitorValue(String key);
	/**
	 * @return the monitor values.
	 */
	public Map getMonitorValues();
	/**
	 * @return the service.
	 */
	public Hashtable getService(String service, String user, long mseconds);
	/**
	 * @return a free server.
	 */
	public String getFreeServer(String service, long mseconds);
	/**
	 * @return the granted free server.
	 */
	public String grantFreeServer(String service, long mseconds);
	/**
	 * revokes a server.
	 */
	public void revokeServer(String service, String server);
	/**
	 * @return the servers.
	 */
	public Vector getServers(String service);
	/**
	 * register POST request server.
	 * @param server
	 * @param path
	 */
	public void registerHttpPOSTServer(RequestServer server, String path);

	/**
	 * register GET request server.
	 * @param server
	 * @param path
	 */
	public void registerHttpGETServer(RequestServer server, String path);
};
