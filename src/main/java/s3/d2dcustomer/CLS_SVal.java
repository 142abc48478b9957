/*
 * Holds two static strings shared process-wide, both empty until assigned.
 */
package s3.d2dcustomer;

public class CLS_SVal {
	public static String sID = "";
	public static String sName = "";
	
}
