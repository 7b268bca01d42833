/*
 * Ends the process after a fatal setup error.
 */
public class SysUtil
{
	public static void exit()
	{
		System.exit(1);
	}
};
