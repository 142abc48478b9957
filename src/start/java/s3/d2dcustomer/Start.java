package s3.d2dcustomer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.WebCustomerRequest;

/**
 * Starts the app under Robolectric, its host here, against the server stand-in in stubs/: opens
 * the screen of the manifest's launcher intent and prints what each screen shows. Each line of
 * the input is one step: "type ID TEXT", "click ID", "row N" (taps a list row), "back".
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		WebCustomerRequest server = new WebCustomerRequest(Integer.getInteger("port", 0));
		CLS_URI.defaultIP = "127.0.0.1:" + server.port();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
			.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Deque<Activity> screens = new ArrayDeque<>();
		screens.push(open(launch));
		int toasts = 0;
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while (!screens.isEmpty()) {
			for (; toasts < ShadowToast.shownToastCount(); toasts++)
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			show(screens.peek());
			System.out.print("> ");
			if ((line = in.readLine()) == null)
				break;
			String[] w = line.trim().split(" ", 3);
			Activity a = screens.peek();
			try {
				if (w[0].equals("type"))
					((EditText) view(a, w[1])).setText(w.length > 2 ? w[2] : "");
				else if (w[0].equals("click"))
					view(a, w[1]).performClick();
				else if (w[0].equals("row"))
					list(a.findViewById(android.R.id.content)).performItemClick(null, Integer.parseInt(w[1]), 0);
				else if (w[0].equals("back"))
					a.finish();
				else
					System.out.println("steps: type ID TEXT | click ID | row N | back");
			} catch (RuntimeException e) {
				System.out.println("no such step here: " + line);
			}
			settle();
			Activity next = next(a);
			while (!screens.isEmpty() && screens.peek().isFinishing())
				screens.pop();
			if (next != null)
				screens.push(next);
		}
		server.stop();
	}

	/** Opens the screen that the intent names and waits for what it loads. */
	public static Activity open(Intent intent) throws Exception {
		Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
			.asSubclass(Activity.class), intent).setup().get();
		settle();
		return a;
	}

	/** Opens the screen that the activity started last, or gives null. */
	public static Activity next(Activity a) throws Exception {
		Intent intent = shadowOf(a).getNextStartedActivity();
		return intent == null ? null : open(intent);
	}

	/** Waits for the screen's worker thread: its progress dialog closes, then its result posts. */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Dialog d = ShadowDialog.getLatestDialog();
			if (d == null || !d.isShowing())
				break;
			Thread.sleep(50);
		}
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View view(Activity a, String id) {
		return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
	}

	static ListView list(View v) {
		if (v instanceof ListView)
			return (ListView) v;
		ListView found = null;
		for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			found = list(((ViewGroup) v).getChildAt(i));
		return found;
	}

	static void show(Activity a) {
		System.out.println("== " + a.getTitle() + " (" + a.getClass().getSimpleName() + ")");
		print(a.findViewById(android.R.id.content), "");
	}

	static void print(View v, String indent) {
		String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
		if (v instanceof ListView) {
			ListView l = (ListView) v;
			for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++) {
				System.out.println(indent + "row " + i + ":");
				print(l.getAdapter().getView(i, null, l), indent + "  ");
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), indent);
		} else if (v instanceof EditText)
			System.out.println(indent + id + " [" + ((EditText) v).getHint() + "]: " + ((EditText) v).getText());
		else if (v instanceof CompoundButton)
			System.out.println(indent + id + " (" + (((CompoundButton) v).isChecked() ? "x" : " ") + ") " + ((TextView) v).getText());
		else if (v instanceof Button)
			System.out.println(indent + id + " <" + ((Button) v).getText() + ">");
		else if (v instanceof TextView)
			System.out.println(indent + id + ": " + ((TextView) v).getText());
	}
}
