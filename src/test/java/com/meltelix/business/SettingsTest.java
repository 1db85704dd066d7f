/*
 * Drives SettingActivity and the screens it opens, using seeded users. It covers the version
 * check, nickname, the security centre with real-name verification, login and pay password
 * changes, card binding and the about page. settings() and open() settle each screen's requests
 * before its views are read. error() reads the inline EditText errors some forms use, while other
 * checks report by toast. Whether signIn was called first decides if a row opens its screen or
 * SignInActivity.
 */
package com.meltelix.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meltelix.business.activity.AboutActivity;
import com.meltelix.business.activity.ChangePassword;
import com.meltelix.business.activity.MainActivity;
import com.meltelix.business.activity.NickNameActivity;
import com.meltelix.business.activity.Paymentsettings;
import com.meltelix.business.activity.RealNameActivity;
import com.meltelix.business.activity.RecordActivity;
import com.meltelix.business.activity.SaveActivity;
import com.meltelix.business.activity.SettingActivity;
import com.meltelix.business.activity.SignInActivity;
import com.meltelix.business.activity.SigninActivity_bind;
import com.meltelix.business.activity.TransactionActivity;
import com.meltelix.business.activity.Withdrawals;
import com.meltelix.business.app.R;
import com.meltelix.business.server.CourseServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;


/** SettingActivity and what it opens: version, nickname, security centre, payment, about, sign out. */
public class SettingsTest extends AppTestBase {

	/**
	 * Settling lets the version check answer before text_done is read.
	 */
	private static SettingActivity settings() {
		SettingActivity screen = start(SettingActivity.class);
		settle();
		return screen;
	}

	/** Opens the screen that a row of the given screen starts, once its requests are answered. */
	private static <T extends Activity> T open(Activity from, int row, Class<T> expected) {
		click(from, row);
		T screen = next(from, expected);
		settle();
		return screen;
	}

	/**
	 * isShown also needs every ancestor visible, so a row hidden through its parent counts as
	 * hidden.
	 */
	private static boolean shown(Activity screen, int id) {
		return screen.findViewById(id).isShown();
	}

	/**
	 * Null means the field has no inline error set.
	 */
	private static String error(Activity screen, int id) {
		CharSequence error = ((EditText) screen.findViewById(id)).getError();
		return error == null ? null : error.toString();
	}

	@Test
	public void versionCheckOffersTheServersNewerVersion() {
		SettingActivity screen = settings();
		assertEquals("有更新", text(screen, R.id.text_done));
		click(screen, R.id.loacl_versionss);
		// The server's version is newer than the local 1.0 that the about page shows, so the
		// update dialog appears.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the looper lets the button's work finish before the started intent is read.
		idle();
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.course-portal.example/download/course-portal-2.0.apk", view.getDataString());
	}

	@Test
	public void nicknameIsStored() {
		signIn("3");
		NickNameActivity screen = open(settings(), R.id.nicheng, NickNameActivity.class);
		type(screen, R.id.nickname_et, "小王");
		click(screen, R.id.nickname_bt);
		assertEquals("昵称修改成功", toast());
		// A new MainActivity is then started to show that the nickname was stored, not just kept
		// on the finished screen.
		assertTrue(screen.isFinishing());
		MainActivity main = start(MainActivity.class);
		click(main, R.id.tab_my);
		assertEquals("小王", text(main, R.id.sign_bt));
		// Opening the nickname screen again after a save must still close with back.
		assertBackCloses(open(settings(), R.id.nicheng, NickNameActivity.class));
	}

	@Test
	public void signedOutTheRowsOpenSignInAndTheSignOutRowsHide() {
		// When signed out, the sign-out row and rl_rl_rl are hidden, and each gated row opens
		// SignInActivity instead of its screen.
		SettingActivity screen = settings();
		assertFalse(shown(screen, R.id.clearcash));
		assertFalse(shown(screen, R.id.rl_rl_rl));
		open(screen, R.id.nicheng, SignInActivity.class);
		open(screen, R.id.save, SignInActivity.class);
		open(screen, R.id.Paymentsettings, SignInActivity.class);
		assertBackCloses(screen);
	}

	@Test
	public void securityCentreShowsTheBoundPhoneAndTheRealName() {
		signIn("1");
		SaveActivity screen = open(settings(), R.id.save, SaveActivity.class);
		// User 1 has both a bound phone and a real name, so both missing-item markers are hidden.
		assertEquals("13800000001", text(screen, R.id.text_bind));
		assertEquals("张三", text(screen, R.id.isbound));
		assertFalse(shown(screen, R.id.image_bind));
		assertFalse(shown(screen, R.id.image_isbound));
		assertBackCloses(screen);
	}

	@Test
	public void securityCentreMarksWhatIsMissingAndAsksForThePhoneFirst() {
		signIn("4");
		SaveActivity screen = open(settings(), R.id.save, SaveActivity.class);
		// User 4 has neither. Real-name entry is refused until the phone is bound, and bind_phone
		// opens the phone-binding screen.
		assertTrue(shown(screen, R.id.image_bind));
		assertTrue(shown(screen, R.id.image_isbound));
		click(screen, R.id.shiming);
		assertEquals("请先绑定手机", toast());
		assertNull(shadowOf(screen).getNextStartedActivity());
		open(screen, R.id.bind_phone, SigninActivity_bind.class);
	}

	/**
	 * Goes settings, then the security centre, then the real-name screen, settling each before the
	 * next click.
	 */
	private static RealNameActivity realName(String uid) {
		signIn(uid);
		return open(open(settings(), R.id.save, SaveActivity.class), R.id.shiming, RealNameActivity.class);
	}

	private static void fillRealName(RealNameActivity screen, String name, String cid, String password,
			String again, String code) {
		type(screen, R.id.et_shiming, name);
		type(screen, R.id.et_shenfen, cid);
		type(screen, R.id.et_shezhi, password);
		type(screen, R.id.et_SURE, again);
		type(screen, R.id.bind_code_bind_s, code);
		click(screen, R.id.bt_done_button);
	}

	@Test
	public void realNameIsVerifiedWithTheCodeSentToTheBoundPhone() {
		RealNameActivity screen = realName("3");
		assertEquals("13800000003", text(screen, R.id.et_shenfen_ets));
		// Asking for a code makes the server record an SMS for the bound phone. lastSms reads it
		// back so the form can be sent with the right code.
		click(screen, R.id.Verificationcode_moblie);
		String code = CourseServer.lastSms("13800000003");
		assertNotNull(code);
		fillRealName(screen, "王五", "110101199303031234", "135790", "135790", code);
		assertEquals("操作成功", toast());
		SaveActivity centre = next(screen, SaveActivity.class);
		settle();
		assertEquals("王五", text(centre, R.id.isbound));
		assertFalse(shown(centre, R.id.image_isbound));
		assertBackCloses(screen);
	}

	@Test
	public void realNameChecks() {
		RealNameActivity screen = realName("3");
		click(screen, R.id.Verificationcode_moblie);
		String code = CourseServer.lastSms("13800000003");
		// Chooses a code sure to differ from the sent one: 1001 if the sent code is 1000,
		// otherwise 1000.
		String wrong = code.equals("1000") ? "1001" : "1000";
		// Each submission has exactly one empty or invalid field and the rest valid, so each toast
		// belongs to one check. 13579 is five characters, under the six minimum.
		fillRealName(screen, "", "110101199303031234", "135790", "135790", code);
		assertEquals("姓名不能为空", toast());
		fillRealName(screen, "王五", "", "135790", "135790", code);
		assertEquals("身份证号不能为空", toast());
		fillRealName(screen, "王五", "110101199303031234", "", "135790", code);
		assertEquals("交易密码不能为空", toast());
		fillRealName(screen, "王五", "110101199303031234", "13579", "13579", code);
		assertEquals("交易密碼请输入6到18位", toast());
		fillRealName(screen, "王五", "110101199303031234", "135790", "", code);
		assertEquals("确认交易密码不能为空", toast());
		fillRealName(screen, "王五", "110101199303031234", "135790", "135791", code);
		assertEquals("密码不一致", toast());
		fillRealName(screen, "王五", "110101199303031234", "135790", "135790", "");
		assertEquals("手机验证码不能为空", toast());
		fillRealName(screen, "王五", "110101199303031234", "135790", "135790", wrong);
		assertEquals("手机验证码错误", toast());
		assertNull(shadowOf(screen).getNextStartedActivity());
		// No refused submission stored a name, so the centre still shows a placeholder in place of
		// one.
		assertEquals("未认证", text(open(settings(), R.id.save, SaveActivity.class), R.id.isbound));
	}

	private static ChangePassword changeLogin(ChangePassword screen, String old, String now) {
		type(screen, R.id.modify_denglu, old);
		type(screen, R.id.modify_et1, now);
		click(screen, R.id.modify_bt_xiugai);
		return screen;
	}

	@Test
	public void loginPasswordChangesAndSignInTakesTheNewOne() {
		signIn("1");
		SaveActivity centre = open(settings(), R.id.save, SaveActivity.class);
		// User 1's login password is 123456. After the change, signing in as member01 with abcdef
		// must store uid 1.
		ChangePassword screen = changeLogin(open(centre, R.id.mima, ChangePassword.class), "123456", "abcdef");
		assertEquals("登录密码修改成功", toast());
		next(screen, SaveActivity.class);
		assertBackCloses(screen);
		signIn("");
		SignInActivity signIn = start(SignInActivity.class);
		type(signIn, R.id.etusername, "member01");
		type(signIn, R.id.etpassword, "abcdef");
		click(signIn, R.id.denglu_bt);
		assertEquals("1", user());
	}

	@Test
	public void loginPasswordChecks() {
		signIn("1");
		ChangePassword screen = start(ChangePassword.class);
		// Login password checks are inline errors on the field at fault. 12345 is under six
		// characters and the new password is 21, over twenty.
		changeLogin(screen, "", "abcdef");
		assertEquals("原登录密码不能为空", error(screen, R.id.modify_denglu));
		changeLogin(screen, "12345", "abcdef");
		assertEquals("对不起，请输入6到20位", error(screen, R.id.modify_denglu));
		changeLogin(screen, "123456", "");
		assertEquals("确认密码不能为空", error(screen, R.id.modify_et1));
		changeLogin(screen, "123456", "abcdefghijklmnopqrstu");
		assertEquals("请输入6到20位", error(screen, R.id.modify_et1));
		assertNull(shadowOf(screen).getNextStartedActivity());
		// 654321 passes the length checks but is not the current login password, so the refusal
		// comes by toast.
		changeLogin(screen, "654321", "abcdef");
		assertEquals("原登录密码错误", toast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	private static TransactionActivity changePay(TransactionActivity screen, String old, String now) {
		type(screen, R.id.regi_userName_edit, old);
		type(screen, R.id.regi_userName_edit1, now);
		click(screen, R.id.button_jiaoyi);
		return screen;
	}

	@Test
	public void payPasswordChangesWhenTheOldOneMatches() {
		signIn("1");
		SaveActivity centre = open(settings(), R.id.save, SaveActivity.class);
		// User 1's pay password is 654321, the same one the withdraw tests use.
		TransactionActivity screen = changePay(open(centre, R.id.jiaoyi, TransactionActivity.class), "654321", "112233");
		assertEquals("支付密码修改成功", toast());
		next(screen, SaveActivity.class);
		assertBackCloses(screen);
	}

	@Test
	public void payPasswordChecks() {
		signIn("1");
		TransactionActivity screen = start(TransactionActivity.class);
		// Only the empty old pay password gives an inline error, and the later checks are toasts.
		// 65432 and 11223 have five characters, and 123456 has a valid length but is the wrong old
		// password.
		changePay(screen, "", "112233");
		assertEquals("原支付密码不能为空", error(screen, R.id.regi_userName_edit));
		changePay(screen, "65432", "112233");
		assertEquals("请输入6到18位密码", toast());
		changePay(screen, "654321", "");
		assertEquals("确认支付密码不能为空", toast());
		changePay(screen, "654321", "11223");
		assertEquals("请输入6到18位密码", toast());
		changePay(screen, "123456", "112233");
		assertEquals("原支付密码错误", toast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void paymentSettingsShowTheRealNameAndBindACard() {
		signIn("2");
		Paymentsettings screen = open(settings(), R.id.Paymentsettings, Paymentsettings.class);
		// User 2's verified real name fills the card holder field.
		assertEquals("李四", text(screen, R.id.names_tv));
		type(screen, R.id.bind_phone_et, "中国银行");
		type(screen, R.id.bind_bank_et, "6216600000000002");
		type(screen, R.id.bind_kaihuhang, "上海分行");
		type(screen, R.id.bind_bank_dizhi, "上海");
		click(screen, R.id.button_bind);
		// A 100 withdrawal after binding produces a record naming the bank just entered, which
		// shows the binding was stored.
		Withdrawals withdraw = start(Withdrawals.class);
		type(withdraw, R.id.edit_num, "100");
		type(withdraw, R.id.edit_mima, "654321");
		click(withdraw, R.id.button_done);
		RecordActivity records = start(RecordActivity.class);
		settle();
		assertNotNull(withText(records.getWindow().getDecorView(), "中国银行"));
		assertBackCloses(screen);
		// User 4 has no real name, so the holder field shows a placeholder.
		signIn("4");
		assertEquals("未实名认证", text(open(settings(), R.id.Paymentsettings, Paymentsettings.class), R.id.names_tv));
	}

	@Test
	public void aboutShowsTheNameAndTheLocalVersion() {
		// The local version shown here is 1.0, older than the server's version offered in the
		// update test.
		AboutActivity screen = open(settings(), R.id.about_rl111, AboutActivity.class);
		View root = screen.getWindow().getDecorView();
		assertNotNull(withText(root, "课程学院"));
		assertNotNull(withText(root, "1.0"));
		assertBackCloses(screen);
	}
}
