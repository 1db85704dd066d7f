package com.meltelix.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.meltelix.business.activity.MainActivity;
import com.meltelix.business.app.R;
import com.meltelix.business.server.CourseServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** What the app's tests share: starting screens as the app does, and finding what they show. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void startServer() {
		CourseServer.start();
		CourseServer.reset();
	}

	/** Signs the user in as the sign-in screen does: uid under "user" in preferences "info". */
	protected static void signIn(String uid) {
		RuntimeEnvironment.getApplication().getSharedPreferences("info", 0).edit()
				.putString("user", uid).commit();
	}

	protected static String user() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("info", 0)
				.getString("user", "");
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Idles the main looper until every request under way has been answered and handled. */
	protected static void settle() {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			idle();
			// a request thread hands its answer to the main looper before it ends
			if (!requestsUnderWay() && shadowOf(Looper.getMainLooper()).isIdle()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new AssertionError("requests still under way");
	}

	private static boolean requestsUnderWay() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals("HttpUtils") && thread.isAlive()) {
				return true;
			}
		}
		return false;
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** MainActivity on its My tab, for the signed-in user ("" signed out). */
	protected static MainActivity myTab(String uid) {
		signIn(uid);
		MainActivity main = start(MainActivity.class);
		settle();
		click(main, R.id.tab_my);
		return main;
	}

	/** Taps word i of the My tab's indicator: 0 study, 1 wallet, 2 membership. */
	protected static void page(MainActivity main, int i) {
		((ViewGroup) main.findViewById(R.id.top_indicatorof)).getChildAt(i).performClick();
		settle();
	}

	/** Runs what the main looper has queued (fragment transactions, posted answers). */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen that the activity asked to open next, started as the app would start it. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing was started", intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return start(expected, intent);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull("no view " + id, view);
		view.performClick();
		settle();
	}

	/** The shown view whose text is exactly the given one. */
	protected static TextView withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (group.getChildAt(i).isShown()) {
					TextView found = withText(group.getChildAt(i), text);
					if (found != null) {
						return found;
					}
				}
			}
		}
		return null;
	}

	/** Presses the screen's 返回 button and checks that it closes the screen. */
	protected static void assertBackCloses(Activity activity) {
		TextView back = withText(activity.getWindow().getDecorView(), "返回");
		assertNotNull("no back button", back);
		back.performClick();
		assertEquals(true, activity.isFinishing());
	}

	protected static String loadedUrl(Activity activity, int webViewId) {
		return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
	}
}
