/*
 * Requests an OTP for a ten-digit mobile number. clicksave checks the field, setvalue builds
 * params, and processdata checks connectivity, shows a non-cancelable spinner and runs savevalue
 * on a worker thread. savevalue leaves the outcome in strResult and vError; on the UI thread an
 * empty strResult toasts vError, otherwise strResult itself is toasted and the screen closes,
 * returning to the caller.
 */
package s3.d2dcustomer;

import android.annotation.SuppressLint;
import android.support.v7.app.ActionBar;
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

@SuppressLint("NewApi")
public class GenerateOTP extends ActionBarActivity {

	private ProgressDialog progress;
	CLS_JSONParser jParser = new CLS_JSONParser();
	/**
	 * Filled by setvalue before processdata starts; savevalue reads it from the worker thread.
	 */
	List<NameValuePair> params;
	JSONArray surveys = null;
	JSONObject objRecord = null;
	/**
	 * Fixed when the activity is constructed, so later changes to CLS_URI.defaultIP are not seen
	 * here.
	 */
	String url_edit = CLS_URI.GetDefaultURI();
	Boolean isInternetPresent = false;
	/**
	 * A non-empty strResult marks success and is also the text shown to the user; vError is shown
	 * otherwise.
	 */
	String strResult = "";
	String vError = "";
	
	private EditText editMobile;
	

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable( getResources().getDrawable(R.drawable.hedg2));
		setContentView(R.layout.activity_generate_otp);
		
		progress = new ProgressDialog(this);
		
		editMobile = (EditText) findViewById(R.id.txtMobile);
		 
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.generate_ot, menu);
		return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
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
    	
        // Without a connection only a toast appears and no request is sent.
        if (!isInternetPresent.booleanValue()) {
        	Toast.makeText(
					this,
					"No Internet Connection.",
					Toast.LENGTH_SHORT).show();
        }else{
				            
		progress.setMessage("Requesting . . . ");
		progress.setCancelable(false);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// display progress bar
		progress.show();
		Thread t = new Thread() {// the waiter thread

			public void run() {
				savevalue();
				// Posted back to the UI thread because toasts, the dialog and finish() must run
				// there.
				runOnUiThread(new Runnable() {
					public void run() {
						progress.cancel();
						if (strResult.equals("")){
							Toast.makeText(
									GenerateOTP.this,
									vError,
									Toast.LENGTH_SHORT).show();
						}else{
							// On success the server's value text is shown before closing, where
							// Forgotpassword closes without a message.
							Toast.makeText(
								GenerateOTP.this,
								strResult,
										Toast.LENGTH_SHORT).show();
							finish();
						}
					}
				});
			}
		};
		t.start();
        }
    }
    
    private void setvalue(){
    	params = new ArrayList<NameValuePair>();
    	// Sent as typed; validateDoc has already required exactly ten digits.
    	params.add(new BasicNameValuePair("UID", editMobile.getText().toString()));
    	params.add(new BasicNameValuePair("PID", "10"));
    	params.add(new BasicNameValuePair("APID", "S3"));
        
		
    }
    
    
    private void savevalue() {
		// Cleared first so an earlier attempt's value cannot count as success.
		strResult = "";
    	
    	System.out.println("process request");
        JSONObject json = jParser.getJSONFromUrl(url_edit, params);
        
        try{
			
        	if (json != null){
				if (json.getString("success") != null) {
	            	String res = json.getString("success"); 
	            	// Only the value 1 is success; any other integer needs an error key, or the
	            	// catch runs.
	            	if (Integer.parseInt(res) == 1){
	            		strResult = json.getString("value");
	            		vError = "success";
	            	}else{
	            		strResult = "";
	            		vError = json.getString("error");
	            		
	            	}
				}
			} else {
				strResult = "";
        		vError = "Request fail.";
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// Reached when success, error or value is missing; strResult is empty, so the callback
			// toasts "Process fail.".
			strResult = "";
    		vError = "Process fail.";
		}
        
	}
	
	public void clicksave(View view){
		// Both result fields are reset before sending so the callback sees only this attempt's
		// outcome.
		if (validateDoc()) {
			vError = "";
			strResult = "";
			setvalue();
			processdata();
			
		}
	}
	
		
	private boolean validateDoc()
{
		boolean Valid =false;
		
		
		
		// Empty or whitespace-only input gets "Enter Mobile." and focus; anything else must match
		// ten digits, and a nine-digit entry gets "Enter Valid Mobile." without moving focus.
		if (isEmpty(editMobile))
		{
			Toast.makeText(
					this,
					"Enter Mobile.",
					Toast.LENGTH_SHORT).show();
			editMobile.requestFocus();
		} else {
			String MobilePattern = "[0-9]{10}";
			if (!editMobile.getText().toString().matches(MobilePattern))
			{
				Toast.makeText(
						this,
						"Enter Valid Mobile.",
						Toast.LENGTH_SHORT).show();
			}else{
				Valid =true;
			}
				
		}
		return Valid;
}
	

	
	private boolean isEmpty(EditText etText) {
		// Whitespace-only input counts as empty.
		return etText.getText().toString().trim().length() == 0;
	}
	
}
