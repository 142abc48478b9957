package s3.d2dcustomer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

/**
 * The main menu that Signin and Signup open; hands the UsersID extra on to each screen.
 */
public class Options extends ActionBarActivity {
	String strUserid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.hedg2));
		setContentView(R.layout.activity_options);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
		    strUserid = extras.getString("UsersID");
		}
	}

	public void OrdersClick(View view) {
		open(Orderslist.class);
	}

	public void ProfileClick(View view) {
		open(Userprofile.class);
	}

	public void PasswordClick(View view) {
		open(Updatepwd.class);
	}

	private void open(Class<?> screen) {
		Intent i = new Intent(getBaseContext(), screen);
		i.putExtra("UsersID", strUserid);
		startActivity(i);
	}
}
