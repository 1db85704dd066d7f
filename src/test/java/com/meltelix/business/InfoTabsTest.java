/*
 * Runs MainActivity's bottom tabs under Robolectric and checks two things: each tab shows its own
 * fragment's rows, and each row opens the expected screen. Every test starts through tab(), which
 * opens a fresh MainActivity and clicks one tab. The test then clicks rows on that same host and
 * takes each launched screen with next(). Pages built around a web view are checked by the URL
 * they loaded, and the other pages by assertBackCloses.
 */
package com.meltelix.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.meltelix.business.activity.Bettwen;
import com.meltelix.business.activity.DiergeActivity;
import com.meltelix.business.activity.DisangeActivity;
import com.meltelix.business.activity.DisigeActivity;
import com.meltelix.business.activity.DiyigeActivity;
import com.meltelix.business.activity.Done_rl;
import com.meltelix.business.activity.DownActivity;
import com.meltelix.business.activity.FindActivit1;
import com.meltelix.business.activity.FindActivity2;
import com.meltelix.business.activity.HuoDeActivity;
import com.meltelix.business.activity.MainActivity;
import com.meltelix.business.activity.RedActivity;
import com.meltelix.business.activity.Up_Activity;
import com.meltelix.business.activity.WhatActivity;
import com.meltelix.business.app.R;

import org.junit.Test;

/** The info tabs of MainActivity and the pages that they open. */
public class InfoTabsTest extends AppTestBase {

	/**
	 * A new MainActivity is started on each call, so every test begins from the default tab and
	 * the click alone selects the tab under test.
	 */
	private MainActivity tab(int tabId) {
		MainActivity main = start(MainActivity.class);
		click(main, tabId);
		return main;
	}

	/**
	 * isShown is false when any ancestor is hidden, so a row in a fragment that has been switched
	 * away reads false even though the view is still found by id.
	 */
	@Test
	public void eachTabWordShowsItsFragment() {
		MainActivity main = tab(R.id.tab_find);
		assertTrue(main.findViewById(R.id.find1).isShown());
		click(main, R.id.tab_topic);
		assertTrue(main.findViewById(R.id.diyige).isShown());
		assertEquals(false, main.findViewById(R.id.find1).isShown());
		click(main, R.id.tab_mail);
		assertTrue(main.findViewById(R.id.what_rl).isShown());
		click(main, R.id.tab_activity);
		assertTrue(main.findViewById(R.id.up).isShown());
		click(main, R.id.tab_find);
		assertTrue(main.findViewById(R.id.find1).isShown());
		assertEquals(false, main.findViewById(R.id.up).isShown());
	}

	@Test
	public void discoveryPagesLoadTheirHtml() {
		MainActivity main = tab(R.id.tab_find);
		// The first page is closed with back before this step, and the second row is clicked on
		// main, not on that page.
		click(main, R.id.find1);
		Activity page = next(main, FindActivit1.class);
		assertEquals("http://portal.example/html/app/discovery/jfapp.html", loadedUrl(page, R.id.webview));
		assertBackCloses(page);
		click(main, R.id.find2);
		page = next(main, FindActivity2.class);
		assertEquals("http://portal.example/html/app/discovery/zzapp.html", loadedUrl(page, R.id.webview_zizhi));
	}

	/**
	 * Each page keeps its web view under a different id, so the id passed to loadedUrl has to
	 * match that page's layout.
	 */
	@Test
	public void circleRowsLoadNew1ToNew4() {
		MainActivity main = tab(R.id.tab_topic);
		click(main, R.id.diyige);
		assertEquals("http://portal.example/html/app/discovery/new1.html",
				loadedUrl(next(main, DiyigeActivity.class), R.id.web_frist));
		click(main, R.id.dierge);
		assertEquals("http://portal.example/html/app/discovery/new2.html",
				loadedUrl(next(main, DiergeActivity.class), R.id.web_item));
		click(main, R.id.disange);
		assertEquals("http://portal.example/html/app/discovery/new3.html",
				loadedUrl(next(main, DisangeActivity.class), R.id.web_disange));
		click(main, R.id.disige);
		Activity page = next(main, DisigeActivity.class);
		assertEquals("http://portal.example/html/app/discovery/new4.html", loadedUrl(page, R.id.web_disige));
		assertBackCloses(page);
	}

	@Test
	public void helpRowsOpenTheirPagesAndBackClosesThem() {
		MainActivity main = tab(R.id.tab_mail);
		click(main, R.id.what_rl);
		assertBackCloses(next(main, WhatActivity.class));
		click(main, R.id.bettwen);
		assertBackCloses(next(main, Bettwen.class));
		click(main, R.id.done_rl);
		assertBackCloses(next(main, Done_rl.class));
		click(main, R.id.red_rl);
		assertBackCloses(next(main, RedActivity.class));
		// The last row is only checked to open its page, with no back check after it.
		click(main, R.id.zenmehuishi_rl);
		next(main, HuoDeActivity.class);
	}

	@Test
	public void upAndDownImagesOpenTheirPages() {
		MainActivity main = tab(R.id.tab_activity);
		click(main, R.id.up);
		assertBackCloses(next(main, Up_Activity.class));
		click(main, R.id.down);
		assertBackCloses(next(main, DownActivity.class));
	}
}
