/*
 * Resets a password from a mobile number, an OTP and a new password typed twice. clicksave checks
 * the four fields, setvalue builds params, and processdata checks connectivity, shows a
 * non-cancelable spinner and runs savevalue on a worker thread. savevalue leaves its outcome in
 * strResult and vError, which a UI-thread callback reads: an empty strResult toasts vError,
 * anything else closes the screen. clickGenerate opens GenerateOTP to obtain the OTP.
 */
package s3.d2dcustomer;

import android.annotation.SuppressLint;
import android.support.v7.app.ActionBar;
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

@SuppressLint("NewApi")
public class Forgotpassword extends ActionBarActivity {

	private ProgressDialog progress;
	CLS_JSONParser jParser = new CLS_JSONParser();
	/**
	 * Must be filled by setvalue before processdata starts, because savevalue reads it from the
	 * worker thread.
	 */
	List<NameValuePair> params;
	JSONArray surveys = null;
	JSONObject objRecord = null;
	/**
	 * Fixed when the activity is constructed, so later changes to CLS_URI.defaultIP do not reach
	 * this screen.
	 */
	String url_edit = CLS_URI.GetDefaultURI();
	Boolean isInternetPresent = false;
	/**
	 * A non-empty strResult means success and vError holds the message shown otherwise; both are
	 * written on the worker thread and read on the UI thread.
	 */
	String strResult = "";
	String vError = "";
	
	private EditText editMobile;
	private EditText editPin;
	private EditText editNew;
	private EditText editCon;
	

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable( getResources().getDrawable(R.drawable.hedg2));
		setContentView(R.layout.activity_forgotpassword);
	
		progress = new ProgressDialog(this);
		
		editMobile = (EditText) findViewById(R.id.txtMobile);
		editPin = (EditText) findViewById(R.id.txtOld);
		editNew = (EditText) findViewById(R.id.txtNew);
		editCon = (EditText) findViewById(R.id.txtCon);
		 
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.forgotpassword, menu);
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
    	// Connectivity is checked before any dialog appears; without a connection only a toast is
    	// shown and no request is sent.
    	CLS_ConDetect cd = new CLS_ConDetect(getApplicationContext());
    	isInternetPresent = cd.isConnectingToInternet();
    	System.out.println("check connection");
    	
        if (!isInternetPresent.booleanValue()) {
        	Toast.makeText(
					this,
					"No Internet Connection.",
					Toast.LENGTH_SHORT).show();
        }else{
				            
		progress.setMessage("Loading . . . ");
		// Non-cancelable, so the user stays on the spinner until the callback's progress.cancel()
		// closes it.
		progress.setCancelable(false);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// display progress bar
		progress.show();
		Thread t = new Thread() {// the waiter thread

			public void run() {
				savevalue();
				// The outcome is handled on the UI thread because the toast, the dialog and
				// finish() belong there.
				runOnUiThread(new Runnable() {
					public void run() {
						progress.cancel();
						// Example: a reply with success "1" and value "ok" sets strResult to "ok"
						// and the screen finishes; success "0" with an error text leaves it empty
						// and toasts that text.
						if (strResult.equals("")){
							Toast.makeText(
									Forgotpassword.this,
									vError,
									Toast.LENGTH_SHORT).show();
						}else{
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
    	// pwd takes the new password and opwd the OTP field; the confirm field is not sent because
    	// validateDoc has already required it to match.
    	params.add(new BasicNameValuePair("pwd", editNew.getText().toString()));
    	params.add(new BasicNameValuePair("opwd", editPin.getText().toString()));
    	params.add(new BasicNameValuePair("UID", editMobile.getText().toString()));
    	params.add(new BasicNameValuePair("PID", "11"));
    	params.add(new BasicNameValuePair("APID", "S3"));
        
		
    }
    
    
    private void savevalue() {
		// Cleared first so a value left from an earlier attempt cannot be read as success.
		strResult = "";
    	
    	System.out.println("process request");
        JSONObject json = jParser.getJSONFromUrl(url_edit, params);
        
        try{
			
        	if (json != null){
				// A missing success key makes getString throw, which sends control to the catch.
				if (json.getString("success") != null) {
	            	String res = json.getString("success"); 
	            	// Only the value 1 counts as success; any other integer takes the error
	            	// branch, which then needs an error key.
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
			// strResult stays empty here, since it was cleared first and is only assigned after
			// value is read, so the callback shows "Process fail.".
			e.printStackTrace();
			vError = "Process fail.";
		}
        
	}
	
	/**
	 * Both result fields are reset before the request so the callback sees only this attempt's
	 * outcome.
	 */
	public void clicksave(View view){
		if (validateDoc()) {
			vError = "";
			strResult = "";
			setvalue();
			processdata();
			
		}
	}
	
	/**
	 * Opens the OTP request screen without closing this one, so the user returns here afterward.
	 */
	public void clickGenerate(View view){
		Intent i = new Intent(getBaseContext(), GenerateOTP.class);
		startActivity(i);
	}
		
	private boolean validateDoc()
{
		boolean Valid =false;
		
		// The whole string must be exactly ten digits: "0123456789" passes, while a nine-digit
		// entry or one with a leading "+" fails.
		String MobilePattern = "[0-9]{10}";

		// Checks run in order mobile, OTP, new, confirm; the first failure toasts and takes focus,
		// and the later fields are not checked.
		if (!isEmpty(editMobile) && editMobile.getText().toString().matches(MobilePattern))
		{
			if (isEmpty(editPin))
			{
				Toast.makeText(
						this,
						"Enter OTP Number.",
						Toast.LENGTH_SHORT).show();
				editPin.requestFocus();
			}else if(isEmpty(editNew)){
				Toast.makeText(
						this,
						"Enter Password.",
						Toast.LENGTH_SHORT).show();
				editNew.requestFocus();
			}else if(isEmpty(editCon)){
				Toast.makeText(
						this,
						"Enter Confirm Password.",
						Toast.LENGTH_SHORT).show();
				editCon.requestFocus();
			}else{
				// Compared as raw text while emptiness uses trimmed text, so "abc " and "abc"
				// count as a mismatch.
				if(!editCon.getText().toString().equals(editNew.getText().toString())){
					Toast.makeText(
							this,
							"New And Confirm Password Mismatch.",
							Toast.LENGTH_SHORT).show();
					editNew.requestFocus();
				}else{
					Valid =true;
				}
			}
		} else {
			Toast.makeText(
					this,
					"Enter Valid Registered Mobile.",
					Toast.LENGTH_SHORT).show();
			editMobile.requestFocus();
		}
		return Valid;
}
	

	
	private boolean isEmpty(EditText etText) {
		// Whitespace-only input counts as empty.
		return etText.getText().toString().trim().length() == 0;
	}
	
}
