package Util;

/**
 * CL_Servers: the vendor's download hosts.
 */
public class CL_Servers
{
	//Download hosts.
	private static final String[] SERVERS = { "www.sample-vendor.example", "www.vendor.example" };

	/**
	 * getRandomServer: one download host, at random.
	 * @return String.
	 */
	public static String getRandomServer()
	{
		return SERVERS[(int)(Math.random() * SERVERS.length)];
	}
}
