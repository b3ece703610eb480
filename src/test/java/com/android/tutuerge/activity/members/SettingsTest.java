/*
 * Covers the screens reached from settings and the cart. Settings toggles and the sleep-minutes
 * choice are written straight into the members row. Rating opens a market URI, and follow and
 * share actions are recorded on Platform.REQUESTS, a static list that tests read by position.
 * Feedback and About us also sign in through Weibo on a long press of layout_qr_code, which
 * longPressSignsIn checks through the Registerbreak broadcast and command 1101.
 */
package com.android.tutuerge.activity.members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.android.tutuerge.AppTestBase;
import com.android.tutuerge.R;
import com.android.tutuerge.activity.PersonalActivity;
import com.android.tutuerge.database.MembersDao;
import com.android.tutuerge.model.MembersModel;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

/** Settings, feedback, about and the shopping cart. */
public class SettingsTest extends AppTestBase {

	@After
	public void signOutStandIn() {
		Platform.setAccount("SinaWeibo", null, null, null);
	}

	/**
	 * getNextStartedActivity takes the intent off Robolectric's queue, so each call returns the
	 * next activity started rather than the same one again.
	 */
	String next(android.app.Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/** The Weibo sign-in of a long press on layout_qr_code reaches the personal centre's broadcast. */
	void longPressSignsIn(android.app.Activity a) throws Exception {
		Platform.setAccount("SinaWeibo", "wb-2", "长按用户", "icon-2");
		a.findViewById(R.id.layout_qr_code).performLongClick();
		final List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Waits until the last broadcast is com.fy.Registerbreak, whose extras carry the name and
		// icon from the account set above.
		waitFor(() -> sent.size() > 0 && "com.fy.Registerbreak".equals(sent.get(sent.size() - 1).getAction()));
		assertEquals("长按用户", sent.get(sent.size() - 1).getStringExtra("UserName"));
		assertEquals("icon-2", sent.get(sent.size() - 1).getStringExtra("UserIcon"));
		assertEquals("wb-2", server.received("1101").get(0).get("Thirdpartyname"));
	}

	@Test
	public void settingsStoreTogglesAndSleepMinutes() throws Exception {
		PersonalActivity personal = start(PersonalActivity.class, new Intent());
		personal.findViewById(R.id.layout_setting).performClick();
		SettingActivity s = start(SettingActivity.class, shadowOf(personal).getNextStartedActivity());
		// Each click is saved at once. The row read just below already shows is3g 1 and isSp 0,
		// with isPush left at 1.
		s.findViewById(R.id.tglbtn_3G_set).performClick();
		s.findViewById(R.id.tglbtn_lock_set).performClick();
		s.findViewById(R.id.txt_fenzhong_value).performClick();
		// Choosing item 3 of the minutes dialog shows 30 on the screen, while the stored row reads
		// timer 3.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertEquals("30", ((TextView) s.findViewById(R.id.txt_fenzhong_value)).getText().toString());
		MembersModel row = new MembersDao(app).queryAll2().get(0);
		assertEquals(1, row.is3g);
		assertEquals(0, row.isSp);
		assertEquals(1, row.isPush);
		assertEquals(3, row.timer);

		s.findViewById(R.id.layout_pingfen_zhichi).performClick();
		// Rating opens the market details URI for the app's own package.
		assertEquals("market://details?id=com.android.tutuerge", shadowOf(s).getNextStartedActivity().getDataString());
		s.findViewById(R.id.layout_xinxi_fankui).performClick();
		assertEquals(FeedbackActivity.class.getName(), next(s));
		s.findViewById(R.id.layout_about_us).performClick();
		assertEquals(AboutUsActivity.class.getName(), next(s));
		s.findViewById(R.id.layout_guanzhu_zhichi).performClick();
		// Only the dialog's negative button sends the follow. Its request is the newest entry in
		// the static REQUESTS list.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_negativeButton).performClick();
		HashMap<String, Object> follow = Platform.REQUESTS.get(Platform.REQUESTS.size() - 1);
		assertEquals("follow", follow.get("action"));
		assertEquals("SinaWeibo", follow.get("platform"));
	}

	@Test
	public void feedbackWithBadEmailIsRefusedAndGoodOneSent() throws Exception {
		final FeedbackActivity f = start(FeedbackActivity.class, new Intent());
		AccountTest.type(f, R.id.edt_activity_feedback_content, "多些故事");
		AccountTest.type(f, R.id.edt_activity_feedback_email, "mail.example");
		f.findViewById(R.id.btn_feedback_confirm).performClick();
		// An address without @ is refused with a toast before any request, which is why 1013 is
		// counted only once below.
		assertEquals("请填入正确的邮箱格式", ShadowToast.getTextOfLatestToast());
		AccountTest.type(f, R.id.edt_activity_feedback_email, "a@mail.example");
		f.findViewById(R.id.btn_feedback_confirm).performClick();
		waitFor(() -> AccountTest.toasted("反馈成功，你可以继续填写或者退出页面"));
		assertEquals(1, server.received("1013").size());
		assertEquals("多些故事", server.received("1013").get(0).get("content"));
		assertEquals("a@mail.example", server.received("1013").get(0).get("email"));
		// After a successful send, the content field is cleared so more feedback can be typed.
		assertEquals("", ((TextView) f.findViewById(R.id.edt_activity_feedback_content)).getText().toString());
		longPressSignsIn(f);
	}

	@Test
	public void aboutUsSharesToMomentsAndWeibo() throws Exception {
		AboutUsActivity a = start(AboutUsActivity.class, new Intent());
		// REQUESTS is static and shared across tests, so the count is taken first and the two new
		// entries are found at before and before + 1.
		int before = Platform.REQUESTS.size();
		Thread.sleep(500);
		a.findViewById(R.id.imgbtn_about_us_Wechat_share).performClick();
		Thread.sleep(500);
		a.findViewById(R.id.imgbtn_about_us_SinaWeibo_share).performClick();
		assertEquals(before + 2, Platform.REQUESTS.size());
		HashMap<String, Object> moments = Platform.REQUESTS.get(before), weibo = Platform.REQUESTS.get(before + 1);
		assertEquals("WechatMoments", moments.get("platform"));
		assertEquals("share", moments.get("action"));
		assertEquals("SinaWeibo", weibo.get("platform"));
		// The Weibo share text ends with a space followed by the same url the request carries
		// separately.
		assertTrue(((String) weibo.get("text")).endsWith(" " + weibo.get("url")));
		longPressSignsIn(a);
	}

	@Test
	public void shoppingCartListsItemsAndTogglesEditMode() throws Exception {
		PersonalActivity personal = start(PersonalActivity.class, new Intent());
		personal.findViewById(R.id.layout_shop_car).performClick();
		ShopingCarActivity c = start(ShopingCarActivity.class, shadowOf(personal).getNextStartedActivity());
		ListView list = (ListView) c.findViewById(R.id.shoping_carList);
		ListAdapter adapter = list.getAdapter();
		// The cart shows five items, and the first row's name, price with ￥ and a decimal, and
		// size line are read from a freshly built view.
		assertEquals(5, adapter.getCount());
		View row = adapter.getView(0, null, list);
		assertEquals("河狸家族", ((TextView) row.findViewById(R.id.txt_shopcar_shopname)).getText().toString());
		assertEquals("￥299.0", ((TextView) row.findViewById(R.id.txt_shopcar_shopprice)).getText().toString());
		assertEquals("产品尺寸：15CM*24CM", ((TextView) row.findViewById(R.id.txt_shopcar_shopsize)).getText().toString());
		// rightButton toggles edit mode. Its background switches to the delete-click drawable and
		// back to the normal one on the second click.
		c.rightButton.performClick();
		assertEquals(R.drawable.btn_delete_click, shadowOf(c.rightButton.getBackground()).getCreatedFromResId());
		c.rightButton.performClick();
		assertEquals(R.drawable.btn_delete_nomal, shadowOf(c.rightButton.getBackground()).getCreatedFromResId());
	}
}
