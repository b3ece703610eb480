/*
 * Order payment screen. onCreate fills the name, detail and price from intent extras, and onClick
 * routes taps to Alipay payment, an Alipay account check, or WeChat payment. Alipay signs an order
 * string and pays on a worker thread through AlipayPayRunnable, which reports to handler. WeChat
 * first fetches a prepay order with ProfileQueryTask, whose WxPayCallback relies on
 * buildSignedQuery and requestOrder. Both flows key the order on the "qid" preference.
 */
package com.android.tutuerge.activity.members;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

import com.android.tutuerge.R;
import com.android.tutuerge.RabbitSongBaseActivity;
import com.android.tutuerge.common.util.CommonUtils;
import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.common.util.PrefsHelper;
import com.android.tutuerge.crypto.RsaSigner;
import com.android.tutuerge.database.MembersDao;
import com.android.tutuerge.loader.ProfileQueryTask;
import com.android.tutuerge.loader.RebindTask;
import com.android.tutuerge.model.MembersModel;
import com.c.a.b.f.WxPayApi;

/**
 * 起名订单的支付页面：显示订单的名称、详情和价格，用支付宝或微信支付。
 */
public class PayActivity extends RabbitSongBaseActivity implements View.OnClickListener {

//	=================================================================
//	支付参数
//	=================================================================
	/** 商户私钥（pkcs8格式）不在代码里：RsaSigner.sign 对空密钥返回 null */
	public static final String RSA_PRIVATE = "";

//	=================================================================
//	私有字段, 变量
//	=================================================================
	String body = "";
	String detail = "";
	String price = "";
	/** 支付宝结果（1）和账户检查结果（2）发回这里 */
	PayResultHandler handler = new PayResultHandler(this);
	WxPayApi wxApi;
//	=================================================================
//	界面
//	=================================================================
	private TextView bodyText, detailText, priceText, checkText;
	private Button alipayButton, wxpayButton;

//	=================================================================
//	创建Activity
//	=================================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitleText("订单支付");
		// 订单的名称、详情和价格由 OrderResultCallback 传入
		if (getIntent().getStringExtra("body") != null) {
			body = getIntent().getStringExtra("body");
		}
		if (getIntent().getStringExtra("detail") != null) {
			detail = getIntent().getStringExtra("detail");
		}
		if (getIntent().getStringExtra("price") != null) {
			price = getIntent().getStringExtra("price");
		}
		bodyText.setText(body);
		detailText.setText(detail);
		// The price is shown with a 元 suffix, so an extra of "9.9" displays as "9.9元".
		// getOrderInfo uses the raw value as total_fee.
		priceText.setText(price + "元");
		wxApi = new WxPayApi(this);
	}

	@Override
	public void initContent(LinearLayout parent) {
		View v = View.inflate(this, R.layout.activity_pay, null);
		v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		parent.addView(v);
		super.setRightButtonVisible(false);
		bodyText = (TextView) v.findViewById(R.id.txt_pay_body);
		detailText = (TextView) v.findViewById(R.id.txt_pay_detail);
		priceText = (TextView) v.findViewById(R.id.txt_pay_price);
		alipayButton = (Button) v.findViewById(R.id.btn_pay_alipay);
		wxpayButton = (Button) v.findViewById(R.id.btn_pay_wxpay);
		checkText = (TextView) v.findViewById(R.id.txt_pay_check);
		alipayButton.setOnClickListener(this);
		wxpayButton.setOnClickListener(this);
		checkText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pay_alipay:
			payByAlipay();
			break;
		case R.id.btn_pay_wxpay:
			payByWx();
			break;
		case R.id.txt_pay_check:
			checkAlipayAccount();
			break;
		}
	}

	/**
	 * 支付宝支付：订单信息签名后在子线程调用 PayTask，结果由 handler 的 1 号消息处理。
	 */
	final void payByAlipay() {
		// body becomes the Alipay subject and detail becomes the Alipay body field.
		String orderInfo = getOrderInfo(body, detail, price);
		String sign = RsaSigner.sign(orderInfo, RSA_PRIVATE);
		// 签名失败（sign 为 null）时订单照样交给 PayTask
		if (sign != null) {
			try {
				// The signature is URL-encoded because it is placed inside a quoted, query-style
				// string where characters such as + and / need escaping.
				sign = URLEncoder.encode(sign, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// The resulting layout is orderInfo&sign="..."&sign_type="RSA". For example, the string
		// ends ...&it_b_pay="30m"&sign="abc%2B"&sign_type="RSA".
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
		// The payment call runs on a new thread so the UI thread is not held. Its outcome returns
		// as a message to handler.
		new Thread(new AlipayPayRunnable(this, payInfo)).start();
	}

	/**
	 * 查询是否存在支付宝账户，结果由 handler 的 2 号消息显示。
	 */
	final void checkAlipayAccount() {
		new Thread(new AlipayCheckRunnable(this)).start();
	}

	/**
	 * 微信支付：先向服务器取预支付订单（1102），WxPayCallback 签名后交给微信。
	 */
	final void payByWx() {
		String memId = "";
		// Only the first stored member's memid is used. With no members, or a null memid, the
		// request is sent with an empty memId.
		MembersDao dao = new MembersDao(this);
		ArrayList<MembersModel> members = dao.queryAll2();
		if (members.size() > 0 && members.get(0).memid != null) {
			memId = members.get(0).memid;
		}
		// Besides memId, the request carries the device MAC and IP addresses and the stored qid.
		ProfileQueryTask task = new ProfileQueryTask(this,
				NetworkUtil.getMacAddress(this), NetworkUtil.getIpAddress(this),
				PrefsHelper.getString2(this, "qid"), memId);
		task.setListener(new WxPayCallback(this, task));
		task.execute();
	}

	/**
	 * 把微信支付的商户订单号和起名订单（qid）一起存入服务器（1104），结果不处理。
	 */
	final void requestOrder(String orderId) {
		RebindTask task = new RebindTask(this, orderId,
				PrefsHelper.getString2(this, "qid"));
		task.setListener(new PayEmptyCallback(this));
		task.execute();
	}

	/**
	 * 微信支付签名：参数按给出的顺序拼成 key=value&...&key=商户密钥，取md5并转大写。
	 */
	final String buildSignedQuery(List<NameValuePair> params) {
		// The signature covers the params exactly in list order, so callers must supply them in
		// the order the server expects. For example, [appid=a, noncestr=b] is hashed as
		// "appid=a&noncestr=b&key=K" and then uppercased.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(getString(R.string.merchantKey));
		// Uppercasing turns the hex digits a–f of the md5 string into A–F.
		return CommonUtils.md5(sb.toString()).toUpperCase();
	}

	/**
	 * 支付宝订单信息，商户订单号是起名订单的 qid。
	 */
	private String getOrderInfo(String subject, String body, String price) {
		// For example, qid 123, subject A, body B and price 0.01 give
		// out_trade_no="123"&subject="A"&body="B"&total_fee="0.01", followed by the fixed fields
		// below.
		String orderInfo = "out_trade_no=" + "\"" + PrefsHelper.getString2(this, "qid") + "\"";
		orderInfo += "&subject=" + "\"" + subject + "\"";
		orderInfo += "&body=" + "\"" + body + "\"";
		orderInfo += "&total_fee=" + "\"" + price + "\"";
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=\"1\"";
		orderInfo += "&_input_charset=\"utf-8\"";
		orderInfo += "&it_b_pay=\"30m\"";
		return orderInfo;
	}

	private String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * 返回时确认是否放弃支付，确定后关闭页面。
	 */
	@Override
	public void TopLeftButtonClick(View v) {
		// The cancel button has a null listener, so tapping it only dismisses the dialog and the
		// page stays open.
		new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("确定放弃本次支付吗？")
				.setPositiveButton("确定", new PayFinishDialogListener(this))
				.setNegativeButton("取消", null).show();
	}

}
