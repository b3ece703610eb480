/*
 * Follows a baby-naming order from the naming pages through to payment. BeNameActivity's order
 * button opens BenameOrderActivity, which sends its form as command 1093, stores the returned
 * order id under qid, and passes body, detail and price on to PayActivity as extras. The pay
 * screen then hands over to the WeChat or Alipay client classes and shows the outcome on
 * AliPayResultActivity. PayTask's test answer is static, so the test that sets it resets it in
 * finally.
 */
package com.android.tutuerge.activity.members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.tutuerge.AppTestBase;
import com.android.tutuerge.R;
import com.android.tutuerge.common.util.PrefsHelper;
import com.alipay.sdk.app.PayTask;
import com.c.a.b.f.WxPayApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class NamingTest extends AppTestBase {

	@Test
	public void orderFromNamingPagesReachesPay() throws Exception {
		// Both the button label and the pay price extra come from this stored price, giving "98元…"
		// and "98" below.
		PrefsHelper.putString2(app, "price", "98");
		BeNameActivity be = start(BeNameActivity.class, new Intent());
		// The order button lives on page 3, and passing false skips the scroll animation.
		be.pager.setCurrentItem(3, false);
		Button service = (Button) be.findViewById(R.id.btn_order);
		assertEquals("98元报名大师起名", service.getText().toString());
		service.performClick();
		final BenameOrderActivity o = start(BenameOrderActivity.class, shadowOf(be).getNextStartedActivity());
		((EditText) o.findViewById(R.id.ed_fName)).setText("张三");
		((EditText) o.findViewById(R.id.ed_mName)).setText("李四");
		((EditText) o.findViewById(R.id.ed_phonenum)).setText("13800000002");
		o.findViewById(R.id.btn_date).performClick();
		// The date dialog's OK accepts the wheel's default date. This fills birthdayText and
		// lunarText, which are later sent as bdate and nl.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_wheel_ok).performClick();
		o.findViewById(R.id.btn_order).performClick();
		final Intent[] next = new Intent[1];
		// The order waits on command 1093, so the started activity is polled. The one-slot array
		// lets the lambda pass the intent out.
		waitFor(() -> (next[0] = shadowOf(o).getNextStartedActivity()) != null);
		assertEquals(PayActivity.class.getName(), next[0].getComponent().getClassName());
		Map<String, String> sent = server.received("1093").get(0);
		assertEquals(o.birthdayText.getText().toString(), sent.get("bdate"));
		assertEquals(o.lunarText.getText().toString(), sent.get("nl"));
		assertTrue(sent.get("nl").endsWith("时"));
		assertEquals("Q10001", PrefsHelper.getString2(app, "qid"));
		assertEquals("宝宝起名服务", next[0].getStringExtra("body"));
		// The form never sets a sex, and detail lists it as 1, followed by the birthday sent as
		// bdate.
		assertTrue(next[0].getStringExtra("detail").startsWith("父亲：张三，母亲：李四，性别：1，生日：" + sent.get("bdate")));
		assertEquals("98", next[0].getStringExtra("price"));

		// WeChat pay: the stand-in's 1102 order goes to the stand-in api, its trade number back with 1104.
		PayActivity pay = start(PayActivity.class, next[0]);
		pay.findViewById(R.id.btn_pay_wxpay).performClick();
		waitFor(() -> server.received("1104").size() == 1);
		// WxPayApi.REQUESTS is static and collects every request in the run, so only its last
		// entry belongs to this payment.
		assertEquals("wxapistub00000001", WxPayApi.REQUESTS.get(WxPayApi.REQUESTS.size() - 1).c);
		assertEquals("Q10001", server.received("1104").get(0).get("qid"));
		// The trade number returned in 1104 begins with the order id Q10001.
		assertTrue(server.received("1104").get(0).get("no").startsWith("Q10001"));
	}

	@Test
	public void alipayThroughStandInShowsUnpaid() throws Exception {
		final PayActivity pay = start(PayActivity.class, new Intent().putExtra("body", "宝宝起名服务")
				.putExtra("detail", "父亲：张三").putExtra("price", "98"));
		// The price extra is shown with 元 appended.
		assertEquals("98元", ((TextView) pay.findViewById(R.id.txt_pay_price)).getText().toString());
		pay.findViewById(R.id.btn_pay_alipay).performClick();
		final Intent[] res = new Intent[1];
		waitFor(() -> (res[0] = shadowOf(pay).getNextStartedActivity()) != null);
		// With no test answer set, Alipay returns 4000, the pay screen finishes after starting the
		// result screen, and the result screen shows the failure texts.
		assertTrue(pay.isFinishing());
		AliPayResultActivity r = start(AliPayResultActivity.class, res[0]);
		assertEquals("4000", res[0].getStringExtra("result"));
		assertEquals("支付失败", ((TextView) r.findViewById(R.id.tv_pay_result)).getText().toString());
		assertEquals(r.getString(R.string.hint_pay_result_fail),
				((TextView) r.findViewById(R.id.tv_pay_result_hint)).getText().toString());
	}

	@Test
	public void paidAnswerSetByTheTestShowsSuccess() throws Exception {
		// resultStatus 9000 is the answer that makes the result screen show success.
		PayTask.setTestResult("resultStatus={9000};memo={};result={success=\"true\"}");
		try {
			final PayActivity pay = start(PayActivity.class, new Intent().putExtra("body", "宝宝起名服务")
					.putExtra("detail", "父亲：张三").putExtra("price", "98"));
			pay.findViewById(R.id.btn_pay_alipay).performClick();
			final Intent[] res = new Intent[1];
			waitFor(() -> (res[0] = shadowOf(pay).getNextStartedActivity()) != null);
			AliPayResultActivity r = start(AliPayResultActivity.class, res[0]);
			assertEquals("支付成功", ((TextView) r.findViewById(R.id.tv_pay_result)).getText().toString());
		} finally {
			// The answer is static, so resetting it here keeps it from leaking into
			// alipayThroughStandInShowsUnpaid.
			PayTask.setTestResult(null);
		}
	}

	@Test
	public void orderWithEmptyNameIsRefused() throws Exception {
		BenameOrderActivity o = start(BenameOrderActivity.class, new Intent());
		((EditText) o.findViewById(R.id.ed_mName)).setText("李四");
		// The father's name is empty, so the order is refused with a dialog naming that field. No
		// request is sent, and the button stays clickable for another try.
		o.findViewById(R.id.btn_order).performClick();
		Dialog hint = ShadowDialog.getLatestDialog();
		assertTrue(hint.isShowing());
		assertEquals("请输入父亲姓名", ((TextView) hint.findViewById(R.id.tv_null_hint)).getText().toString());
		assertTrue(o.orderButton.isClickable());
	}
}
