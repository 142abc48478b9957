package s3.d2dcustomer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SigninTest {

	@Test
	public void launcherOpensSignupAndForgotpassword() {
		Activity signin = Robolectric.buildActivity(Signin.class).setup().get();
		signin.findViewById(R.id.btnSignup).performClick();
		Intent next = shadowOf(signin).getNextStartedActivity();
		assertEquals(Signup.class.getName(), next.getComponent().getClassName());
		signin.findViewById(R.id.btnForgot).performClick();
		next = shadowOf(signin).getNextStartedActivity();
		assertEquals(Forgotpassword.class.getName(), next.getComponent().getClassName());
	}
}
