/*
 * Exercises the My tab's membership page for seeded users, picked by uid strings through other().
 * It covers the referral tree, the become-a-member flow and its refusals, the VIP explanation
 * pages and the invitation code. Screens that fetch data are given settle() after they open and
 * before their views are read. shows() searches the whole decor view for a text, so it finds rows
 * anywhere in a list or tree.
 */
package com.meltelix.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltelix.business.activity.CoachActivity;
import com.meltelix.business.activity.MainActivity;
import com.meltelix.business.activity.MemberActivity;
import com.meltelix.business.activity.MyMemberActivity;
import com.meltelix.business.activity.PayActivity;
import com.meltelix.business.activity.VIP1Activity;
import com.meltelix.business.activity.VIP2Activity;
import com.meltelix.business.activity.VIP3Avtivity;
import com.meltelix.business.activity.VIPActivity;
import com.meltelix.business.activity.VIPActivity_vip;
import com.meltelix.business.activity.Vip4Activity;
import com.meltelix.business.activity.YiDongActivity;
import com.meltelix.business.app.R;
import com.meltelix.business.server.CourseServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The My tab's membership page (OtherFragment) and its screens: referral tree, becoming a member, level explanations, invitation code. */
public class MembershipTest extends AppTestBase {

	/** The My tab's membership page, for the signed-in user. */
	private static MainActivity other(String uid) {
		// myTab signs the user in and opens the My tab. Page index 2 is membership, where
		// MoneyTest uses index 1 for the wallet.
		MainActivity main = myTab(uid);
		page(main, 2);
		return main;
	}

	private static boolean shows(Activity activity, String text) {
		return withText(activity.getWindow().getDecorView(), text) != null;
	}

	/**
	 * Reads, through the image's shadow, which drawable resource the ImageView was last given, so
	 * the pressed/unpressed swap can be compared by resource id.
	 */
	private static int shownDrawable(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void coachShowsTheReferralTreeAndTapsOpenAndCloseNodes() {
		MainActivity host = other("1");
		click(host, R.id.coach);
		CoachActivity coach = next(host, CoachActivity.class);
		// The tree and the sums arrive from the server, so settle() must run before any text is
		// read.
		settle();
		assertEquals("1", text(coach, R.id.text_zhijie));
		assertEquals("100000", text(coach, R.id.textview_jianjie));
		assertEquals("1", text(coach, R.id.jianjiefudaoyuan));
		assertEquals("50000", text(coach, R.id.jianjiexuefei));
		ListView tree = (ListView) coach.findViewById(R.id.id_tree);
		// Both child numbers are visible at first. The first tap on 880002 hides 880003, and the
		// second tap shows it again.
		assertTrue(shows(coach, "880002") && shows(coach, "880003"));
		shadowOf(tree).clickFirstItemContainingText("880002");
		idle();
		assertTrue(shows(coach, "880002"));
		assertTrue(!shows(coach, "880003"));
		shadowOf(tree).clickFirstItemContainingText("880002");
		idle();
		assertTrue(shows(coach, "880003"));
		assertBackCloses(coach);
	}

	@Test
	public void becomingAMemberOrdersTheChosenLevel() {
		MainActivity host = other("5");
		click(host, R.id.member);
		VIPActivity vip = next(host, VIPActivity.class);
		type(vip, R.id.modify_denglu_num, "880001");
		click(vip, R.id.modify_bt_xiugai_num);
		MemberActivity member = next(vip, MemberActivity.class);
		assertEquals("880001", text(member, R.id.TextView_num));
		assertEquals("50000", text(member, R.id.vip_money));
		// Choosing level 2 sets both price and points to 100000 and puts the badge on im_vip2 with
		// im_vip1 unpressed. Choosing level 1 again reverses this: the points go back to 50000 and
		// the images swap.
		click(member, R.id.im_vip2);
		assertEquals("100000", text(member, R.id.vip_money));
		assertEquals("100000", text(member, R.id.vip_jifen));
		assertEquals(R.drawable.badge, shownDrawable(member, R.id.im_vip2));
		assertEquals(R.drawable.vip1_unpressed, shownDrawable(member, R.id.im_vip1));
		click(member, R.id.im_vip1);
		assertEquals("50000", text(member, R.id.vip_jifen));
		assertEquals(R.drawable.vip1_pressed, shownDrawable(member, R.id.im_vip1));
		assertEquals(R.drawable.vip2_unpressed, shownDrawable(member, R.id.im_vip2));
		// Level 2 is picked again before ordering, which is why the pay screen below shows 100000.
		click(member, R.id.im_vip2);
		click(member, R.id.yidoongzhifuxieyi);
		assertEquals("http://www.appserver.example/html/app/discovery/xieyi_zf.html",
				loadedUrl(next(member, YiDongActivity.class), R.id.yidong_web));
		click(member, R.id.regi_registerssss);
		assertEquals("订单已生成", toast());
		PayActivity pay = next(member, PayActivity.class);
		assertEquals("100000", text(pay, R.id.pay_money));
		// The order number is expected to be exactly twelve digits.
		assertTrue(text(pay, R.id.pay_num).matches("[0-9]{12}"));
		// the order stays unpaid: member01's tree and sums are as before
		signIn("1");
		// These are the same figures, 1 and 100000, that the coach test reads, so creating an
		// order without paying must leave them unchanged.
		CoachActivity coach = start(CoachActivity.class);
		settle();
		assertEquals("1", text(coach, R.id.text_zhijie));
		assertEquals("100000", text(coach, R.id.textview_jianjie));
	}

	/**
	 * uid 1 is already a member and uid 4 has no bound phone. Each refusal is a toast, and no
	 * screen is started.
	 */
	@Test
	public void becomingAMemberRefusals() {
		MainActivity host = other("1");
		click(host, R.id.member);
		assertEquals("你已经是正式学员", toast());
		assertNull(shadowOf(host).getNextStartedActivity());
		host = other("4");
		click(host, R.id.member);
		assertEquals("未绑定手机", toast());
		assertNull(shadowOf(host).getNextStartedActivity());
		VIPActivity vip = start(VIPActivity.class);
		click(vip, R.id.modify_bt_xiugai_num);
		assertEquals("对不起，用户名不能为空", toast());
		type(vip, R.id.modify_denglu_num, "123456");
		click(vip, R.id.modify_bt_xiugai_num);
		assertEquals("该学员编号不存在", toast());
		assertNull(shadowOf(vip).getNextStartedActivity());
		// Started directly with the agreement box cleared, so the order button stops at the
		// agreement check.
		MemberActivity member = start(MemberActivity.class);
		((CheckBox) member.findViewById(R.id.cbxieyi)).setChecked(false);
		click(member, R.id.regi_registerssss);
		assertEquals("是否同意移动支付协议", toast());
		assertNull(shadowOf(member).getNextStartedActivity());
	}

	@Test
	public void leavingBeforeTheMemberAnswerArrives() {
		signIn("1");
		// Built with an ActivityController rather than start(), so the test can itself pause, stop
		// and destroy the host.
		ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		click(host.get(), R.id.tab_my);
		page(host.get(), 2);
		// the server answers under its class lock: holding it keeps the answer back until the user has left
		synchronized (CourseServer.class) {
			// The click sends the request inside the lock, so no answer can arrive before
			// destroy() has run. The settle() after the block then delivers that late answer.
			host.get().findViewById(R.id.member).performClick();
			host.pause().stop().destroy();
		}
		settle();
		// The late answer must not start any screen from the destroyed host.
		assertNull(shadowOf(host.get()).getNextStartedActivity());
	}

	/**
	 * The explanation screen stays open while each of the four level pages is opened and backed
	 * out, and it is closed last itself.
	 */
	@Test
	public void vipImageOpensTheExplanationAndItsFourLevelPages() {
		MemberActivity member = start(MemberActivity.class);
		click(member, R.id.image_VIP);
		VIPActivity_vip explanation = next(member, VIPActivity_vip.class);
		click(explanation, R.id.VIP1);
		assertBackCloses(next(explanation, VIP1Activity.class));
		click(explanation, R.id.VIP2);
		assertBackCloses(next(explanation, VIP2Activity.class));
		click(explanation, R.id.VIP3);
		assertBackCloses(next(explanation, VIP3Avtivity.class));
		click(explanation, R.id.VIP4);
		assertBackCloses(next(explanation, Vip4Activity.class));
		assertBackCloses(explanation);
	}

	@Test
	public void invitationCodeForAMemberAndTheMessageForOthers() {
		MainActivity host = other("1");
		click(host, R.id.mynumber);
		MyMemberActivity code = next(host, MyMemberActivity.class);
		settle();
		assertEquals("880001", text(code, R.id.mymember_code));
		assertBackCloses(code);
		// uid 4 is not a member, so the same code view shows a message in place of an invitation
		// code.
		host = other("4");
		click(host, R.id.mynumber);
		code = next(host, MyMemberActivity.class);
		settle();
		assertEquals("您还不是正式学员", text(code, R.id.mymember_code));
	}
}
