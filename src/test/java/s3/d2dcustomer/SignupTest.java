package s3.d2dcustomer;

import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;

public class SignupTest extends ServerCase {

	static Activity signup(String name, String mobile, String email, boolean terms) throws Exception {
		Activity signup = click(open(Signin.class, null), R.id.btnSignup);
		type(signup, R.id.txtName, name);
		type(signup, R.id.txtMob, mobile);
		type(signup, R.id.txtEmail, email);
		type(signup, R.id.txtPwd, "ravi123");
		if (terms)
			signup.findViewById(R.id.checkBox1).performClick();
		return click(signup, R.id.btnSignup);
	}

	@Test
	public void signupOpensOptionsAndSignsIn() throws Exception {
		assertScreen(Options.class, "2", signup("Ravi", "9123456780", "ravi@example.com", true));
		assertScreen(Options.class, "2", signin("ravi@example.com", "ravi123"));
	}

	@Test
	public void signupErrors() throws Exception {
		assertNull(signup("Ravi", "9123456780", "ravi@example", true));
		assertToast("Invalid Email ID.");
		assertNull(signup("Ravi", "912345678", "ravi@example.com", true));
		assertToast("Invalid Mobile.");
		assertNull(signup("Ravi", "9123456780", "ravi@example.com", false));
		assertToast("Accept Term & Condition.");
		assertNull(signup("Ravi", "9876543210", "ravi@example.com", true));
		assertToast("E-mail or mobile already registered.");
		server.stop();
		assertNull(signup("Ravi", "9123456780", "ravi@example.com", true));
		assertToast("Request fail.");
	}
}
