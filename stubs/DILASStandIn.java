/*
 * Stand-in for the remote DILAS raster service; the real renderer is not rebuilt. It listens on
 * 127.0.0.1, and for each request writes a blank JPEG of -out_width by -out_height under the name
 * -file into the image folder and answers 200; a request without them answers 400.
 * Run: java -cp target/test-classes DILASStandIn <port> <image folder>
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Hashtable;
import javax.imageio.ImageIO;

public class DILASStandIn implements HttpHandler
{
	final File folder;
	String lastQuery;

	public DILASStandIn(File folder)
	{
		this.folder = folder;
	}
	public HttpServer start(int port) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
		return server;
	}
	public void handle(HttpExchange x) throws IOException
	{
		lastQuery = x.getRequestURI().getRawQuery();
		Hashtable query = new Hashtable();
		for(String pair : String.valueOf(lastQuery).split("&"))
		{
			int index = pair.indexOf('=');
			if(index > 0)
			{
				query.put(pair.substring(0, index), URLDecoder.decode(pair.substring(index + 1), "UTF-8"));
			}
		}
		String file = (String)query.get("-file");
		String width = (String)query.get("-out_width");
		String height = (String)query.get("-out_height");
		int status = 400;
		String answer = "-file, -out_width and -out_height are needed";
		if(file != null && width != null && height != null)
		{
			BufferedImage image = new BufferedImage(Integer.parseInt(width), Integer.parseInt(height), BufferedImage.TYPE_INT_RGB);
			ImageIO.write(image, "jpg", new File(folder, file));
			status = 200;
			answer = file + " written";
		}
		byte[] body = answer.getBytes("UTF-8");
		x.getResponseHeaders().set("Content-Type", "text/plain");
		x.sendResponseHeaders(status, body.length);
		OutputStream out = x.getResponseBody();
		out.write(body);
		out.close();
	}
	public static void main(String[] args) throws IOException
	{
		File folder = new File(args[1]);
		folder.mkdirs();
		new DILASStandIn(folder).start(Integer.parseInt(args[0]));
		System.out.println("DILAS stand-in on 127.0.0.1:" + args[0] + ", images in " + folder.getAbsolutePath());
	}
};
