/*
 * Wraps each server request as a list of name/value pairs sent through
 * CLS_JSONParser.getJSONFromUrl to the CLS_URI endpoint, returning the parser's JSONObject without
 * inspecting it. Every request method sends a different PID value, and all except confirmOrder
 * also send APID S3. Login state is kept locally by CLS_DBHandler: any stored row counts as logged
 * in, and logout resets the tables. A helper also shows a one-button alert dialog.
 */
package s3.d2dcustomer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CLS_Userfunction {
 
    /**
     * One parser per instance, shared by every request method below.
     */
    private CLS_JSONParser jsonParser;
 
    // constructor
    public CLS_Userfunction() {
        jsonParser = new CLS_JSONParser();
    }
    
    /**
     * Sends the device id as PID1; the reply is handed back unchecked, so callers must handle a
     * failure reply themselves.
     */
    public JSONObject validatedevice(String deviceid){
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    	params.add(new BasicNameValuePair("APID", "S3"));
        params.add(new BasicNameValuePair("PID1", deviceid));
        params.add(new BasicNameValuePair("PID", "VUI"));
        JSONObject json = jsonParser.getJSONFromUrl(CLS_URI.GetDefaultURI(), params);
        return json;
    }
    
    /**
     * Same request shape as validatedevice, plus PID2 for the device name and a different PID
     * value.
     */
    public JSONObject insertdevice(String deviceid, String devicename){
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    	params.add(new BasicNameValuePair("APID", "S3"));
        params.add(new BasicNameValuePair("PID1", deviceid));
        params.add(new BasicNameValuePair("PID2", devicename));
        params.add(new BasicNameValuePair("PID", "IUI"));
        JSONObject json = jsonParser.getJSONFromUrl(CLS_URI.GetDefaultURI(), params);
        return json;
    }
    /**
     * function make Login Request
     * @param email
     * @param password
     * */
    public JSONObject loginUser(String email, String password){
        // Building Parameters
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // UID carries the email and PWD the password exactly as passed in; nothing is checked
        // locally before sending.
        params.add(new BasicNameValuePair("APID", "S3"));
        params.add(new BasicNameValuePair("UID", email));
        params.add(new BasicNameValuePair("PWD", password));
        params.add(new BasicNameValuePair("PID", "1"));
        System.out.println("loginuser");
        JSONObject json = jsonParser.getJSONFromUrl(CLS_URI.GetDefaultURI(), params);
        return json;
    }
    
    /**
     * Signup uses the keys name, mobile1 and emailid rather than the UID key the login uses, but
     * shares PWD with it.
     */
    public JSONObject UserSignUp(String name, String mobile, String email, String password){
    	// Building Parameters
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("APID", "S3"));
        params.add(new BasicNameValuePair("name", name));
        params.add(new BasicNameValuePair("mobile1", mobile));
        params.add(new BasicNameValuePair("emailid", email));
        params.add(new BasicNameValuePair("PWD", password));
        params.add(new BasicNameValuePair("PID", "2"));
        System.out.println("signupuser");
        JSONObject json = jsonParser.getJSONFromUrl(CLS_URI.GetDefaultURI(), params);
        return json;
    	
    	
    }
    
    /**
     * Coordinates are sent as the strings given, and unlike the other requests no APID pair is
     * added.
     */
    public JSONObject confirmOrder(String userID, String orderID, String slatitude, String slongitude){
    	// Building Parameters
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("slatitude", slatitude));
        params.add(new BasicNameValuePair("slongitude", slongitude));
        params.add(new BasicNameValuePair("OID", orderID));
        params.add(new BasicNameValuePair("UID", userID));
        params.add(new BasicNameValuePair("PID", "8"));
        JSONObject json = jsonParser.getJSONFromUrl(CLS_URI.GetDefaultURI(), params);
        return json;
    	
    	
    }
    
    /**
     * Function get Login status
     * */
    public boolean isUserLoggedIn(Context context){
        // Opens a new handler on each call; a row count above zero means logged in, and zero or
        // less means logged out.
        CLS_DBHandler db = new CLS_DBHandler(context);
        int count = db.getRowCount();
        if(count > 0){
            // user logged in
            return true;
        }
        return false;
    }
    
    /**
     * Function to logout user
     * Reset Database
     * */
    public boolean logoutUser(Context context){
        // Returns true whatever the reset did, so the result cannot signal failure.
        CLS_DBHandler db = new CLS_DBHandler(context);
        db.resetTables();
        return true;
    }
    
    /**
     * Runs the same row-count test as isUserLoggedIn and so gives the same answer.
     */
    public boolean showdetail(Context context){
        CLS_DBHandler db = new CLS_DBHandler(context);
        int count = db.getRowCount();
        if(count > 0){
            // user logged in
            return true;
        }
        return false;
    }
 
    
    /**
     * status is never read; the dialog shows only title, message and an OK button.
     */
    public void showAlertDialog(Context context, String title, String message,
            Boolean status) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
 
        // Setting Dialog Title
        alertDialog.setTitle(title);
 
        // Setting Dialog Message
        alertDialog.setMessage(message);
 
 
        // Showing Alert Message
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			    		
			// Empty on purpose: a positive-button click already dismisses the dialog.
			public void onClick(DialogInterface dialog, int id) {
				  	       		
				}
		});
        // Built and shown at once, so the Context passed in must be able to display a window.
        AlertDialog alert = alertDialog.create();
		alert.show();
    }
 
}
