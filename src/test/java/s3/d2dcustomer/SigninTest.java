package s3.d2dcustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.ActionBarActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SigninTest extends ServerCase {

	@Test
	public void launcherOpensSignupAndForgotpassword() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Activity signin = Start.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		assertEquals(Signin.class, signin.getClass());
		assertNotNull(((ActionBarActivity) signin).getSupportActionBar());
		assertEquals(Signup.class, click(signin, R.id.btnSignup).getClass());
		assertEquals(Forgotpassword.class, click(signin, R.id.btnForgot).getClass());
	}

	@Test
	public void signinWithEmailOrMobileOpensOptions() throws Exception {
		Activity options = signin("asha@example.com", "asha123");
		assertScreen(Options.class, "1", options);
		assertScreen(Options.class, "1", signin("9876543210", "asha123"));
	}

	@Test
	public void signinWithoutAccountOpensOptions() throws Exception {
		assertEquals(Options.class, click(open(Signin.class, null), R.id.btnSkip).getClass());
	}

	@Test
	public void signinErrors() throws Exception {
		assertNull(signin("asha", "asha123"));
		assertToast("Invalid Login ID.");
		assertNull(signin("98765432", "asha123"));
		assertToast("Invalid Login ID.");
		assertNull(signin("asha@example.com", "wrong"));
		assertToast("Invalid login ID or password.");
		server.stop();
		assertNull(signin("asha@example.com", "asha123"));
		assertToast("Request Fail.");
	}

	@Test
	public void signinOffline() throws Exception {
		offline();
		assertNull(signin("asha@example.com", "asha123"));
		assertToast("No Internet Connection.");
	}
}
