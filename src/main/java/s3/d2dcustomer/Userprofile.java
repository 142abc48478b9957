/*
 * Shows the signed-in user's profile read-only and hands off to Updateprofile for editing.
 * onCreate reads the UsersID extra and calls processdata, which finishes at once when offline.
 * Otherwise it fetches on a worker thread, then fills the five text views on the UI thread.
 * objRecord is the only data passed from the worker step to the display step.
 */
package s3.d2dcustomer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Userprofile extends ActionBarActivity {
	private ProgressDialog progress;
	CLS_JSONParser jParser = new CLS_JSONParser();
	JSONArray profiles = null;
	JSONObject objRecord = null;
	
	String url_edit = CLS_URI.GetDefaultURI();
	Boolean isInternetPresent = false;
	String strUserid;
	private TextView editName;
	private TextView editMobile;
	private TextView editPincode;
	private TextView editAddress;
    private TextView editEmail;
	String vError = "";
	

    List<NameValuePair> params;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.hedg2));
		setContentView(R.layout.activity_userprofile);
		progress = new ProgressDialog(this);
		editName = (TextView) findViewById(R.id.txtName);
		editMobile = (TextView) findViewById(R.id.txtMobile);
		editEmail = (TextView) findViewById(R.id.txtEmail);
		editAddress = (TextView) findViewById(R.id.txtAddress);
		editPincode = (TextView) findViewById(R.id.txtZip);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
		    strUserid= extras.getString("UsersID");
		}
		
		processdata();
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.userprofile, menu);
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
	
	/**
	 * Passes the same user ID on and finishes this screen; Updateprofile returns here by opening a
	 * new Userprofile after a successful save.
	 */
	public void UpdateProfileClick(View view){
		Intent i = new Intent(getBaseContext(),Updateprofile.class);
		i.putExtra("UsersID", strUserid);
		startActivity(i);
	    finish();
	}
	public void processdata()
	{
		CLS_ConDetect cd = new CLS_ConDetect(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();
		System.out.println("check connection");
		if(!isInternetPresent) 
		{
			Toast.makeText(Userprofile.this, "No Internet Connection.", Toast.LENGTH_SHORT).show();
			// Without a connection there is nothing to show, so the screen closes right after the
			// toast.
			finish();
		}
		else
		{
			progress.setMessage("Loading . . . ");
			progress.setCancelable(false);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.show();
			Thread t = new Thread(){
				public void run(){
					loadDatatoedit(); 

					runOnUiThread(new Runnable(){
						public void run(){
                            // Runs only after loadDatatoedit has returned, so objRecord is either
                            // set or still null after a failed load.
                            loadDatatoView();                          
						    progress.cancel();
						}});}};
				
			  t.start();
			  
		}    
	}
	/**
	 * Same GET as the edit screen: the query carries the fixed APID and PID plus the user ID, and
	 * only the first element of "oldprofile" is kept. A null reply or a missing or empty array
	 * finishes the activity.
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
	public void loadDatatoView()
	{
		// nothing was loaded; the activity is already finishing
		if (objRecord == null) {
			return;
		}
		// If any of the five keys is missing, JSONException closes the screen, and the fields set
		// before that key stay filled.
		try {
			editName.setText(objRecord.getString("name"));
			editMobile.setText(objRecord.getString("mobile1"));
			editEmail.setText(objRecord.getString("emailid"));
			editAddress.setText(objRecord.getString("address1"));
			editPincode.setText(objRecord.getString("pincode"));
		} catch (JSONException e) {
			e.printStackTrace();
			finish();
		}
	}


}
