/*
 * Holds the picked date in four int fields that mirror four NumberPicker wheels, and rebuilds the
 * lunar text line from those fields. Both setDate and the wheel callback run updateDays after the
 * year or month changes, because the day wheel's range depends on both. Only after that do they
 * compute the lunar text, which reads all four fields. The listener is called on every wheel
 * change and once more on OK, but never from setDate.
 */
package com.android.tutuerge.view.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.icu.util.ChineseCalendar;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.android.tutuerge.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 选择生日的对话框：年、月、日、时四个滚轮，下面显示所选时刻的农历。滚轮每变一次、以及点确定时，
 * 把四个值交给 OnWheelChangedListener；确定后关闭。打开时停在当前的年月日时。
 */
public class WheelDialog extends Dialog implements NumberPicker.OnValueChangeListener, View.OnClickListener {
	/**
	 * The year wheel's bounds. setDate clamps into them, so 1900 becomes 1950.
	 */
	private static final int START_YEAR = 1950;
	private static final int END_YEAR = 2049;

	private static final String[] STEMS = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
	private static final String[] BRANCHES = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
	private static final String[] LUNAR_MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	/**
	 * Indexed by lunarDay / 10: 0 gives 初 for days 1-9, and 2 gives 廿 for days 21-29.
	 */
	private static final String[] DAY_TENS = { "初", "十", "廿", "三" };
	private static final String[] DAY_UNITS = { "十", "一", "二", "三", "四", "五", "六", "七", "八", "九" };

	private NumberPicker yearWheel, monthWheel, dayWheel, hourWheel;
	private TextView lunarView;
	private OnWheelChangedListener listener;

	/**
	 * month is 1-based here, unlike java.util.Calendar. After updateDays, day always lies within
	 * the current month's length.
	 */
	private int year, month, day, hour;

	public WheelDialog(Context context) {
		super(context, R.style.newcustom_dialog);
		setContentView(R.layout.dialog_wheel_date);
		yearWheel = (NumberPicker) findViewById(R.id.wheel_year);
		monthWheel = (NumberPicker) findViewById(R.id.wheel_month);
		dayWheel = (NumberPicker) findViewById(R.id.wheel_day);
		hourWheel = (NumberPicker) findViewById(R.id.wheel_hour);
		lunarView = (TextView) findViewById(R.id.tv_wheel_lunar);
		findViewById(R.id.btn_wheel_ok).setOnClickListener(this);

		yearWheel.setMinValue(START_YEAR);
		yearWheel.setMaxValue(END_YEAR);
		monthWheel.setMinValue(1);
		monthWheel.setMaxValue(12);
		dayWheel.setMinValue(1);
		// There is no max here; updateDays sets it from the chosen year and month.
		hourWheel.setMinValue(0);
		hourWheel.setMaxValue(23);
		yearWheel.setOnValueChangedListener(this);
		monthWheel.setOnValueChangedListener(this);
		dayWheel.setOnValueChangedListener(this);
		hourWheel.setOnValueChangedListener(this);

		Calendar now = Calendar.getInstance();
		setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
				now.get(Calendar.HOUR_OF_DAY));
	}

	/**
	 * 把四个滚轮转到给定的年、月（1-12）、日、时（0-23），超出范围的取最近的值。
	 */
	public void setDate(int year, int month, int day, int hour) {
		this.year = Math.max(START_YEAR, Math.min(END_YEAR, year));
		this.month = Math.max(1, Math.min(12, month));
		this.hour = Math.max(0, Math.min(23, hour));
		// day is left unclamped because its upper bound is known only once year and month are set;
		// updateDays clamps it next. Example: setDate(2023, 13, 31, 25) ends as 2023, 12, 31, 23.
		this.day = day;
		yearWheel.setValue(this.year);
		monthWheel.setValue(this.month);
		hourWheel.setValue(this.hour);
		updateDays();
		lunarView.setText(getLunarText());
	}

	/** 按年月设日滚轮的天数。 */
	private void updateDays() {
		// GregorianCalendar months are 0-based, hence month - 1. February gives 29 in 2024 and 28
		// in 2023.
		int maxDay = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
		dayWheel.setMaxValue(maxDay);
		// Pulls the day back into range when the month gets shorter, so March 31 moved to April
		// becomes 30. setValue called from code does not fire onValueChange, so this adds no extra
		// callback.
		day = Math.max(1, Math.min(maxDay, day));
		dayWheel.setValue(day);
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public int getHour() {
		return hour;
	}

	public void setOnDateSelectedListener(OnWheelChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * 所选时刻的农历，如“甲午年正月初一子时”。
	 */
	public String getLunarText() {
		ChineseCalendar lunar = new ChineseCalendar();
		// The date is read at noon of the picked day, so the lunar date depends only on year,
		// month and day. hour only picks the 时 branch: 0 and 23 give 子, 1 and 2 give 丑, and 13
		// gives 未.
		lunar.setTime(new GregorianCalendar(year, month - 1, day, 12, 0).getTime());
		// ICU's YEAR is the 1-60 year within the sexagenary cycle. Subtracting one gives a 0-59
		// index whose %10 and %12 pick the stem and branch. Example: a day after the 2024 new year
		// has YEAR 41, index 40, which gives 甲辰.
		int cycleYear = lunar.get(ChineseCalendar.YEAR) - 1;
		// MONTH is 0-based, so LUNAR_MONTHS[0] is 正. A leap month keeps its number and sets
		// IS_LEAP_MONTH, which only adds 闰.
		int lunarMonth = lunar.get(ChineseCalendar.MONTH);
		int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
		boolean leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;

		StringBuilder sb = new StringBuilder();
		sb.append(STEMS[cycleYear % 10]).append(BRANCHES[cycleYear % 12]).append("年");
		if (leap) {
			sb.append("闰");
		}
		sb.append(LUNAR_MONTHS[lunarMonth]).append("月");
		// Multiples of ten need fixed names, because the table lookup would give 十十 for day 10.
		if (lunarDay == 10) {
			sb.append("初十");
		} else if (lunarDay == 20) {
			sb.append("二十");
		} else if (lunarDay == 30) {
			sb.append("三十");
		} else {
			sb.append(DAY_TENS[lunarDay / 10]).append(DAY_UNITS[lunarDay % 10]);
		}
		// 时辰：23 点和 0 点为子时，每两小时一个
		sb.append(BRANCHES[((hour + 1) / 2) % 12]).append("时");
		return sb.toString();
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// A year or month change re-runs updateDays, which may change day before the text and the
		// listener read it.
		if (picker == yearWheel) {
			year = newVal;
			updateDays();
		} else if (picker == monthWheel) {
			month = newVal;
			updateDays();
		} else if (picker == dayWheel) {
			day = newVal;
		} else if (picker == hourWheel) {
			hour = newVal;
		}
		lunarView.setText(getLunarText());
		// Fires while the wheel is still turning, so the listener sees each intermediate value.
		notifyListener();
	}

	@Override
	public void onClick(View v) {
		// Reports again on OK even if nothing changed, so a listener that acts only on OK still
		// gets the opening date.
		notifyListener();
		dismiss();
	}

	private void notifyListener() {
		if (listener != null) {
			// Values are not zero-padded: March is "3" and midnight is "0".
			listener.onWheelChanged(String.valueOf(year), String.valueOf(month), String.valueOf(day),
					String.valueOf(hour));
		}
	}
}
