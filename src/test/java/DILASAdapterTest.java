/*
 * Runs the module as the host joins it: init with the host stand-in, then execute on the server
 * that init registered under DILAS, against the DILAS stand-in on a free port.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ch.tormelia.appserver.module.RequestServer;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;
import javax.imageio.ImageIO;
import org.junit.Test;

public class DILASAdapterTest
{
	private AppServerStandIn app;

	private RequestServer start(Properties options)
	{
		app = new AppServerStandIn(options);
		new DILASAdapter().init(app);
		return (RequestServer)app.postServers.get("DILAS");
	}
	/**
	 * Sends request id 1 whose arguments are the file name, layer, 0, width, height, four
	 * coordinates and the params string. The expected query in the test shows the coordinates cut
	 * to whole numbers, for example 600123.7 to 600123, with the larger north value, 201000.5,
	 * going to -nul.
	 */
	private static RequestStandIn getImage(RequestServer server, int width, int height, String params)
	{
		RequestStandIn r = new RequestStandIn(1, new Vector(Arrays.asList("map.jpg", "layer", 0, width, height,
			600123.7, 200100.2, 601000.9, 201000.5, params)));
		server.execute(r);
		return r;
	}
	/**
	 * Reads the three characters before ".jpg", so "host123.jpg" gives 123. This only works while
	 * the id in the name has exactly three digits.
	 */
	private static int imageId(RequestStandIn r)
	{
		String url = (String)r.results.get(0);
		return Integer.parseInt(url.substring(url.length() - 7, url.length() - 4));
	}

	@Test
	public void initRegistersTheModuleUnderDILAS()
	{
		RequestServer server = start(new Properties());
		assertTrue(server instanceof DILASAdapter);
		// init also stores the host in the static DILASAdapter.app, so a later start in any test
		// replaces it.
		assertSame(app, DILASAdapter.app);
	}
	@Test
	public void getImageAsksTheServiceAndReturnsWhereTheImageAppears() throws Exception
	{
		File folder = Files.createTempDirectory("dilas").toFile();
		DILASStandIn dilas = new DILASStandIn(folder);
		// Port 0 lets the system pick a free port, and that port is then read back for the request
		// URL.
		HttpServer http = dilas.start(0);
		Properties options = new Properties();
		options.setProperty("DILASAdapter.DILAS_REQUEST_URL", "http://127.0.0.1:" + http.getAddress().getPort() + "/dilas");
		options.setProperty("DILASAdapter.DILAS_RESPONSE_URL", "http://images");
		options.setProperty("DILASAdapter.SERVER_NAME", "host");
		RequestServer server = start(options);

		// The expected query shows each field URL-encoded: the space becomes +, the / becomes %2F
		// and the & becomes %26. The empty third field adds no parameter.
		RequestStandIn first = getImage(server, 40, 30, "M 1;near/est;;P&1");
		String image = "host" + imageId(first) + ".jpg";
		assertEquals(Arrays.asList("http://images/" + image), first.results);
		BufferedImage jpeg = ImageIO.read(new File(folder, image));
		assertEquals(40, jpeg.getWidth());
		assertEquals(30, jpeg.getHeight());
		assertEquals("-eul=600123&-nul=201000&-elr=601000&-nlr=200100&-mos_id=M+1&-resamp_method=near%2Fest&-prof_id=P%261&-fs&-overwrite&-file="
			+ image + "&-out_width=40&-out_height=30", dilas.lastQuery);

		// Changed after init, so this expects the option to be read again on each request, joined
		// with a backslash.
		app.setOption("DILASAdapter", "DILAS_RESPONSE_URL", "C:\\images");
		RequestStandIn second = getImage(server, 4, 3, "M1");
		// Image ids are expected to rise by one per request.
		assertEquals(imageId(first) + 1, imageId(second));
		assertEquals("C:\\images\\host" + imageId(second) + ".jpg", second.results.get(0));
		// With a single field, no -resamp_method or -prof_id appears before -fs.
		assertTrue(dilas.lastQuery.startsWith("-eul=600123&-nul=201000&-elr=601000&-nlr=200100&-mos_id=M1&-fs&"));

		http.stop(0);
		// A service that cannot be reached still gives results holding one null, not an error.
		assertEquals(Arrays.asList((Object)null), getImage(server, 4, 3, "").results);
	}
	@Test
	public void anUnknownRequestIdIsAnError()
	{
		RequestStandIn r = new RequestStandIn(2, new Vector());
		start(new Properties()).execute(r);
		// Request id 2 is unknown to the adapter, so it expects error code 3 with results left
		// unset.
		assertEquals(3, r.errorCode);
		assertNull(r.results);
	}
	@Test
	public void initSetsTheProxyOnlyWhenHostAndPortAreSet()
	{
		// init changes JVM-wide proxy properties, so they are restored here to keep them out of
		// other tests.
		Properties saved = (Properties)System.getProperties().clone();
		try
		{
			Properties options = new Properties();
			options.setProperty("DILASAdapter.PROXY_HOST", "proxy.local");
			start(options);
			// A host without a port leaves the proxy properties unset.
			assertNull(System.getProperty("proxyHost"));
			options.setProperty("DILASAdapter.PROXY_PORT", "3128");
			start(options);
			assertEquals("proxy.local", System.getProperty("proxyHost"));
			assertEquals("3128", System.getProperty("proxyPort"));
			assertEquals("true", System.getProperty("proxySet"));
		}
		finally
		{
			System.setProperties(saved);
		}
	}
	@Test
	public void configDBReadsAndWritesTheModuleOptions()
	{
		start(new Properties());
		// With no options, the expected defaults are "appserver" and "OFF".
		assertEquals("appserver", ConfigDB.getServerName());
		assertEquals("OFF", ConfigDB.getDebug());
		ConfigDB.setOption("DEBUG", "ON");
		// ConfigDB.setOption writes through to the host's options under the module name
		// DILASAdapter.
		assertEquals("ON", app.getOption("DILASAdapter", "DEBUG"));
		assertEquals("ON", ConfigDB.getDebug());
	}
}
