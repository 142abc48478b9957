/*
 * Registers a new account from name, mobile, email and password, then opens Options with the new
 * user ID. SignupClick checks the email pattern, then the ten-digit mobile, then the terms
 * checkbox and connectivity, stopping at the first failure with a toast; only then does it copy
 * the fields and start a worker thread. SignUpUser fills strUserid and error on that thread, and
 * the UI-thread runnable reads them afterwards to choose between a toast and navigation.
 */
package s3.d2dcustomer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class Signup extends ActionBarActivity {
	EditText inputName;
	EditText inputEmail;
	EditText inputPassword;
	EditText inputMobile;
	EditText loginErrorMsg;
	String strEmail,strPassword,strMobile,strName;
	String error,strUserid;
	Boolean isInternetPresent = false;
	CLS_ConDetect cd;
	private ProgressDialog progress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.hedg2));
		setContentView(R.layout.activity_signup);
		inputEmail = (EditText) findViewById(R.id.txtEmail);
		inputPassword = (EditText) findViewById(R.id.txtPwd);		
	    inputMobile = (EditText) findViewById(R.id.txtMob);
	    inputName = (EditText) findViewById(R.id.txtName);
	    progress = new ProgressDialog(this);
		
	}
	

	public void SignupClick(View view){
        // Reset first so a failed request cannot reuse an ID or message from an earlier attempt.
        strUserid = "";
        error = "";
		String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
		String MobilePattern = "[0-9]{10}";
		if(!inputEmail.getText().toString().matches(emailPattern))    // validate email
		{
			inputEmail.requestFocus();
			Toast.makeText(Signup.this,"Invalid Email ID.", Toast.LENGTH_SHORT).show();
		}
		else if(!inputMobile.getText().toString().matches(MobilePattern))    // validate mobile number
		{
			inputMobile.requestFocus();
			Toast.makeText(Signup.this,"Invalid Mobile.", Toast.LENGTH_SHORT).show();
		}		
		else // valid email and mobile
		{
            // The checkbox is looked up on each click rather than held in a field.
            CheckBox cbTerm =(CheckBox) findViewById(R.id.checkBox1);
            if(!cbTerm.isChecked())
            {
            	 Toast.makeText(this, "Accept Term & Condition.", Toast.LENGTH_SHORT).show();
            }
            else
            {
    			// Field text is read here on the UI thread, before the worker starts, so
    			// SignUpUser works from these copies; name and password are sent unchecked, even
    			// when empty.
    			strEmail = inputEmail.getText().toString();
    			strPassword = inputPassword.getText().toString();
    			strMobile = inputMobile.getText().toString();
    			strName = inputName.getText().toString();
    			
    			cd = new CLS_ConDetect(getApplicationContext());
    			isInternetPresent = cd.isConnectingToInternet();
    			System.out.println("check connection");
    			if(!isInternetPresent) 
    			{
    				Toast.makeText(Signup.this, "No Internet Connection.", Toast.LENGTH_SHORT).show();
    			}
    			else
    			{
    				progress.setMessage("Request Processing . . . ");
    				progress.setCancelable(false);
    				progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    				progress.show();
    				Thread t = new Thread(){
						public void run(){

							SignUpUser();
							progress.cancel();
							runOnUiThread(new Runnable(){
								public void run(){
									// An empty user ID is the failure signal; a toast appears only
									// if an error text was set.
									if (strUserid.equals(""))  // no data
									{
										if (!error.equals(""))
											Toast.makeText(Signup.this,error, Toast.LENGTH_SHORT).show();
									}
									else // success
									{																    
									    Intent i = new Intent(getApplicationContext(),Options.class);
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
	}
    
    public void SignUpUser()
    {
    	System.out.println(CLS_URI.GetDefaultURI());
    	CLS_Userfunction userFunction = new CLS_Userfunction();
    	// A null reply is reported as "Request fail."; otherwise a "success" value of 1 yields the
    	// "value" field as the user ID.
    	JSONObject json = userFunction.UserSignUp(strName, strMobile, strEmail, strPassword);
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
				error = "Request fail.";
			}
			
		    
		} catch (JSONException e) {
			e.printStackTrace();
			// Reached when "success", "value" or "error" is absent; strUserid stays empty from
			// SignupClick, so the UI shows this message.
			error = "Process fail.";
		}
    }
}
