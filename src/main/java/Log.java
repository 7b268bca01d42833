/*
 * Acts as a static front for this module's logging: lines go to the logger that DILASAdapter.init
 * installs, indented by the nest level.
 */
import ch.tormelia.appserver.util.Logger;

public class Log
{
	private static Logger logger;
	private static int nestLevel = 0;

	public static void setLogger(Logger logger)
	{
		Log.logger = logger;
	}
	public static void message(String message)
	{
		logger.message("  ".repeat(nestLevel) + message);
	}
	public static void error(String message)
	{
		logger.error("  ".repeat(nestLevel) + message);
	}
	/**
	 * Logs a setup failure as an error and writes it to System.err as well.
	 */
	public static void syserr(String message)
	{
		Log.error(message);
		System.err.println(message);
	}
	public static void incNestLevel()
	{
		nestLevel ++;
	}
	public static void decNestLevel()
	{
		nestLevel --;
	}
};
