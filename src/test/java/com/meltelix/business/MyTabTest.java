/*
 * Tests the My tab's header and its three-page ViewPager: 0 study, 1 wallet, 2 membership. When
 * signed out, the header and every gated row open SignInActivity. Signing in later through
 * signIn() changes what the same host's rows open, with no restart. Other tests cover the header's
 * name and points, the indicator word colours, the study page's screens and signing out from
 * settings.
 */
package com.meltelix.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.vitamio_demo.VideoActivity;
import com.meltelix.business.activity.CoachActivity;
import com.meltelix.business.activity.CouresActivity;
import com.meltelix.business.activity.MainActivity;
import com.meltelix.business.activity.MoneyActivity;
import com.meltelix.business.activity.MyClassActivitty;
import com.meltelix.business.activity.MyMemberActivity;
import com.meltelix.business.activity.RecentstudyActivity;
import com.meltelix.business.activity.RecordActivity;
import com.meltelix.business.activity.SettingActivity;
import com.meltelix.business.activity.SignInActivity;
import com.meltelix.business.app.R;

import org.junit.Test;

/** The My tab of MainActivity: its header, its three pages and what they open. */
public class MyTabTest extends AppTestBase {

	/**
	 * The ViewPager that holds the tab's three pages.
	 */
	private static ViewPager pager(Activity activity) {
		return (ViewPager) activity.findViewById(R.id.view_pager_of);
	}

	/**
	 * Child i of the indicator row is the word for page i. Its current text colour shows whether
	 * that page is selected.
	 */
	private static int wordColour(MainActivity main, int i) {
		return ((TextView) ((ViewGroup) main.findViewById(R.id.top_indicatorof)).getChildAt(i))
				.getCurrentTextColor();
	}

	@Test
	public void signedOutTheHeaderRowsAndIconOpenSignIn() {
		MainActivity main = myTab("");
		assertEquals("登录/注册", text(main, R.id.sign_bt));
		// Each pair is {page index, view id}. The page is selected before the click so the row is
		// on screen when it is clicked.
		int[][] rows = { { 0, R.id.sign_bt }, { 0, R.id.imageView_wenhao }, { 0, R.id.study_im },
				{ 0, R.id.Course }, { 0, R.id.mycalss }, { 1, R.id.record }, { 1, R.id.withdrawals },
				{ 1, R.id.money }, { 1, R.id.zijin }, { 2, R.id.coach }, { 2, R.id.member },
				{ 2, R.id.mynumber } };
		for (int[] row : rows) {
			page(main, row[0]);
			click(main, row[1]);
			next(main, SignInActivity.class);
		}
	}

	@Test
	public void afterSigningInTheSamePagesOpenWhatTheyGate() {
		MainActivity main = myTab("");
		click(main, R.id.study_im);
		next(main, SignInActivity.class);
		// the sign-in screen stores the user; back on the same home and My tab pages
		signIn("1");
		// The same host is reused after signIn, so this test expects the rows to read the stored
		// user when clicked, not when the tab was built.
		click(main, R.id.study_im);
		next(main, RecentstudyActivity.class);
		page(main, 1);
		click(main, R.id.record);
		next(main, RecordActivity.class);
		click(main, R.id.tab_home);
		click(main, R.id.recentstudys);
		next(main, RecentstudyActivity.class);
		// A fresh signed-out host is paged to membership first, then the user is signed in, so the
		// membership rows get the same check.
		main = myTab("");
		page(main, 2);
		signIn("1");
		click(main, R.id.coach);
		next(main, CoachActivity.class);
		click(main, R.id.mynumber);
		next(main, MyMemberActivity.class);
	}

	@Test
	public void signedInTheHeaderShowsTheNameAndThePointsAndItsQuestionMarkOpensTheLedger() {
		MainActivity main = myTab("1");
		assertEquals("小张", text(main, R.id.sign_bt));
		// balance, withdrawn, and their sum: the points ever earned
		assertEquals("5000", text(main, R.id.text_jifen_jifen));
		assertEquals("3000", text(main, R.id.text_shouyi));
		assertEquals("8000", text(main, R.id.text_leiji));
		click(main, R.id.imageView_wenhao);
		next(main, MoneyActivity.class);
		// A fresh host signed in as uid 2 shows that user's own name.
		assertEquals("财富", text(myTab("2"), R.id.sign_bt));
	}

	@Test
	public void tabWordsSwitchPagesAndSwipesMoveTheMark() {
		MainActivity main = myTab("1");
		page(main, 2);
		assertEquals(2, pager(main).getCurrentItem());
		assertTrue(main.findViewById(R.id.coach).isShown());
		// Setting the page directly, as a swipe would, must move the mark: word 1 takes the
		// clicked colour and word 2 the normal one.
		pager(main).setCurrentItem(1);
		settle();
		assertEquals(main.getResources().getColor(R.color.top_btn_click), wordColour(main, 1));
		assertEquals(main.getResources().getColor(R.color.top_btn_normal), wordColour(main, 2));
		// Going home hides the wallet rows. Coming back shows them again, so the pager keeps page
		// 1 across the tab switch.
		click(main, R.id.tab_home);
		assertEquals(false, main.findViewById(R.id.record).isShown());
		click(main, R.id.tab_my);
		assertTrue(main.findViewById(R.id.record).isShown());
		page(main, 0);
		assertTrue(main.findViewById(R.id.study_im).isShown());
	}

	@Test
	public void studyPageOpensCoursesRecentStudyAndMyClasses() {
		MainActivity main = myTab("1");
		click(main, R.id.Course);
		assertBackCloses(next(main, CouresActivity.class));
		click(main, R.id.study_im);
		next(main, RecentstudyActivity.class);
		click(main, R.id.mycalss);
		MyClassActivitty classes = next(main, MyClassActivitty.class);
		settle();
		ListView list = (ListView) classes.findViewById(R.id.myclass_list);
		// User 1 is seeded with two classes. The first row shows the course name and a count of
		// lessons studied.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("高效沟通技巧", ((TextView) list.getChildAt(0).findViewById(R.id.myclass_name)).getText());
		assertEquals("已学2节", ((TextView) list.getChildAt(0).findViewById(R.id.myclass_num)).getText());
		// Clicking position 1 starts VideoActivity with cid "2", so each row passes its own course
		// id.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("2", next(classes, VideoActivity.class).getIntent().getStringExtra("cid"));
	}

	@Test
	public void gearOpensSettingsWhoseSignOutReturnsToMainSignedOut() {
		MainActivity main = myTab("1");
		click(main, R.id.setting);
		SettingActivity settings = next(main, SettingActivity.class);
		click(settings, R.id.clearcash);
		assertEquals("成功退出", toast());
		// After sign-out the stored user holds the same empty value that myTab("") uses for the
		// signed-out tests.
		assertEquals("", user());
		MainActivity again = next(settings, MainActivity.class);
		click(again, R.id.tab_my);
		assertEquals("登录/注册", text(again, R.id.sign_bt));
	}
}
