/*
 * Launches MainActivity and prints, depth first in child order, the text of each shown TextView
 * whose text is not empty.
 */
package com.meltelix.business;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltelix.business.activity.MainActivity;

import org.junit.Test;

/** The app's start here: launches MainActivity under Robolectric and prints what it shows. */
public class StartApp extends AppTestBase {

	@Test
	public void start() {
		MainActivity main = start(MainActivity.class);
		settle();
		print(main.getWindow().getDecorView());
	}

	private static void print(View view) {
		// isShown is false if this view or an ancestor is hidden, so this skips the whole subtree.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
