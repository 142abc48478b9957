/*
 * Loads the signed-in user's profile into editable fields and sends the edited values back.
 * onCreate reads the UsersID extra, sets strMode to "load" and calls processdata; clicksave
 * switches strMode to "save" after validation and building params. processdata runs the network
 * step for the current mode on a worker thread. Then, on the UI thread, it fills the fields, or
 * after a save it shows the error or opens Userprofile. objRecord, params, strResult and vError
 * are shared between the worker and the UI runnable, which only runs after the worker step
 * returns.
 */
package s3.d2dcustomer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Updateprofile extends ActionBarActivity {
	private ProgressDialog progress;
	/**
	 * One parser instance serves both the load request and the save request.
	 */
	CLS_JSONParser jParser = new CLS_JSONParser();
	JSONArray profiles = null;
	JSONObject objRecord = null;
	
	String url_edit = CLS_URI.GetDefaultURI();
	Boolean isInternetPresent = false;
	String strUserid,strMode;
	private EditText editName;
	private EditText editContact;
	private EditText editPincode;
	private EditText editAddress;
	String vError = "";
	String strResult = "";
	
	String MobilePattern = "[0-9]{10}";
	List<NameValuePair> params;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.hedg2));
		setContentView(R.layout.activity_updateprofile);
		progress = new ProgressDialog(this);
		editName = (EditText) findViewById(R.id.editName);
		editContact = (EditText) findViewById(R.id.editpatientname);
		editAddress = (EditText) findViewById(R.id.editaddress);
		editPincode = (EditText) findViewById(R.id.editzip);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
		    strUserid= extras.getString("UsersID");
		}
		// strMode selects which network step processdata runs and how its result is handled, so it
		// must be set before processdata is called.
		strMode = "load";
		processdata();
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.updateprofile, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}    

	public void processdata()
	{
		CLS_ConDetect cd = new CLS_ConDetect(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();
		System.out.println("check connection");
		if(!isInternetPresent) 
		{
			Toast.makeText(Updateprofile.this, "No Internet Connection.", Toast.LENGTH_SHORT).show();
		}
		else
		{
			progress.setMessage("Loading . . . ");
			progress.setCancelable(false);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.show();
			Thread t = new Thread(){
				public void run(){
                    // Mode is read on the worker thread; any value other than "load" or "save"
                    // does no network work, and the UI step below finishes the activity.
                    if (strMode.equals("load"))
                    {
					  loadDatatoedit(); 
                    }
                    else if (strMode.equals("save"))
                    {
                      savevalue();
                    }
					runOnUiThread(new Runnable(){
						public void run(){
                            if (strMode.equals("load"))
                            {
                            	loadDatatoView();
                            	progress.cancel();
                            }
                            else if (strMode.equals("save"))
                            {
	                            progress.cancel();
	    						// An empty strResult means the save failed, so vError holds the
	    						// server's error, "Request fail." or "Process fail.".
	    						if(strResult.equals(""))
    							{
	    				    		Toast.makeText(Updateprofile.this, vError, Toast.LENGTH_SHORT).show();
	    						}
	    						else
	    						{
	                               // After a successful save, Userprofile is opened with the same
	                               // ID, so the saved values are shown by a fresh load.
	                               Intent i = new Intent(getApplicationContext(),Userprofile.class);
	                               i.putExtra("UsersID", strUserid);
			                       startActivity(i);
			                       finish();
                              }
                            }
						    else
						    {
						    	finish();
						    }
						
						}});}};
				
			  t.start();
			  
		}    
	}
	public void loadDatatoView()
	{
		// nothing was loaded; the activity is already finishing
		if (objRecord == null) {
			return;
		}
		try {
			editName.setText(objRecord.getString("name"));
			editContact.setText(objRecord.getString("contactperson"));
			editAddress.setText(objRecord.getString("address1"));
			editPincode.setText(objRecord.getString("pincode"));
		} catch (JSONException e) {
			e.printStackTrace();
			finish();
		}
	}
	/**
	 * Fetches the profile with a GET whose query carries the fixed APID and PID and the user ID,
	 * and keeps the first element of the "oldprofile" array. A missing array, an empty array or a
	 * null reply finishes the activity and leaves objRecord null.
	 */
	public void loadDatatoedit()
	{
		
	   // retrieving JSON 
	   JSONObject json = jParser.getJSONFromUrlGET(url_edit+"?APID=S3&PID=8&UID="+strUserid);
	   try {
	        if (json != null)
		    {  	
				profiles = json.getJSONArray("oldprofile");
				objRecord = profiles.getJSONObject(0);
		    
		    }
	        else
	        {
	        	finish();
	        }
		} 
	   catch (JSONException e) {
			e.printStackTrace();
			 finish();
		}

	}
	/**
	 * Must run on the UI thread before processdata, because it reads the EditText contents and
	 * savevalue sends whatever params holds.
	 */
	private void setvalue() {
		
        params = new ArrayList<NameValuePair>();   
        params.add(new BasicNameValuePair("name", editName.getText().toString()));
        params.add(new BasicNameValuePair("address1", editAddress.getText().toString()));
        params.add(new BasicNameValuePair("contactperson", editContact.getText().toString()));
        params.add(new BasicNameValuePair("pincode", editPincode.getText().toString()));
        params.add(new BasicNameValuePair("UID", strUserid));
        params.add(new BasicNameValuePair("PID", "6"));
        params.add(new BasicNameValuePair("APID", "S3"));
}

	/**
	 * strResult is cleared first, so only a reply with "success" equal to 1 can leave it
	 * non-empty; that reply's "value" becomes the result.
	 */
	private void savevalue() {
		strResult = "";
		System.out.println("process request");
		JSONObject json = jParser.getJSONFromUrl(url_edit,params);
		try {
			if (json != null){
			    if(json.getString("success")!= null)
			    {  
			    	String res = json.getString("success"); 
			 
			        if(Integer.parseInt(res) == 1){
			        	    
			    
	            			strResult = json.getString("value");
	            			vError = "success";
			        }
			        else{
			        		strResult = "";
	            			vError = json.getString("error");
			        }
			    }
			}
			else
			{
				strResult = "";
				vError = "Request fail.";
			}
			
		    
		} catch (JSONException e) {
			e.printStackTrace();
			vError = "Process fail.";
		}
	}
	public void clicksave(View view)
	{
		
		if(validateDoc()) 
	    { 
			// vError is cleared so a stale message from an earlier save cannot be shown.
			vError = "";
			strMode = "save";
			setvalue();
			processdata();
		}	

	}
	/**
	 * Only the contact and address fields are required, and whitespace-only text counts as empty
	 * because isEmpty trims; name and pincode pass through unchecked. The first failing field gets
	 * focus and a toast.
	 */
	private boolean validateDoc() {
		boolean bvalid = true;
		if (isEmpty(editContact)) {
			Toast.makeText(this, "Enter customer name.", Toast.LENGTH_SHORT).show();
			bvalid = false;
			editContact.requestFocus();
		}
		else if (isEmpty(editAddress)) {
			Toast.makeText(this, "Enter a valid address.", Toast.LENGTH_SHORT).show();
			bvalid = false;
			editAddress.requestFocus();
		}
		return bvalid;
	}
	private boolean isEmpty(EditText etText) {
	    return etText.getText().toString().trim().length() == 0;
	}


}
