/*
 * Stand-in for the application server that loads this module; the real host is not rebuilt.
 * Options come from a properties file with keys <module>.<option>, the directory getters read
 * TEMP_DIR, DATA_DIR, USER_DIR, SYSTEM_DIR and BIN_DIR from it, loggers print each line tagged
 * with their name, and POST servers are kept by path. Every other member is unsupported.
 * Run: java -cp target/classes:target/test-classes AppServerStandIn <options file> <module class> <path>
 * then type requests, one a line: the request id, then the arguments, separated by whitespace.
 */
import ch.tormelia.appserver.module.AppServer;
import ch.tormelia.appserver.module.RequestServer;
import ch.tormelia.appserver.util.Logger;
import ch.tormelia.util.Map;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class AppServerStandIn implements AppServer
{
	final Properties options;
	final Hashtable postServers = new Hashtable();

	public AppServerStandIn(Properties options)
	{
		this.options = options;
	}
	public String getOption(String module, String option)
	{
		return options.getProperty(module + "." + option);
	}
	public void setOption(String module, String option, String value)
	{
		options.setProperty(module + "." + option, value);
	}
	public String getOptionNVL(String module, String option, String nvl)
	{
		return options.getProperty(module + "." + option, nvl);
	}
	public Hashtable getOptions(String module)
	{
		Hashtable h = new Hashtable();
		for(String key : options.stringPropertyNames())
		{
			if(key.startsWith(module + "."))
			{
				h.put(key.substring(module.length() + 1), options.getProperty(key));
			}
		}
		return h;
	}
	public String getTempDir()
	{
		return options.getProperty("TEMP_DIR");
	}
	public String getDataDir()
	{
		return options.getProperty("DATA_DIR");
	}
	public String getUserDir()
	{
		return options.getProperty("USER_DIR");
	}
	public String getSystemDir()
	{
		return options.getProperty("SYSTEM_DIR");
	}
	public String getBinDir()
	{
		return options.getProperty("BIN_DIR");
	}
	public Logger getLogger(String name)
	{
		return new Logger()
		{
			public void message(String message)
			{
				System.out.println(name + ": " + message);
			}
			public void error(String message)
			{
				System.err.println(name + ": ERROR " + message);
			}
		};
	}
	public void registerHttpPOSTServer(RequestServer server, String path)
	{
		postServers.put(path, server);
	}
	public void setOptions(java.util.Hashtable o)
	{
		throw new UnsupportedOperationException();
	}
	public Hashtable getOptions()
	{
		throw new UnsupportedOperationException();
	}
	public String getICSCommand()
	{
		throw new UnsupportedOperationException();
	}
	public String getRootDir()
	{
		throw new UnsupportedOperationException();
	}
	public String getHost()
	{
		throw new UnsupportedOperationException();
	}
	public boolean sendEMail(String from, String to, String subject)
	{
		throw new UnsupportedOperationException();
	}
	public boolean sendEMail(String from, String to, String subject, Vector body)
	{
		throw new UnsupportedOperationException();
	}
	public boolean sendEMail(String from, String to, String subject, String cc, Vector body)
	{
		throw new UnsupportedOperationException();
	}
	public String getServerURLByName(String name)
	{
		throw new UnsupportedOperationException();
	}
	public String getServerNameByURL(String url)
	{
		throw new UnsupportedOperationException();
	}
	public String getMappedPathByURL(String nform, String path)
	{
		throw new UnsupportedOperationException();
	}
	public String getAppliName()
	{
		throw new UnsupportedOperationException();
	}
	public Hashtable getModuleVersions()
	{
		throw new UnsupportedOperationException();
	}
	public Vector getLogTail()
	{
		throw new UnsupportedOperationException();
	}
	public void registerUrl(String appli, String file)
	{
		throw new UnsupportedOperationException();
	}
	public void unregisterUrl(String file)
	{
		throw new UnsupportedOperationException();
	}
	public void logStatistics(String event, String request, String response)
	{
		throw new UnsupportedOperationException();
	}
	public void setMonitorValue(String key, String value)
	{
		throw new UnsupportedOperationException();
	}
	public String getMonitorValue(String key)
	{
		throw new UnsupportedOperationException();
	}
	public Map getMonitorValues()
	{
		throw new UnsupportedOperationException();
	}
	public Hashtable getService(String service, String user, long mseconds)
	{
		throw new UnsupportedOperationException();
	}
	public String getFreeServer(String service, long mseconds)
	{
		throw new UnsupportedOperationException();
	}
	public String grantFreeServer(String service, long mseconds)
	{
		throw new UnsupportedOperationException();
	}
	public void revokeServer(String service, String server)
	{
		throw new UnsupportedOperationException();
	}
	public Vector getServers(String service)
	{
		throw new UnsupportedOperationException();
	}
	public void registerHttpGETServer(RequestServer server, String path)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * A whole number is passed as an Integer, a number with a decimal point as a Double, anything
	 * else as a String.
	 */
	static Object argument(String token)
	{
		if(token.matches("-?\\d+"))
		{
			return Integer.valueOf(token);
		}
		if(token.matches("-?\\d*\\.\\d+"))
		{
			return Double.valueOf(token);
		}
		return token;
	}
	public static void main(String[] args) throws Exception
	{
		Properties options = new Properties();
		options.load(new FileReader(args[0]));
		AppServerStandIn app = new AppServerStandIn(options);
		RequestServer module = (RequestServer)Class.forName(args[1]).getDeclaredConstructor().newInstance();
		module.init(app);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while((line = in.readLine()) != null)
		{
			String[] tokens = line.trim().split("\\s+");
			if(tokens[0].equals(""))
			{
				continue;
			}
			RequestServer server = (RequestServer)app.postServers.get(args[2]);
			if(server == null)
			{
				System.out.println("no server registered under " + args[2]);
				continue;
			}
			Vector arguments = new Vector();
			for(int i = 1; i < tokens.length; i ++)
			{
				arguments.add(argument(tokens[i]));
			}
			RequestStandIn r = new RequestStandIn(Integer.parseInt(tokens[0]), arguments);
			server.execute(r);
			if(r.errorMessage != null)
			{
				System.out.println("error " + r.errorCode + ": " + r.errorMessage);
			}
			else
			{
				System.out.println("results " + r.results);
			}
		}
		module.terminate();
	}
};
