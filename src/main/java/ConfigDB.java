/*
 * Acts as a static front for this module's settings: option reads and writes go to the shared
 * AppServer held in DILASAdapter.app under the module name, and directory lookups pass straight
 * through. Every method uses that field, so none may be called before DILASAdapter.init has stored
 * the server.
 */
import java.util.Hashtable;

public class ConfigDB
{
	public static void initialize()
	{
	}
	public static String getOption(String option)
	{
		return DILASAdapter.app.getOption(DILASAdapter.ModuleName, option);
	}
	public static String getOptionNVL(String option, String nvl)
	{
		return DILASAdapter.app.getOptionNVL(DILASAdapter.ModuleName, option, nvl);
	}
	public static Hashtable getOptions()
	{
		return DILASAdapter.app.getOptions(DILASAdapter.ModuleName);
	}
	public static void setOption(String option, String value)
	{
		DILASAdapter.app.setOption(DILASAdapter.ModuleName, option, value);
	}
	/**
	 * Falls back to "appserver" when SERVER_NAME is unset; DILASImpl uses the result as the prefix
	 * of generated image file names.
	 */
	public static String getServerName()
	{
		String server = ConfigDB.getOption("SERVER_NAME");
		if(server == null)
		{
			server = "appserver";
		}
		return server;
	}
	public static String getSystemDir()
	{
		return DILASAdapter.app.getSystemDir();
	}
	public static String getUserDir()
	{
		return DILASAdapter.app.getUserDir();
	}
	public static String getBinDir()
	{
		return DILASAdapter.app.getBinDir();
	}
	public static String getTempDir()
	{
		return DILASAdapter.app.getTempDir();
	}
	public static String getDataDir()
	{
		return DILASAdapter.app.getDataDir();
	}
	public static String getDebug()
	{
		String debug = ConfigDB.getOption("DEBUG");
		if(debug == null)
		{
			return "OFF";
		}
		return debug;
	}
}
