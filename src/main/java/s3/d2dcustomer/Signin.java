/*
 * Signs a user in from a login ID and password, then opens the Options screen with the returned
 * user ID. SigninClick accepts the ID only if it matches the email pattern or the ten-digit mobile
 * pattern, checks connectivity, shows a spinner and runs LoginUser on a new thread. LoginUser
 * writes its outcome into the shared fields strUserid and error, which the UI-thread runnable
 * reads only after LoginUser has returned.
 */
package s3.d2dcustomer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class Signin extends ActionBarActivity {
	EditText loginErrorMsg;
	EditText inputLoginid;
	EditText inputPassword;
	CLS_ConDetect cd;
	Boolean isInternetPresent = false;
	String strLoginid,strPassword,error,strUserid;
	private ProgressDialog progress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.hedg2));
		setContentView(R.layout.activity_signin);
		inputLoginid = (EditText) findViewById(R.id.txtUserID);
		inputPassword = (EditText) findViewById(R.id.txtPwd);
		progress = new ProgressDialog(this);
		
	}
	
	/**
	 * Opens Options directly, with no validation, no network call and no UsersID extra.
	 */
	public void SigninClick1(View view)
	{
    	Intent i = new Intent(getBaseContext(),Options.class);
    	startActivity(i);
		
	}
	
	public void SigninClick(View view)
	{

		String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
		// Exactly ten digits and nothing else: "9876543210" passes, "+919876543210" fails.
		String MobilePattern = "[0-9]{10}";
		// Both result fields are reset before each attempt so the UI check below cannot see the
		// user ID or message from an earlier attempt.
		strUserid="";
		error = "";
		strLoginid = inputLoginid.getText().toString();
		strPassword = inputPassword.getText().toString();
		Boolean isValidLoginid = false;
		if(!isValidLoginid)
		{
			isValidLoginid = inputLoginid.getText().toString().matches(emailPattern);
		}
		if(!isValidLoginid)
		{
			isValidLoginid = inputLoginid.getText().toString().matches(MobilePattern);
		}
		
		if(!isValidLoginid)    // login id is neither an email nor a mobile number
		{
			inputLoginid.requestFocus();
			Toast.makeText(Signin.this,"Invalid Login ID.", Toast.LENGTH_SHORT).show();
		}
		else // valid login id
		{
			isInternetPresent = false;
			cd = new CLS_ConDetect(getApplicationContext());
			isInternetPresent = cd.isConnectingToInternet();
			if(!isInternetPresent) 
			{
				Toast.makeText(Signin.this, "No Internet Connection.", Toast.LENGTH_SHORT).show();
			}
			else
			{
				progress.setMessage("Sign in . . . ");
				progress.setCancelable(false);
				progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progress.show();
				Thread t = new Thread(){
					public void run(){

						LoginUser();
						progress.cancel();
						runOnUiThread(new Runnable(){
							public void run(){
								if (strUserid.equals(""))  // no data
								{
									if (!error.equals(""))
										Toast.makeText(Signin.this,error, Toast.LENGTH_SHORT).show();
								}
								else // success
								{	
									Intent i = new Intent(getApplicationContext(),Options.class);
									// Success passes the ID under the "UsersID" key and finishes
									// this screen, so Back does not return to sign-in.
									i.putExtra("UsersID", strUserid);
									startActivity(i);
									finish();
								}
							}
						});
					}
				};
				t.start();
			}

		}    
		
	}

	public void SignupClick(View view)
	{
        Intent i = new Intent(getBaseContext(),Signup.class);
        startActivity(i);
	}
	public void ForgotClick(View view)
	{
        Intent i = new Intent(getBaseContext(),Forgotpassword.class);
        startActivity(i);
	}


    /**
     * Runs on the worker thread; a reply whose "success" field parses to 1 yields the "value"
     * field as user ID, while any other number leaves the ID empty and takes the server's "error"
     * text.
     */
    public void LoginUser()
    {
    	CLS_Userfunction userFunction = new CLS_Userfunction();
    	JSONObject json = userFunction.loginUser(strLoginid, strPassword);
    	try {
			if (json != null){
			    if(json.getString("success")!= null)
			    {  
			    	String res = json.getString("success"); 
			 
			        if(Integer.parseInt(res) == 1){
			        	    error = "success";
	            			strUserid = json.getString("value");
			        }
			        else{
			        		strUserid = "";
	            			error = json.getString("error");
			        }
			    }
			}
			else
			{
    			strUserid = "";
    			error = "Request Fail.";
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			// A missing key throws JSONException and lands here; strUserid keeps the empty value
			// set in SigninClick, so the UI shows "Process Fail".
			error = "Process Fail";
		}
    
    }
}
