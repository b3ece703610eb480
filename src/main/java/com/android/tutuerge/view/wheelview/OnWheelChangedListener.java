/*
 * Receives the picked year, month (1-12), day and hour (0-23) as decimal strings.
 */
package com.android.tutuerge.view.wheelview;

/**
 * WheelDialog 的年、月、日、时滚轮变化（及点确定）时调用。
 */
public interface OnWheelChangedListener {
	void onWheelChanged(String year, String month, String day, String hour);
}
