package s3.d2dcustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class UserfunctionTest extends ServerCase {
	CLS_Userfunction userFunction = new CLS_Userfunction();

	@Test
	public void deviceIsAcceptedOnceRegistered() throws Exception {
		JSONObject json = userFunction.validatedevice("dev-1");
		assertEquals("0", json.getString("success"));
		assertEquals("1", userFunction.insertdevice("dev-1", "Pixel").getString("success"));
		json = userFunction.validatedevice("dev-1");
		assertEquals("1", json.getString("success"));
		assertEquals("Pixel", json.getString("value"));
	}

	@Test
	public void loginStateFollowsLocalTable() {
		Context app = RuntimeEnvironment.getApplication();
		assertFalse(userFunction.isUserLoggedIn(app));
		new CLS_DBHandler(app).getWritableDatabase().execSQL("INSERT INTO login (uid) VALUES ('1')");
		assertTrue(userFunction.isUserLoggedIn(app));
		assertTrue(userFunction.showdetail(app));
		assertTrue(userFunction.logoutUser(app));
		assertFalse(userFunction.isUserLoggedIn(app));
		assertFalse(userFunction.showdetail(app));
	}

	@Test
	public void alertDialogShowsTitleMessageAndOk() {
		Context activity = Robolectric.buildActivity(Signin.class).setup().get();
		userFunction.showAlertDialog(activity, "Sign In", "Check your mobile.", false);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Sign In", shadowOf(dialog).getTitle());
		assertEquals("Check your mobile.", shadowOf(dialog).getMessage());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
	}
}
