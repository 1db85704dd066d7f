/*
 * Robolectric tests of sign-in, registration, phone binding and password reset, driven through the
 * screens with the AppTestBase helpers against CourseServer's reset data. Each step types into
 * fields and clicks, and click waits for the requests it starts. A check can then read the latest
 * toast, the uid and username kept in preferences "info", the next started activity, or the code
 * CourseServer recorded as sent to a phone. In that data member01 has uid 1, password 123456 and a
 * bound phone, and plain01 has no phone.
 */
package com.meltelix.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.meltelix.business.activity.FrogetActivity;
import com.meltelix.business.activity.MainActivity;
import com.meltelix.business.activity.MelteLixFuWuActivity;
import com.meltelix.business.activity.RegisterActivity;
import com.meltelix.business.activity.SignInActivity;
import com.meltelix.business.activity.SigninActivity_bind;
import com.meltelix.business.app.R;
import com.meltelix.business.server.CourseServer;
import com.meltelix.business.utils.RegisterCodeTimerService;
import com.meltelix.business.weight.Code;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Sign in, register, bind phone and forgot password, against the server replacement. */
public class AccountTest extends AppTestBase {

	/**
	 * The username stored in preferences "info" after sign-in or registration, or "" when none is
	 * stored.
	 */
	private static String username() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("info", 0)
				.getString("username", "");
	}

	private static SignInActivity signInWith(String name, String password) {
		SignInActivity screen = start(SignInActivity.class);
		type(screen, R.id.etusername, name);
		type(screen, R.id.etpassword, password);
		click(screen, R.id.denglu_bt);
		return screen;
	}

	@Test
	public void signInStoresTheUserAndOpensMain() {
		SignInActivity screen = signInWith("member01", "123456");
		assertEquals("1", user());
		assertEquals("member01", username());
		next(screen, MainActivity.class);
	}

	@Test
	public void signInRefusals() {
		// Each attempt opens a fresh screen, and toast() reads only the latest toast, so every
		// check must follow its own attempt.
		signInWith("", "123456");
		assertEquals("用户名不能为空", toast());
		signInWith("member01", "");
		assertEquals("密码不能为空", toast());
		SignInActivity screen = signInWith("member01", "wrong1");
		assertEquals("密码错误", toast());
		// A wrong password must store no uid and open no screen.
		assertEquals("", user());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void eyeIconShowsAndHidesThePassword() {
		SignInActivity screen = start(SignInActivity.class);
		EditText password = (EditText) screen.findViewById(R.id.etpassword);
		click(screen, R.id.showpassword);
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
		click(screen, R.id.showpassword);
		assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
	}

	private static RegisterActivity register(String name, String password) {
		RegisterActivity screen = start(RegisterActivity.class);
		type(screen, R.id.regi_userName, name);
		type(screen, R.id.regi_password, password);
		click(screen, R.id.regi_register_button);
		return screen;
	}

	@Test
	public void registerSignsInAndOpensBindPhone() {
		RegisterActivity screen = register("newuser", "abcdef");
		assertEquals("newuser", username());
		// The uid is assigned by the server, so only its presence is checked.
		assertNotEquals("", user());
		next(screen, SigninActivity_bind.class);
		// The new account must then sign in with the password it chose.
		signInWith("newuser", "abcdef");
		assertEquals("newuser", username());
	}

	@Test
	public void registerChecks() {
		RegisterActivity screen = start(RegisterActivity.class);
		((CheckBox) screen.findViewById(R.id.cbxieyi_cb)).setChecked(false);
		// With the agreement unticked, the click must be refused with the agreement message.
		click(screen, R.id.regi_register_button);
		assertEquals("是否同意移动支付协议", toast());
		register("", "abcdef");
		assertEquals("用户名和密码不能为空", toast());
		// A name of length 3, and then a password of length 5, each fall one short of the limits
		// the messages state.
		register("abc", "abcdef");
		assertEquals("用户名长度为4到12位，请重新填写", toast());
		register("abcd", "abcde");
		assertEquals("密码长度为6到20位，请重新填写", toast());
		// member01 already exists, so registering it again opens nothing and stores no uid.
		screen = register("member01", "abcdef");
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("", user());
	}

	@Test
	public void agreementLinkOpensItsPage() {
		RegisterActivity screen = start(RegisterActivity.class);
		click(screen, R.id.yacaifuwuxieyi);
		// The agreement screen must load its page into its web view.
		assertEquals("http://www.appserver.example/html/app/discovery/xieyi.html",
				loadedUrl(next(screen, MelteLixFuWuActivity.class), R.id.yacaifuwu));
	}

	/** Asks for the SMS code with the drawn picture code, as the user would. */
	private static String requestCode(SigninActivity_bind screen, String phone) {
		// Types the last picture code drawn, upper-cased, so the screen's check must ignore case.
		type(screen, R.id.bind_phone_bind, phone);
		type(screen, R.id.et_phoneCodes, Code.getInstance().getCode().toUpperCase());
		click(screen, R.id.Verificationcodea123);
		// lastSms gives the code CourseServer recorded as sent to that phone, or null when none
		// was sent.
		return CourseServer.lastSms(phone);
	}

	@Test
	public void bindPhoneSendsACodeThenBinds() {
		// The last step expects plain01 to have the newly bound phone, so the test relies on uid 4
		// being plain01 in the reset data.
		signIn("4");
		SigninActivity_bind screen = start(SigninActivity_bind.class);
		String code = requestCode(screen, "13912345678");
		assertEquals(4, code.length());
		type(screen, R.id.bind_code_bind, code);
		click(screen, R.id.bt_done);
		next(screen, MainActivity.class);
		FrogetActivity forgot = start(FrogetActivity.class);
		type(forgot, R.id.phone, "plain01");
		type(forgot, R.id.et_phoneCodes1, Code.getInstance().getCode());
		click(forgot, R.id.forget_mima_map);
		// the code went to the newly bound phone: the button waits for it
		assertFalse(forgot.findViewById(R.id.forget_mima_map).isEnabled());
	}

	@Test
	public void bindPhoneChecks() {
		signIn("4");
		SigninActivity_bind screen = start(SigninActivity_bind.class);
		type(screen, R.id.bind_phone_bind, "12912345678");
		click(screen, R.id.Verificationcodea123);
		assertEquals("手机号格式不正确!", toast());
		type(screen, R.id.bind_phone_bind, "13912345678");
		type(screen, R.id.et_phoneCodes, "xxxx");
		click(screen, R.id.Verificationcodea123);
		assertEquals("图形验证错误!", toast());
		// A wrong picture code must send nothing.
		assertNull(CourseServer.lastSms("13912345678"));
		String code = requestCode(screen, "13912345678");
		type(screen, R.id.bind_phone_bind, "13912345679");
		// Changing the phone after requesting a code must make the screen ask for a new code.
		click(screen, R.id.bt_done);
		assertEquals("请重新获取验证码", toast());
		type(screen, R.id.bind_phone_bind, "13912345678");
		// Picks a code that must be wrong: 1001 if the sent code is 1000, otherwise 1000.
		type(screen, R.id.bind_code_bind, code.equals("1000") ? "1001" : "1000");
		click(screen, R.id.bt_done);
		assertEquals("手机验证码错误", toast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void codeButtonIsDisabledWhileTheTimerRuns() {
		SigninActivity_bind screen = start(SigninActivity_bind.class);
		requestCode(screen, "13912345678");
		Button button = (Button) screen.findViewById(R.id.Verificationcodea123);
		assertFalse(button.isEnabled());
		// Robolectric records startService without running the service, so the test builds the
		// service from the recorded intent and runs its start command by hand.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(RegisterCodeTimerService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(RegisterCodeTimerService.class, started).create().startCommand(0, 1);
		// idleFor moves the main looper's clock. After 2 of the 60 seconds the button must still
		// be off, and after 62 the finish has run and it must be back on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(button.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(button.isEnabled());
	}

	private static FrogetActivity askForgotCode(String name) {
		FrogetActivity screen = start(FrogetActivity.class);
		type(screen, R.id.phone, name);
		// The picture code is typed exactly as drawn.
		type(screen, R.id.et_phoneCodes1, Code.getInstance().getCode());
		click(screen, R.id.forget_mima_map);
		return screen;
	}

	@Test
	public void forgotPasswordResetsItThroughTheBoundPhone() {
		FrogetActivity screen = askForgotCode("member01");
		// member01's code goes to its bound phone and is read back from CourseServer.
		String code = CourseServer.lastSms("13800000001");
		type(screen, R.id.mapcode, code);
		type(screen, R.id.newpassword, "newpass1");
		type(screen, R.id.surepassword, "newpass1");
		click(screen, R.id.but_forgetpass_toSetCodes1);
		next(screen, SignInActivity.class);
		// The new password must now sign member01 in as uid 1.
		signInWith("member01", "newpass1");
		assertEquals("1", user());
	}

	@Test
	public void forgotPasswordRefusals() {
		FrogetActivity screen = start(FrogetActivity.class);
		click(screen, R.id.forget_mima_map);
		assertEquals("用户名不能为空！", toast());
		type(screen, R.id.phone, "member01");
		type(screen, R.id.et_phoneCodes1, "zzzz");
		click(screen, R.id.forget_mima_map);
		assertEquals("图形验证错误！", toast());
		// A wrong picture code, like an unbound user later on, must leave the code button enabled
		// for another try.
		assertTrue(screen.findViewById(R.id.forget_mima_map).isEnabled());
		askForgotCode("nobody");
		assertEquals("此用户不存在", toast());
		screen = askForgotCode("plain01");
		assertEquals("用户未绑定手机！", toast());
		assertTrue(screen.findViewById(R.id.forget_mima_map).isEnabled());
		screen = askForgotCode("member01");
		// A successful request disables the button while the code is awaited.
		assertFalse(screen.findViewById(R.id.forget_mima_map).isEnabled());
		type(screen, R.id.mapcode, CourseServer.lastSms("13800000001"));
		type(screen, R.id.newpassword, "newpass1");
		type(screen, R.id.surepassword, "newpass2");
		click(screen, R.id.but_forgetpass_toSetCodes1);
		assertEquals("密码不一致", toast());
		// The length message is expected even though the two fields still differ.
		type(screen, R.id.surepassword, "short");
		click(screen, R.id.but_forgetpass_toSetCodes1);
		assertEquals("请输入6到18位", toast());
		type(screen, R.id.surepassword, "newpass1");
		// Same trick as in the bind test: 1001 if the sent code is 1000, otherwise 1000.
		type(screen, R.id.mapcode, CourseServer.lastSms("13800000001").equals("1000") ? "1001" : "1000");
		click(screen, R.id.but_forgetpass_toSetCodes1);
		assertEquals("手机验证码错误", toast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
