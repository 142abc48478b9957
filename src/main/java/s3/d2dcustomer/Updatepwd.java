/*
 * Changes the signed-in user's password by sending the old and new passwords with the user ID.
 * clicksave validates the new and confirm fields, builds params with setvalue and calls
 * processdata, which runs savevalue on a worker thread behind a spinner. The UI-thread runnable
 * then reads strResult and vError: an empty strResult shows the error toast, and anything else
 * finishes the screen.
 */
package s3.d2dcustomer;

import android.app.ProgressDialog;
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

public class Updatepwd extends ActionBarActivity {
	private ProgressDialog progress;
	CLS_JSONParser jParser = new CLS_JSONParser();
	JSONArray surveys = null;
	JSONObject objRecord = null;
	
	String url_edit = CLS_URI.GetDefaultURI();
	Boolean isInternetPresent = false;
	String strUserid;
	List<NameValuePair> params;
	String strResult = "";
	String vError = "";
	private EditText editOld;
	private EditText editNew;
	private EditText editCon;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.hedg2));
		setContentView(R.layout.activity_updatepwd);
		progress = new ProgressDialog(this);
		editOld = (EditText) findViewById(R.id.txtOld);
		editNew = (EditText) findViewById(R.id.txtNew);
		editCon = (EditText) findViewById(R.id.txtCon);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
		    // Without extras strUserid stays null and is still added to params as UID.
		    strUserid= extras.getString("UsersID");
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.updatepwd, menu);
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
			Toast.makeText(Updatepwd.this, "No Internet Connection.", Toast.LENGTH_SHORT).show();
		}
		else
		{
			progress.setMessage("Loading . . . ");
			progress.setCancelable(false);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.show();
			Thread t = new Thread(){
				public void run(){
					// savevalue is the only network step here; unlike the profile screens, there
					// is no load mode.
					savevalue();

					runOnUiThread(new Runnable(){
						public void run(){
                            progress.cancel();
    						if(strResult.equals(""))
    						{
    				    		Toast.makeText(Updatepwd.this, vError, Toast.LENGTH_SHORT).show();
    						}
    						else
    						{
                              finish();
                            }
							
						}});}};
				
			  t.start();
			  
		}    
	}
	private void setvalue() {
		
		    params = new ArrayList<NameValuePair>();	     	    
		    params.add(new BasicNameValuePair("pwd", editNew.getText().toString()));
		    params.add(new BasicNameValuePair("opwd", editOld.getText().toString()));
		    params.add(new BasicNameValuePair("UID", strUserid));
		    params.add(new BasicNameValuePair("PID", "7"));
		    params.add(new BasicNameValuePair("APID", "S3"));
	}

	/**
	 * Sends params as built by the last setvalue call. Only a reply whose "success" parses to 1
	 * sets strResult, to its "value" field. Other replies, a null reply or a missing key leave it
	 * empty with a message in vError.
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
		
		// When a check fails, nothing is sent and the previous result fields are left as they
		// were.
		if(validateDoc()) 
	    { 
			vError = "";
			// Both result fields are cleared before the request so the UI step reacts only to this
			// attempt.
			strResult = "";

			setvalue();
			processdata();
		}	

	}
	/**
	 * Checks run in the order new, confirm, match, stopping at the first failure; the old password
	 * is not checked here. Emptiness trims whitespace but the match compares raw text, so "abc "
	 * against "abc" passes both emptiness checks yet fails as a mismatch.
	 */
	private boolean validateDoc() {
		boolean bvalid = true;
		if (isEmpty(editNew)) {
			Toast.makeText(this, "Enter Password.", Toast.LENGTH_SHORT).show();
			bvalid = false;
			editNew.requestFocus();
		}
		else if (isEmpty(editCon)) {
			Toast.makeText(this, "Enter Confirm Password.", Toast.LENGTH_SHORT).show();
			bvalid = false;
			editCon.requestFocus();
		}
		else if (!editCon.getText().toString().equals(editNew.getText().toString())) {
			Toast.makeText(this, "New And Confirm Password Mismatch.", Toast.LENGTH_SHORT).show();
			bvalid = false;
			// On a mismatch, focus goes back to the new-password field, not the confirm field.
			editNew.requestFocus();
		}
		return bvalid;
	}
	private boolean isEmpty(EditText etText) {
	    return etText.getText().toString().trim().length() == 0;
	}


}
