/*
 * Turns one raster request into a call to the remote DILAS service: execute dispatches on the
 * request id, and getImage reads ten positional arguments, builds a query with the bounding box,
 * optional parameters and a generated file name, fetches that URL and returns where the image
 * should appear. Per-request state lives in instance fields set by execute, so getImage relies on
 * execute running first.
 */
import ch.tormelia.appserver.module.Request;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Vector;

public class DILASImpl
{
	private void error(String message)
	{
		r.setError(3, "DILASImpl(" + reqid + "): " + message);
	}
	static int nextImage = 100;
	static Object imageIdLock = new Object();
	// cycles through image ids 100..199
	private static int nextImageId()
	{
		int image;
		// The shared lock keeps concurrent calls from taking the same id; at 200 the counter
		// restarts, so the 101st call gets 100 again and file names repeat.
		synchronized(imageIdLock)
		{
			if(nextImage < 200)
			{
				image = nextImage ++;
			}
			else
			{
				nextImage = 100;
				image = nextImage ++;
			}
		}
		return image;
	}
	private static String encodeParam(String value)
	{
		try
		{
			return URLEncoder.encode(value, "UTF-8");
		}
		catch(UnsupportedEncodingException e)
		{
			throw new RuntimeException(e.toString());
		}
	}
	/**
	 * Only success matters: opening the content forces the response to arrive, the content is
	 * closed unread, and any exception is logged and reported as false.
	 */
	private static boolean touchURL(String url)
	{
		try
		{
			URL u = new URL(url);
			URLConnection uc = u.openConnection();
			uc.setDoInput(true);
			uc.connect();
			uc.getInputStream().close();
			return true;
		}
		catch(Exception e)
		{
			Log.error("touchURL: " + e.toString());
			return false;
		}
	}
	private Request r;
	private Vector arguments;
	private Vector results;
	private int reqid;
	public DILASImpl()
	{
	}
	public void execute(Request r)
	{
		this.r = r;
		this.reqid = r.getRequestId();
		this.arguments = r.getArguments();
		// Request id 1 is the only function served; any other id sets error code 3 and leaves the
		// results unset.
		switch(this.reqid)
		{
			case 1:
				this.getImage();
				r.setResults(results);
				return;
		}
		this.error("unknown or depricated function");
	}
	private double f;
	private double modelLeft;
	private double modelRight;
	private double modelBottom;
	private double modelTop;
	private double modelWidth;
	private double modelHeight;

	public void getImage()
	{
		String fname = (String)arguments.elementAt(0);
		String layer = (String)arguments.elementAt(1);
		int rtype = ((Integer)arguments.elementAt(2)).intValue();
		int width = ((Integer)arguments.elementAt(3));
		int height = ((Integer)arguments.elementAt(4));
		double minX = ((Double)arguments.elementAt(5)).doubleValue();
		double minY = ((Double)arguments.elementAt(6)).doubleValue();
		double maxX = ((Double)arguments.elementAt(7)).doubleValue();
		double maxY = ((Double)arguments.elementAt(8)).doubleValue();
		String params = (String)arguments.elementAt(9);
		String mos_id = "";
		String resamp_method = "";
		String compr_par = "";
		String prof_id = "";

		// params: mos_id;resamp_method;compr_par;prof_id
		int index = params.indexOf(';');
		if(index >= 0)
		{
			mos_id = params.substring(0, index);
			params = params.substring(index + 1);
			index = params.indexOf(';');
		}
		else
		{
			mos_id = params;
			params = "";
		}
		if(index >= 0)
		{
			resamp_method = params.substring(0, index);
			params = params.substring(index + 1);
			index = params.indexOf(';');
		}
		else
		{
			resamp_method = params;
			params = "";
		}
		if(index >= 0)
		{
			compr_par = params.substring(0, index);
			params = params.substring(index + 1);
			index = params.indexOf(';');
		}
		else
		{
			compr_par = params;
			params = "";
		}
		if(index >= 0)
		{
			prof_id = params.substring(0, index);
			params = params.substring(index + 1);
			index = params.indexOf(';');
		}
		else prof_id = params;

		// Empty fields are dropped; others become URL-encoded name=value pairs ending in &, so
		// they concatenate directly into the query.
		if(!mos_id.equals(""))
			mos_id = "-mos_id=" + encodeParam(mos_id) + "&";
		if(!resamp_method.equals(""))
			resamp_method = "-resamp_method=" + encodeParam(resamp_method) + "&";
		if(!compr_par.equals(""))
			compr_par = "-compr_par=" + encodeParam(compr_par) + "&";
		if(!prof_id.equals(""))
			prof_id = "-prof_id=" + encodeParam(prof_id) + "&";

		String image = ConfigDB.getServerName() + DILASImpl.nextImageId() + ".jpg";
		// The box is sent as upper-left (minX, maxY) and lower-right (maxX, minY) corners, each
		// truncated to int, so minX 600123.7 becomes 600123.
		String request = ConfigDB.getOption("DILAS_REQUEST_URL") + "?" +
			"-eul=" + ((int)minX) + "&" +
			"-nul=" + ((int)maxY) + "&" +
			"-elr=" + ((int)maxX) + "&" +
			"-nlr=" + ((int)minY) + "&" +
			mos_id + resamp_method + compr_par + prof_id + "-fs&" +
			"-overwrite&" +
			"-file=" + image + "&" +
			"-out_width=" + width + "&" +
			"-out_height=" + height;
		Log.message("request=" + request);
		String response = null;
		if(touchURL(request))
		{
			String rurl = ConfigDB.getOption("DILAS_RESPONSE_URL");
			// Without a base the bare image name is returned; an http: or https: base is joined
			// with a slash, any other value with a backslash as a file path.
			if(rurl == null)
				response = image;
			else if(rurl.startsWith("http:") || rurl.startsWith("https:"))
				response = rurl + "/" + image;
			else
				response = rurl + "\\" + image;
			Log.message("DILAS(getImage) " + response + " generated.");
		}
		else Log.message("DILAS(getImage) no image generated.");
		System.gc();
		// The single result is null when the service call failed.
		results = new Vector(1);
		results.add(response);
	}
};
