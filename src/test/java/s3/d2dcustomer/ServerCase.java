package s3.d2dcustomer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.WebCustomerRequest;

/** Runs each test against a new server stand-in, with the screens as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerCase {
	WebCustomerRequest server;

	@Before
	public void startServer() throws Exception {
		server = new WebCustomerRequest(0);
		CLS_URI.defaultIP = "127.0.0.1:" + server.port();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static Activity open(Class<? extends Activity> screen, String usersId) throws Exception {
		return Start.open(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("UsersID", usersId));
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Presses the button and gives the screen it opened, or null. */
	static Activity click(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		Start.settle();
		return Start.next(a);
	}

	static Activity signin(String loginId, String password) throws Exception {
		Activity signin = open(Signin.class, null);
		type(signin, R.id.txtUserID, loginId);
		type(signin, R.id.txtPwd, password);
		return click(signin, R.id.btnSignin);
	}

	static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
			.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	static void assertToast(String text) {
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	static void assertScreen(Class<?> screen, String usersId, Activity a) {
		assertEquals(screen, a.getClass());
		assertEquals(usersId, a.getIntent().getStringExtra("UsersID"));
	}
}
