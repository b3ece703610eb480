/*
 * Collects an order form and submits it as an OrderInfo through a background OrderTask. The form
 * has two name fields, a sex choice, birthday and lunar text, a phone number and a remark. Tapping
 * the date row opens a WheelDialog with a BirthdayWheelListener attached. Tapping the order button
 * runs validateForm, whose result is either STATUS_OK or an index into ERROR_TEXTS, shown in a
 * NullHintDialog on failure. A touch outside the focused EditText hides the soft keyboard.
 */
package com.android.tutuerge.activity.members;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.android.tutuerge.R;
import com.android.tutuerge.RabbitSongBaseActivity;
import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.entity.OrderInfo;
import com.android.tutuerge.loader.OrderTask;
import com.android.tutuerge.view.NullHintDialog;
import com.android.tutuerge.view.wheelview.WheelDialog;

public class BenameOrderActivity extends RabbitSongBaseActivity implements
		View.OnClickListener {
	private EditText fNameInput, mNameInput, phoneInput, remarkInput;
	private RadioButton boyRadio, girlRadio;
	private LinearLayout dateLayout;
	Button orderButton;
	private Toast toast;
	private LayoutInflater inflater = null;
	InputMethodManager inputMethodManager;
	TextView birthdayText, lunarText;
	/**
	 * The error codes double as indices into ERROR_TEXTS, so their values 0 to 4 must stay in step
	 * with that array's order. STATUS_OK is -1, so it never collides with an index.
	 */
	private int STATUS_OK = -1;
	private int ERR_FATHER_NAME = 0;
	private int ERR_MOTHER_NAME = 1;
	private int ERR_SEX = 2;
	private int ERR_DATE = 3;
	private int ERR_PHONE = 4;
	private String ERROR_TEXTS[] = { "请输入父亲姓名", "请输入母亲姓名", "请选择宝宝性别", "请选择宝宝生日",
			"请输入正确格式的手机号码" };
	View placeholderView = null;
	boolean hasDate = false, hasLunar = false;

	@Override
	public void TopLeftButtonClick(View v) {
		super.TopLeftButtonClick(v);
	}

	@Override
	public void TopRightButtonClick(View v) {
		super.TopRightButtonClick(v);
	}

	@Override
	public void initContent(LinearLayout content) {
		View mview = View.inflate(this, R.layout.activity_bename_order, null);
		mview.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		content.addView(mview);
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		fNameInput = (EditText) mview.findViewById(R.id.ed_fName);
		mNameInput = (EditText) mview.findViewById(R.id.ed_mName);
		phoneInput = (EditText) mview.findViewById(R.id.ed_phonenum);
		remarkInput = (EditText) mview.findViewById(R.id.ed_remark);
		birthdayText = (TextView) mview.findViewById(R.id.tv_bb_date);
		lunarText = (TextView) mview.findViewById(R.id.tv_bb_lunar);
		boyRadio = (RadioButton) mview.findViewById(R.id.rb_sex_boy);
		girlRadio = (RadioButton) mview.findViewById(R.id.rb_sex_girl);
		// Boy starts checked, so the sex check in validateForm fails only if both buttons are
		// unchecked later.
		boyRadio.setChecked(true);
		orderButton = (Button) mview.findViewById(R.id.btn_order);
		dateLayout = (LinearLayout) mview.findViewById(R.id.btn_date);
		orderButton.setOnClickListener(this);
		dateLayout.setOnClickListener(this);

	}

	/**
	 * 当点击位置不在获得焦点的EditText范围内时返回true
	 * 
	 * @param v
	 * @param event
	 */
	public boolean isTouchOutsideEditText(View v, MotionEvent event) {
		// A null or non-EditText focus falls through to false. That also keeps dispatchTouchEvent
		// from taking a null view's window token.
		if ((v != null) && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			// The bounds come from the view's window position plus its size and are compared with
			// strict inequalities, so a touch exactly on an edge counts as outside. Example: for a
			// field at (100, 200) sized 300 by 50, x 150 and y 220 is inside, while x 100 is
			// outside.
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 焦点不是EditText时忽略
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean b;
		// Only the initial press decides whether to hide the keyboard. The event is still
		// dispatched normally afterwards, so the touched view receives it.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutsideEditText(v, event)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			b = super.dispatchTouchEvent(event);
		} else {
			// Later events go to the window first and fall back to the activity's onTouchEvent
			// when the window does not consume them.
			b = getWindow().superDispatchTouchEvent(event) || onTouchEvent(event);
		}
		return b;
	}

	@Override
	public void onClick(View v) {
		int status = STATUS_OK;
		switch (v.getId()) {
		case R.id.btn_date:
			final WheelDialog wheelDialog = new WheelDialog(
					BenameOrderActivity.this);
			// The dialog is seeded with its own year, month, day and hour getters, then shown, and
			// then the listener that receives the picked date is attached.
			wheelDialog.setDate(wheelDialog.getYear(), wheelDialog.getMonth(),
					wheelDialog.getDay(), wheelDialog.getHour());
			wheelDialog.show();
			wheelDialog
					.setOnDateSelectedListener(new BirthdayWheelListener(this, wheelDialog));
			break;
		case R.id.btn_order:
			// Checks stop at the first failure, so only one message shows. Example: an empty first
			// name plus a bad phone number returns 0 and shows the first text.
			status = validateForm();
			if (status == STATUS_OK) {
				OrderInfo order = new OrderInfo();
				String ip = NetworkUtil.getIpAddress(BenameOrderActivity.this);
				// Sex is sent as the string 1 when boy is checked and 0 otherwise; the birthday
				// and lunar values are sent exactly as displayed.
				order.setSex(String.valueOf(boyRadio.isChecked() ? 1 : 0));
				order.setFname(fNameInput.getText().toString());
				order.setMname(mNameInput.getText().toString());
				order.setBdate(birthdayText.getText().toString());
				order.setTel(phoneInput.getText().toString());
				order.setBz(remarkInput.getText().toString());
				order.setNl(lunarText.getText().toString());
				order.setIp(ip);
				if (NetworkUtil.isNetworkAvailable(BenameOrderActivity.this)) {
					// The button is made unclickable and marked selected before the task starts,
					// so further taps do not start a second task. The callback is given both the
					// activity and the task.
					orderButton.setClickable(false);
					orderButton.setSelected(true);

					MobclickAgent.onEvent(BenameOrderActivity.this, "button_bename_order_pay_click_count");
					OrderTask task = new OrderTask(context,
							order);
					task.setListener(new OrderResultCallback(this, task));
					task.execute();

				} else {
					if (toast == null)
						toast = new Toast(BenameOrderActivity.this);
					else
						toast.cancel();

					// Without a network only a short toast is shown, and no order is sent.
					Toast.makeText(BenameOrderActivity.this,
							getString(R.string.notNetwork), Toast.LENGTH_SHORT)
							.show();
				}

			} else
				new NullHintDialog(BenameOrderActivity.this,
						ERROR_TEXTS[status], R.layout.dialog_order_null_hint)
						.show();
			break;
		}
	}

	/**
	 * Returns the code of the first failing check. The date check needs both birthday and lunar
	 * text. The phone must be non-empty and pass NetworkUtil.isPhoneNumber.
	 */
	private int validateForm() {

		if (TextUtils.isEmpty(fNameInput.getText())) {
			return ERR_FATHER_NAME;
		} else if (TextUtils.isEmpty(mNameInput.getText())) {
			return ERR_MOTHER_NAME;
		} else if ((!boyRadio.isChecked() && !girlRadio.isChecked())) {
			return ERR_SEX;
		} else if (TextUtils.isEmpty(birthdayText.getText())
				|| TextUtils.isEmpty(lunarText.getText())) {
			return ERR_DATE;
		} else if (TextUtils.isEmpty(phoneInput.getText())
				|| NetworkUtil.isPhoneNumber(phoneInput.getText().toString()) == false) {
			return ERR_PHONE;
		}

		return STATUS_OK;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitleText("福宝起名");
		super.setRightButtonVisible(false);
		rightButton.setBackgroundResource(R.drawable.btn_share_seletor);
		// Keeps the soft keyboard hidden when the screen opens, even if an EditText takes focus.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sends the page event on every resume, not only on first creation.
		MobclickAgent.onEvent(BenameOrderActivity.this, "page_bename_order_click_count");
	}
	


}
