package s3.d2dcustomer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

public class PasswordTest extends ServerCase {

	static Activity forgotpassword() throws Exception {
		return click(open(Signin.class, null), R.id.btnForgot);
	}

	static void askOTP(Activity generate, String mobile) throws Exception {
		type(generate, R.id.txtMobile, mobile);
		assertNull(click(generate, R.id.btnSave));
	}

	static void reset(Activity forgot, String mobile, String otp, String password, String confirm) throws Exception {
		type(forgot, R.id.txtMobile, mobile);
		type(forgot, R.id.txtOld, otp);
		type(forgot, R.id.txtNew, password);
		type(forgot, R.id.txtCon, confirm);
		assertNull(click(forgot, R.id.btnSave));
	}

	@Test
	public void otpResetsForgottenPassword() throws Exception {
		Activity forgot = forgotpassword();
		Activity generate = click(forgot, R.id.btnGenerate);
		askOTP(generate, "9876543210");
		assertToast("OTP sent to 9876543210.");
		assertTrue(generate.isFinishing());
		reset(forgot, "9876543210", server.otps.get("9876543210"), "new123", "new123");
		assertTrue(forgot.isFinishing());
		assertScreen(Options.class, "1", signin("9876543210", "new123"));
	}

	@Test
	public void otpErrors() throws Exception {
		Activity generate = click(forgotpassword(), R.id.btnGenerate);
		askOTP(generate, " ");
		assertToast("Enter Mobile.");
		askOTP(generate, "98765");
		assertToast("Enter Valid Mobile.");
		askOTP(generate, "9000000000");
		assertToast("Mobile not registered.");
		assertFalse(generate.isFinishing());
	}

	@Test
	public void resetErrors() throws Exception {
		Activity forgot = forgotpassword();
		reset(forgot, "98765", "1", "a", "a");
		assertToast("Enter Valid Registered Mobile.");
		reset(forgot, "9876543210", "", "a", "a");
		assertToast("Enter OTP Number.");
		reset(forgot, "9876543210", "1", "", "a");
		assertToast("Enter Password.");
		reset(forgot, "9876543210", "1", "a", "");
		assertToast("Enter Confirm Password.");
		reset(forgot, "9876543210", "1", "a", "b");
		assertToast("New And Confirm Password Mismatch.");
		reset(forgot, "9876543210", "1", "a", "a");
		assertToast("Wrong OTP.");
		assertFalse(forgot.isFinishing());
	}

	static Activity changePassword(String old, String password, String confirm) throws Exception {
		Activity updatepwd = click(signin("asha@example.com", "asha123"), R.id.btnPassword);
		assertScreen(Updatepwd.class, "1", updatepwd);
		type(updatepwd, R.id.txtOld, old);
		type(updatepwd, R.id.txtNew, password);
		type(updatepwd, R.id.txtCon, confirm);
		assertNull(click(updatepwd, R.id.btnSave));
		return updatepwd;
	}

	@Test
	public void changePasswordSignsInWithNewOne() throws Exception {
		assertTrue(changePassword("asha123", "new123", "new123").isFinishing());
		assertScreen(Options.class, "1", signin("asha@example.com", "new123"));
		assertNull(signin("asha@example.com", "asha123"));
	}

	@Test
	public void changePasswordErrors() throws Exception {
		assertFalse(changePassword("wrong", "new123", "new123").isFinishing());
		assertToast("Old password is wrong.");
		changePassword("asha123", "", "x");
		assertToast("Enter Password.");
		changePassword("asha123", "x", "");
		assertToast("Enter Confirm Password.");
		changePassword("asha123", "x", "y");
		assertToast("New And Confirm Password Mismatch.");
	}
}
