/*
 * Builds the request endpoint: a non-empty defaultIP gives an http URL on that host, otherwise an
 * https URL on the fixed host.
 */
package s3.d2dcustomer;

public class CLS_URI {
	public static String defaultIP = "";
	private static String defaultURL = "medorders.example/";
	
	public static String GetDefaultURI()
	{
		if (!defaultIP.equals(""))
			return "http://" + defaultIP + "/webcustomerrequest.aspx";
		return "https://" + defaultURL + "webcustomerrequest.aspx";
	}
	

}
