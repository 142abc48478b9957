package s3.d2dcustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;

public class ProfileTest extends ServerCase {

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void profileShowsCustomer() throws Exception {
		Activity profile = click(signin("asha@example.com", "asha123"), R.id.btnProfile);
		assertEquals("Asha Rao", text(profile, R.id.txtName));
		assertEquals("9876543210", text(profile, R.id.txtMobile));
		assertEquals("asha@example.com", text(profile, R.id.txtEmail));
		assertEquals("12 Lake Road, Pune", text(profile, R.id.txtAddress));
		assertEquals("411001", text(profile, R.id.txtZip));
	}

	@Test
	public void updatedProfileShowsSavedValues() throws Exception {
		Activity update = click(click(signin("asha@example.com", "asha123"), R.id.btnProfile), R.id.btnUpdate);
		assertScreen(Updateprofile.class, "1", update);
		assertEquals("12 Lake Road, Pune", text(update, R.id.editaddress));
		type(update, R.id.editName, "Asha R");
		type(update, R.id.editaddress, "5 New Street");
		type(update, R.id.editzip, "411002");
		Activity profile = click(update, R.id.btnSave);
		assertTrue(update.isFinishing());
		assertScreen(Userprofile.class, "1", profile);
		assertEquals("Asha R", text(profile, R.id.txtName));
		assertEquals("5 New Street", text(profile, R.id.txtAddress));
		assertEquals("411002", text(profile, R.id.txtZip));
	}

	@Test
	public void updateProfileChecks() throws Exception {
		Activity update = open(Updateprofile.class, "1");
		type(update, R.id.editpatientname, " ");
		assertNull(click(update, R.id.btnSave));
		assertToast("Enter customer name.");
		type(update, R.id.editpatientname, "Asha");
		type(update, R.id.editaddress, "");
		assertNull(click(update, R.id.btnSave));
		assertToast("Enter a valid address.");
		assertFalse(update.isFinishing());
	}

	@Test
	public void profileClosesWithoutAnswer() throws Exception {
		assertTrue(open(Userprofile.class, "9").isFinishing());
		server.stop();
		assertTrue(open(Userprofile.class, "1").isFinishing());
	}
}
