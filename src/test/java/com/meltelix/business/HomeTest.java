/*
 * Robolectric tests of the home tab and the screens it opens, run against CourseServer's reset
 * catalogue of 20 courses, handed out in pages of six. The top strip holds the first page, the
 * list holds the second, and each pull-up at the bottom appends the next. Other tests open courses
 * from the strip, the list and the category menu, and count a play and read it back in recent
 * study. Others rotate the banner, open the intro and coming-soon pages, and destroy screens while
 * their answers are held back.
 */
package com.meltelix.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.vitamio_demo.VideoActivity;
import com.meltelix.business.activity.ClassificationActivity;
import com.meltelix.business.activity.JieShaoActivity;
import com.meltelix.business.activity.MainActivity;
import com.meltelix.business.activity.ModelActivity;
import com.meltelix.business.activity.RecentstudyActivity;
import com.meltelix.business.activity.SignInActivity;
import com.meltelix.business.activity.UpActivty;
import com.meltelix.business.app.R;
import com.meltelix.business.server.CourseServer;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** The home tab and what it opens: courses, categories, the course screen and recent study. */
public class HomeTest extends AppTestBase {

	/**
	 * settle waits for every request the home screen starts before anything is read.
	 */
	private static MainActivity home() {
		MainActivity main = start(MainActivity.class);
		settle();
		return main;
	}

	private static ListView list(Activity activity, int id) {
		return (ListView) activity.findViewById(id);
	}

	/** The title that row i of the home list shows. */
	private static String rowTitle(MainActivity main, int i) {
		// getChildAt counts the row views that are laid out, so i names a row position only while
		// the list is drawn from its first row.
		return ((TextView) list(main, R.id.id_listview).getChildAt(i).findViewById(R.id.item_title))
				.getText().toString();
	}

	private static int rows(MainActivity main) {
		return list(main, R.id.id_listview).getAdapter().getCount();
	}

	/** Taps row i of a list, as a finger on that row does. */
	private static void tapRow(ListView list, int i) {
		// The id argument is simply i, not the adapter's item id.
		list.performItemClick(list.getChildAt(i), i, i);
		settle();
	}

	/** Drags a finger down the home page from fromY to toY, lets go, and waits out the refresh. */
	private static void drag(MainActivity main, float fromY, float toY) {
		View pull = main.findViewById(R.id.main_pull_refresh_view);
		long t = SystemClock.uptimeMillis();
		// x stays the same throughout, and five moves step evenly: 400 to 100 passes 340, 280,
		// 220, 160 and 100 before the finger lifts.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 5; i++) {
			float y = fromY + (toY - fromY) * i / 5;
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
		// Advancing a second runs whatever the release posted with a delay, and settle then waits
		// for the request it started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		settle();
	}

	private static ScrollView page(MainActivity main) {
		return (ScrollView) ((ViewGroup) main.findViewById(R.id.main_pull_refresh_view)).getChildAt(0);
	}

	/** Scrolls the home page to its end and pulls up there. */
	private static void pullUpAtEnd(MainActivity main) {
		// ScrollView.scrollTo clamps to the bottom, so a huge y lands at the end whatever the
		// content height.
		page(main).scrollTo(0, Integer.MAX_VALUE / 2);
		drag(main, 400, 100);
	}

	@Test
	public void homeShowsSixCoursesInTheStripAndTheNextOnesInTheList() throws InterruptedException {
		MainActivity main = home();
		ViewGroup strip = (ViewGroup) main.findViewById(R.id.id_horizontalScrollView);
		assertEquals(6, strip.getChildCount());
		assertNotNull(withText(strip.getChildAt(0), "高效沟通技巧"));
		assertNotNull(withText(strip.getChildAt(5), "团队协作之道"));
		// The list holds the second page of six, after the strip's six.
		assertEquals(6, rows(main));
		View row = list(main, R.id.id_listview).getChildAt(0);
		assertNotNull(withText(row, "项目管理基础"));
		assertNotNull(withText(row, "职场技能 · 共3节"));
		assertNotNull(withText(row, "149次播放"));
		assertEquals("家庭资产配置", rowTitle(main, 5));
		// the pictures come from the server, by the name the course gives
		ImageView picture = (ImageView) strip.getChildAt(0).findViewById(R.id.AFBS);
		// The tag holds the full picture address built from the picture name the course gives.
		assertEquals("http://www.course-portal.example/upload/course1.png", picture.getTag());
		// The image loader finishes on its own threads, so the test polls in real time for up to 5
		// s, idling the main looper each round so the posted result lands.
		long end = System.currentTimeMillis() + 5000;
		while (!(picture.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(picture.getDrawable() instanceof BitmapDrawable);
	}

	/** The colour of the picture that the image loader has put into the view, once it is the expected one. */
	private static int pictureColour(ImageView view, int expected) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		int colour = 0;
		// Polls in real time for up to 5 s, idling the main looper each round. It returns the last
		// top-left pixel seen, or 0 if no bitmap came, so a failing assertion shows the colour
		// actually drawn.
		while (colour != expected && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			idle();
			if (view.getDrawable() instanceof BitmapDrawable) {
				colour = ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
			}
		}
		return colour;
	}

	/**
	 * NATIVE graphics decode real pixels, so getPixel can tell the two banners apart.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void slideshowShowsTheServersBannersInTurn() throws InterruptedException {
		MainActivity main = home();
		ImageView banner = (ImageView) ((ViewGroup) main.findViewById(R.id.slideshowView)).getChildAt(0);
		assertEquals(0xFFD83B3B, pictureColour(banner, 0xFFD83B3B));
		// Five seconds is the slideshow's interval, so nextImage moves on to the second banner.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(0xFF2E9E4F, pictureColour(banner, 0xFF2E9E4F));
	}

	@Test
	public void pullingUpAtTheEndAppendsTheNextPage() {
		MainActivity main = home();
		pullUpAtEnd(main);
		// One pull-up adds the page at offset 12: rows 6 to 11 are new and row 5 is unchanged.
		assertEquals(12, rows(main));
		assertEquals("家庭资产配置", rowTitle(main, 5));
		assertEquals("财务报表解读", rowTitle(main, 6));
		assertEquals("销售谈判技巧", rowTitle(main, 11));
	}

	@Test
	public void pullingUpPastTheLastCourseAddsNothing() {
		MainActivity main = home();
		// offsets 12 and 18 hold the last 8 of the 20 courses; offset 24 is an empty page
		pullUpAtEnd(main);
		pullUpAtEnd(main);
		pullUpAtEnd(main);
		// 6 + 6 + 2 rows; the third pull-up finds an empty page and adds none.
		assertEquals(14, rows(main));
	}

	private static VideoActivity courseScreen(Activity from) {
		// next starts the course screen with the intent the tap produced, and settle waits for its
		// lists.
		VideoActivity screen = next(from, VideoActivity.class);
		settle();
		return screen;
	}

	@Test
	public void tappingACourseOpensItsDetailsAndChapters() {
		MainActivity main = home();
		((ViewGroup) main.findViewById(R.id.id_horizontalScrollView)).getChildAt(1).performClick();
		// The strip's second item and, below, the list's third row each open VideoActivity for
		// their own course.
		VideoActivity screen = courseScreen(main);
		assertEquals("时间管理实战", text(screen, R.id.tv_xiangqing));
		assertTrue(text(screen, R.id.tv_xiangqing_content).startsWith("　　《时间管理实战》是职场技能类课程"));
		ListView chapters = list(screen, R.id.chapter_lv);
		assertEquals(4, chapters.getAdapter().getCount());
		assertNotNull(withText(chapters, "时间管理实战 第1节 课程导论"));
		assertBackCloses(screen);

		tapRow(list(main, R.id.id_listview), 2);
		screen = courseScreen(main);
		assertEquals("基金投资实务", text(screen, R.id.tv_xiangqing));
		assertNotNull(withText(list(screen, R.id.chapter_lv), "基金投资实务 第2节 核心方法"));
	}

	@Test
	public void tappingAChapterRecordsItCountsAPlayAndPlaysIt() {
		signIn("2");
		MainActivity main = home();
		tapRow(list(main, R.id.id_listview), 0);
		VideoActivity screen = courseScreen(main);
		// Row 1 is the second chapter of the list's first course, which the expected media path
		// names.
		tapRow(list(screen, R.id.chapter_lv), 1);
		assertEquals("http://www.course-portal.example/media/c7-2.mp4", screen.url);
		// the course has one play more, and the chapter is today's learning
		main = home();
		assertNotNull(withText(list(main, R.id.id_listview).getChildAt(0), "150次播放"));
		click(main, R.id.recentstudys);
		RecentstudyActivity recent = next(main, RecentstudyActivity.class);
		settle();
		// The recent-study row is today's ISO date, a colon, and the chapter title.
		assertEquals(LocalDate.now() + ":项目管理基础 第2节 核心方法",
				((TextView) list(recent, R.id.chapter_lvs).getChildAt(0)).getText().toString());
	}

	@Test
	public void leavingHomeOrACourseBeforeItsListsArrive() {
		// the server answers under its class lock: holding it keeps the answers back until the user has left
		synchronized (CourseServer.class) {
			Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
			Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("cid", "1")).setup()
					.pause().stop().destroy();
		}
		// settle lets the held answers arrive after both screens are destroyed; the test passes
		// when handling them throws nothing.
		settle();
	}

	@Test
	public void menuOpensCategoriesThenACategorysCoursesThenACourse() {
		MainActivity main = home();
		click(main, R.id.menu);
		ClassificationActivity categories = next(main, ClassificationActivity.class);
		settle();
		ListView list = list(categories, R.id.expert_consultation_list_up);
		// Three categories: row 1 opens its seven courses, and row 2 of those opens the course
		// screen.
		assertEquals(3, list.getAdapter().getCount());
		assertNotNull(withText(list, "市场营销"));
		tapRow(list, 1);
		UpActivty courses = next(categories, UpActivty.class);
		settle();
		assertEquals("投资理财", text(courses, R.id.tv_upup));
		list = list(courses, R.id.expert_consultation_list_up);
		assertEquals(7, list.getAdapter().getCount());
		assertNotNull(withText(list, "股票分析基础"));
		tapRow(list, 2);
		assertEquals("股票分析基础", text(courseScreen(courses), R.id.tv_xiangqing));
		assertBackCloses(courses);
		assertBackCloses(categories);
	}

	@Test
	public void franchiseIntroAndComingSoonPagesOpenAndClose() {
		MainActivity main = home();
		click(main, R.id.jieshao_rl);
		JieShaoActivity intro = next(main, JieShaoActivity.class);
		// The intro screen loads a fixed page into its web view; the model screen only shows its
		// coming-soon text.
		assertEquals("http://www.app-server.example/html/app/discovery/sxujs.html",
				loadedUrl(intro, R.id.web_jieshao));
		assertBackCloses(intro);
		click(main, R.id.model);
		ModelActivity soon = next(main, ModelActivity.class);
		assertNotNull(withText(soon.getWindow().getDecorView(), "敬请期待"));
		assertBackCloses(soon);
	}

	@Test
	public void recentStudyShowsTheChaptersPlayedByDay() {
		// uid 1 has three recorded plays in the reset data, and two of them are checked by text.
		signIn("1");
		MainActivity main = home();
		click(main, R.id.recentstudys);
		RecentstudyActivity recent = next(main, RecentstudyActivity.class);
		settle();
		ListView list = list(recent, R.id.chapter_lvs);
		assertEquals(3, list.getAdapter().getCount());
		assertNotNull(withText(list, "2024-05-02:时间管理实战 第1节 课程导论"));
		assertNotNull(withText(list, "2024-05-01:高效沟通技巧 第2节 核心方法"));
		assertBackCloses(recent);
	}

	@Test
	public void recentStudyGateAndEmptyAnswer() {
		MainActivity main = home();
		click(main, R.id.recentstudys);
		// When signed out, the recent-study button opens sign-in instead.
		next(main, SignInActivity.class);

		signIn("4");
		main = home();
		click(main, R.id.recentstudys);
		RecentstudyActivity recent = next(main, RecentstudyActivity.class);
		settle();
		// uid 4 has no plays, so the screen shows a toast and sets no adapter.
		assertEquals("您还没有学习！", toast());
		assertNull(list(recent, R.id.chapter_lvs).getAdapter());
	}
}
