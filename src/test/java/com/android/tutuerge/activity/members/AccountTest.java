/*
 * Drives the member screens under Robolectric and checks each outcome in three places: the views,
 * the members row read through MembersDao, and the commands the test server logged. The personal
 * centre opens login, login opens register for a result, and register's result is handed back to
 * login by hand. The members row and the server log carry state from one step to the next, so
 * steps must run in the order shown.
 */
package com.android.tutuerge.activity.members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.android.tutuerge.AppTestBase;
import com.android.tutuerge.R;
import com.android.tutuerge.WelcomePageActivity;
import com.android.tutuerge.activity.PersonalActivity;
import com.android.tutuerge.database.MembersDao;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The personal centre, login, register and sign-in through the ShareSDK stand-in. */
public class AccountTest extends AppTestBase {

	/**
	 * Platform keeps the Weibo account in static state that outlives a test. Setting it back to
	 * nulls keeps an account set in weiboSignInThroughStandIn from signing in later tests.
	 */
	@After
	public void signOutStandIn() {
		Platform.setAccount("SinaWeibo", null, null, null);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Only the latest toast is compared, so the check must run before a later toast replaces it.
	 * Calling equals on the expected text makes a missing toast a plain false instead of an
	 * exception.
	 */
	static boolean toasted(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	/** Personal centre as the app shows it: after the start has stored the members row. */
	PersonalActivity personal() {
		// WelcomePageActivity must start first, because it stores the members row that
		// PersonalActivity reads.
		start(WelcomePageActivity.class, new Intent());
		return start(PersonalActivity.class, new Intent());
	}

	@Test
	public void registerThenLogoutThenLoginWithSameAccount() throws Exception {
		final PersonalActivity personal = personal();
		personal.findViewById(R.id.txt_presonal_login).performClick();
		// The login screen is built from the intent the personal centre just started, so a change
		// to that intent's extras reaches login here.
		final LoginActivity login = start(LoginActivity.class, shadowOf(personal).getNextStartedActivity());
		login.findViewById(R.id.txt_activity_login_liji_zhuche).performClick();
		// Register is opened for a result, and this intent is kept so register's result can be
		// delivered back to login further down.
		Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
		final RegisterActivity register = start(RegisterActivity.class, toRegister);
		type(register, R.id.edt_register_phone, "13900000001");
		type(register, R.id.edt_register_password, "abc123");
		type(register, R.id.edt_register_re_password, "abc123");
		register.findViewById(R.id.txt_fuwu_tiaokuan).performClick();
		assertEquals(TermServiceActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		// Registering needs a server reply, and register finishes itself when the reply arrives,
		// so the test waits on isFinishing. After that, the personal centre already shows user
		// info without being restarted.
		register.findViewById(R.id.txt_register_textview).performClick();
		waitFor(() -> register.isFinishing());
		assertEquals(View.VISIBLE, personal.findViewById(R.id.layout_user_info).getVisibility());
		// Robolectric does not route activity results on its own. receiveResult hands register's
		// code and data to login, and login finishes on receiving them.
		shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
		assertTrue(login.isFinishing());

		// The personal centre switches back to the login layout at once. The toast and the single
		// 1038 command only arrive after the request completes.
		personal.findViewById(R.id.layout_exit_login).performClick();
		assertEquals(View.VISIBLE, personal.findViewById(R.id.layout_login_register).getVisibility());
		waitFor(() -> toasted("成功退出登录"));
		assertEquals(1, server.received("1038").size());

		personal.findViewById(R.id.txt_presonal_login).performClick();
		final LoginActivity again = start(LoginActivity.class, shadowOf(personal).getNextStartedActivity());
		type(again, R.id.edt_activity_login_phone, "13900000001");
		// A wrong password abc124 comes first, so the refusal toast shows the server's reason
		// after the fixed prefix.
		type(again, R.id.edt_activity_login_password, "abc124");
		again.findViewById(R.id.txt_login_textview).performClick();
		waitFor(() -> toasted("登录有误：密码错误"));
		Thread.sleep(500);
		type(again, R.id.edt_activity_login_password, "abc123");
		again.findViewById(R.id.txt_login_textview).performClick();
		waitFor(() -> again.isFinishing());
		// A successful login leaves the phone number as loginName in the first members row. It
		// also shows user info again on the personal centre, which stays open underneath.
		assertEquals("13900000001", new MembersDao(app).queryAll2().get(0).loginName);
		assertEquals(View.VISIBLE, personal.findViewById(R.id.layout_user_info).getVisibility());
	}

	@Test
	public void registerWithNoStoredRowStoresTheMember() throws Exception {
		// Register starts here without the welcome screen, so no members row exists yet. The
		// checks below show that registering creates the row with timer 1.
		final RegisterActivity register = start(RegisterActivity.class, new Intent());
		type(register, R.id.edt_register_phone, "13900000003");
		type(register, R.id.edt_register_password, "abc123");
		type(register, R.id.edt_register_re_password, "abc123");
		// This ticks the terms agreement. badInputIsRefusedBeforeAnyRequest shows that registering
		// is refused with the terms toast until it is ticked.
		register.findViewById(R.id.imgbtn_fuwu).performClick();
		register.findViewById(R.id.txt_register_textview).performClick();
		waitFor(() -> register.isFinishing());
		assertEquals("13900000003", new MembersDao(app).queryAll2().get(0).loginName);
		assertEquals(1, new MembersDao(app).queryAll2().get(0).timer);
	}

	@Test
	public void weiboSignInThroughStandIn() throws Exception {
		// The account is set before the personal centre opens. Its icon URL points at the test
		// server, so fetching the icon gets a real response.
		Platform.setAccount("SinaWeibo", "wb-1", "微博用户", server.getBaseUrl() + "files/icon.png");
		final PersonalActivity personal = personal();
		// Tapping the logo signs in through Weibo. The name view changes only after command 1101
		// returns, so the test waits on its text.
		personal.findViewById(R.id.img_logo).performClick();
		final TextView name = (TextView) personal.findViewById(R.id.txt_presonal_name);
		waitFor(() -> "微博用户".equals(name.getText().toString()));
		assertEquals("wb-1", server.received("1101").get(0).get("Thirdpartyname"));
		// Weibo sign-in sends Registertype 2, while ApiTest sends 3 for another platform index.
		assertEquals("2", server.received("1101").get(0).get("Registertype"));
		assertEquals(View.VISIBLE, personal.findViewById(R.id.layout_user_info).getVisibility());
		personal.findViewById(R.id.imgbtn_presonal_break).performClick();
		// The back button's effect is read from the last broadcast the app sent, and its Flag
		// extra must be 2.
		Intent back = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals(2, back.getIntExtra("Flag", 0));
	}

	@Test
	public void badInputIsRefusedBeforeAnyRequest() throws Exception {
		// Both the terms check and the password match fail here, yet the terms toast comes first.
		// The agreement is therefore checked before the two passwords are compared.
		RegisterActivity register = start(RegisterActivity.class, new Intent().putExtra("registe_comform", 1));
		type(register, R.id.edt_register_phone, "13900000002");
		type(register, R.id.edt_register_password, "abc123");
		type(register, R.id.edt_register_re_password, "abc124");
		register.findViewById(R.id.txt_register_textview).performClick();
		assertTrue(toasted("您还没有同意兔兔儿歌服务条款"));
		register.findViewById(R.id.imgbtn_fuwu).performClick();
		register.findViewById(R.id.txt_register_textview).performClick();
		assertTrue(toasted("确认密码  有误"));

		LoginActivity login = start(LoginActivity.class, new Intent());
		// A seven-digit phone fails the format check on the device.
		type(login, R.id.edt_activity_login_phone, "1390000");
		Thread.sleep(500);
		login.findViewById(R.id.txt_login_textview).performClick();
		assertTrue(toasted("请输入正确手机号格式登录"));

		ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, new Intent());
		type(forget, R.id.edt_activity_forgetpassword_et_phone, "13900000002");
		type(forget, R.id.edt_activity_forgetpassword_et_yanzhengma, "1234");
		type(forget, R.id.edt_activity_forgetpassword_et_password, "abc");
		type(forget, R.id.edt_activity_forgetpassword_re_password, "abc");
		forget.findViewById(R.id.txt_activity_forgetpassword_submit_info).performClick();
		assertTrue(toasted("密码格式不正确"));
		// Neither 1011 nor 1008 reached the server, so every refusal above was made on the device
		// before any request.
		assertEquals(0, server.received("1011").size() + server.received("1008").size());
	}
}
