package s3.d2dcustomer;

public class CLS_URI {
	public static String defaultIP = "";
	private static String defaultURL = "medorders.example/";
	
	public static String GetDefaultURI()
	{
		return "https://" + defaultURL + "webcustomerrequest.aspx";
	}
	

}
