/*
 * Plugs the raster module into the application server: init stores the server in a static field
 * that ConfigDB and DILASImpl read, installs the logger, registers this object for HTTP POST
 * requests on the DILAS path, then applies proxy settings and logs the configured URLs. Each
 * incoming request is handed to a fresh DILASImpl, which builds the remote image request.
 */
import ch.tormelia.appserver.module.AppServer;
import ch.tormelia.appserver.module.Request;
import ch.tormelia.appserver.module.RequestServer;

import java.io.File;
import java.util.Properties;

public class DILASAdapter implements RequestServer
{
	public static final String ModuleName = "DILASAdapter";
	public static final String ModuleVersion = "1.0e";
	public static final String APPLI = ModuleName + " " + ModuleVersion;
	public static final String RasterService= "DILAS";
	public static AppServer app;

	/**
	 * Order matters: the static app field must be set before ConfigDB or the logger is used, and
	 * the logger before initialize writes messages.
	 */
	public void init(AppServer app)
	{
		DILASAdapter.app = app;
		Log.setLogger(app.getLogger("DIL"));
		ConfigDB.initialize();
		app.registerHttpPOSTServer(this, RasterService);
		initialize();
 	}
	public void terminate()
	{
	}
	public String getName()
	{
		return ModuleName;
	}
	public String getVersion()
	{
		return ModuleVersion;
	}
	public int getLoadOrder()
	{
		return 3;
	}
	/**
	 * A new DILASImpl per call means the per-request fields set in execute are never shared
	 * between calls.
	 */
	public void execute(Request r)
	{
		new DILASImpl().execute(r);
	}
	/**
	 * Sets JVM-wide system properties, so the proxy applies to every URL connection in the
	 * process; nothing is set unless both PROXY_HOST and PROXY_PORT are configured.
	 */
	public static void setProxy()
	{
		String proxyHost = ConfigDB.getOption("PROXY_HOST");
		if(proxyHost != null)
		{
			String proxyPort = ConfigDB.getOption("PROXY_PORT");
			if(proxyPort == null)
			{
				return;
			}
			Properties p = System.getProperties();
			p.put("proxySet", "true");
			p.put("proxyHost", proxyHost);
			p.put("proxyPort", proxyPort);
			System.setProperties(p);
		}
	}

	private static void testDirectory(String dir, String message)
	{
		if(dir == null)
		{
			Log.syserr(message + " is null");
			SysUtil.exit();
		}
		File f = new File(dir);
		if(!f.isDirectory())
		{
			Log.syserr("directory " + dir + " not found.");
			SysUtil.exit();
		}
		Log.message(message + " is " + dir);
	}
	private static void testOrCreateDirectory(String dir, String message)
	{
		if(dir == null)
		{
			Log.syserr(message + " is null");
			SysUtil.exit();
		}
		File f = new File(dir);
		if(!f.exists())
		{
			if(f.mkdir())
			{
				Log.message("directory " + dir + " created.");
			}
			else
			{
				Log.syserr("unable to create directory " + dir + ".");
				SysUtil.exit();
			}
		}
		Log.message(message + " is " + dir);
	}
	private static void testEnvironment()
	{
		Log.incNestLevel();
		Log.message("DILAS_RESPONSE_URL is " + ConfigDB.getOption("DILAS_RESPONSE_URL"));
		Log.message("DILAS_REQUEST_URL is " + ConfigDB.getOption("DILAS_REQUEST_URL"));
		Log.decNestLevel();
	}
	/**
	 * Failures are only logged, so the module stays registered even if setup throws.
	 */
	public static void initialize()
	{
		try
		{
			DILASAdapter.setProxy();
			Log.message("testing environment ...");
			DILASAdapter.testEnvironment();
		}
		catch(Exception e)
		{
			Log.syserr(e.toString());
		}
	}

};
