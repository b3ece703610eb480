/*
 * Footer row for XListView, inflated from a layout into this linear layout. Pull distance is
 * stored as the content view's bottom margin. hide and show switch the content height between 0
 * and wrap-content, and setState chooses between a hint text and a progress bar.
 */
package com.android.tutuerge.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tutuerge.R;

public class XListViewFooter extends LinearLayout {
	
	private Context context;
	private View contentView;
	private View progressBar;
	private TextView hintView;
	
	public XListViewFooter(Context context) {
		super(context);
		init(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
	
	private void init(Context context) {
		this.context = context;
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context)
				.inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}
	
	public void hide() {
        LayoutParams layoutParams = (LayoutParams) contentView.getLayoutParams();
        layoutParams.height = 0;
        contentView.setLayoutParams(layoutParams);
    }

	public void show() {
        LayoutParams layoutParams = (LayoutParams) contentView.getLayoutParams();
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(layoutParams);
	}
	
	public int getBottomMargin() {
		LayoutParams layoutParams = (LayoutParams) contentView.getLayoutParams();
        return layoutParams.bottomMargin;
	}
	
    public void setBottomMargin(int height) {
        // Negative values are ignored and the previous margin is kept, so a drag past zero leaves
        // the footer where it was.
        if (height < 0){
        	return;
        }
        LayoutParams layoutParams = (LayoutParams) contentView.getLayoutParams();
        layoutParams.bottomMargin = height;
        contentView.setLayoutParams(layoutParams);
    }
	
	/**
	 * Both views are hidden first so exactly one shows: state 1 shows the ready hint, state 2 the
	 * progress bar, and any other value the normal hint.
	 */
	public void setState(int state) {
		hintView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		if (state == 1) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == 2) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}
	
}
