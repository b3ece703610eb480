/*
 * List view with pull-down refresh and pull-up load-more. While the finger moves, onTouchEvent
 * grows the header when the first row is visible, or the footer's bottom margin when the last row
 * is visible, both scaled by OFFSET_RATIO. On release it calls onRefresh when the header is taller
 * than readyHeight, or onLoadMore when the footer margin exceeds 50. It then animates back with
 * one Scroller, which computeScroll applies to the part resetTarget names.
 */
package com.android.tutuerge.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.android.tutuerge.R;

public class XListView extends ListView implements OnScrollListener {

	// drag distance is divided by this to make pulling feel resistant
	private final static float OFFSET_RATIO = 1.8f;

	/**
	 * -1 means no gesture is being tracked; it is reset on every event that is neither down nor
	 * move.
	 */
	private float lastY = -1;
	private Scroller scroller;
	private OnScrollListener scrollListener;
	private XListViewListener listener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled;
	private boolean refreshing = false;
	private boolean loading;
	private XListViewHeader headerView;
	private TextView headerTime;
	private XListViewFooter footerView;
	private boolean footerAdded = false;
	RelativeLayout headerContent;
	int readyHeight;
	/**
	 * 0 routes scroller values to the header height, 1 to the footer margin.
	 */
	private int resetTarget;
	private int totalCount;
	
	/**
	 * Example: a 36 pixel drag arrives here as 20 after the 1.8 ratio. State changes only when
	 * refresh is enabled and idle, and setSelection(0) keeps the list pinned to the top while the
	 * header grows.
	 */
	private void updateHeaderHeight(float delta) {
		headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());
		if (pullRefreshEnabled && !refreshing) {
			if (headerView.getVisiableHeight() > readyHeight) {
				headerView.setState(1);
			} else {
				headerView.setState(0);
			}
		}
		setSelection(0);
	}
	
	/**
	 * Example: an upward move of 90 pixels from a margin of 0 gives 50, which is not above 50, so
	 * the footer stays in state 0; negative results are ignored by setBottomMargin.
	 */
	private void updateFooterHeight(float delta) {
		int footerMargin = footerView.getBottomMargin() + (int) delta;
		if (pullLoadEnabled && !loading) {
			if (footerMargin > 50) {
				footerView.setState(1);
			} else {
				footerView.setState(0);
			}
		}
		footerView.setBottomMargin(footerMargin);
	}
	
	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// The overridden setOnScrollListener only stores the caller's listener, so this view
		// registers itself with the superclass and forwards each event.
		super.setOnScrollListener(this);

		headerView = new XListViewHeader(context);
		headerContent = (RelativeLayout) headerView.findViewById(R.id.xlistview_header_content);
		headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
		addHeaderView(headerView);

		footerView = new XListViewFooter(context);
		
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
	}
	
	private void notifyScroll() {
		if(scrollListener instanceof XListViewScrollListener){
			((XListViewScrollListener)scrollListener).onViewScrolled(this);
		}
	}

	private void resetHeader() {
		int headerHeight = headerView.getVisiableHeight();
		if (headerHeight == 0) {
			return;
		}
		// While refreshing, a header at or below readyHeight stays open and a taller one shrinks
		// to readyHeight; for example, 150 with readyHeight 100 scrolls by -50 over 400 ms. When
		// idle the header collapses to 0.
		if (refreshing && headerHeight <= readyHeight) {
			return;
		}
		int target = 0;
		if (refreshing && headerHeight > readyHeight) {
			target = readyHeight;
		}
		resetTarget = 0;
		scroller.startScroll(0, headerHeight, 0, target - headerHeight, 400);
		invalidate();
	}

	private void resetFooter() {
		int bottomHeight = footerView.getBottomMargin();
		if (bottomHeight > 0) {
			resetTarget = 1;
			scroller.startScroll(0, bottomHeight, 0, -bottomHeight, 400);
			invalidate();
		}
	}
	
	final void startLoadMore() {
		// loading is set before the callback, so a release during the load fails the !loading
		// check in onTouchEvent and cannot start a second one.
		loading = true;
		footerView.setState(2);
		if(listener != null){
			listener.onLoadMore();
		}
	}

	public void stopRefresh() {
		// resetHeader runs after refreshing is cleared, so the header now animates toward 0.
		if (refreshing) {
			refreshing = false;
			resetHeader();
			headerView.cancelHide();
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footerView.setState(0);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (resetTarget == 0) {
				headerView.setVisiableHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyScroll();
		}
		super.computeScroll();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.totalCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Sets a baseline when the down event was not seen here, so the first move does not
		// measure from -1.
		if (lastY == -1) {
			lastY = event.getRawY();
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = event.getRawY() - lastY;
			lastY = event.getRawY();
			// A downward drag, or any drag while the header is open, goes to the header; the
			// footer is considered only otherwise.
			if (getFirstVisiblePosition() == 0
					&& (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RATIO);
				notifyScroll();
			} else if (getLastVisiblePosition() == totalCount - 1
					&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / OFFSET_RATIO);
			}
			break;
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (pullRefreshEnabled && !refreshing
						&& headerView.getVisiableHeight() > readyHeight) {
					refreshing = true;
					headerView.setState(2);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				resetHeader();
			} 
			if(getLastVisiblePosition() == totalCount - 1){
				if (pullLoadEnabled && !loading && footerView.getBottomMargin() > 50) {
					startLoadMore();
				}
				resetFooter();
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
    public void setAdapter(ListAdapter adapter){
        // The footer is added once, before the first adapter is set; the flag prevents duplicates
        // on later calls.
        if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
        super.setAdapter(adapter);
    }

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (!pullLoadEnabled) {
			footerView.hide();
			footerView.setOnClickListener(null);
		} else {
			loading = false;
			footerView.show();
			footerView.setState(0);
			footerView.setOnClickListener(new ListFooterClickListener(this));
		}
	}
	
	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		// Only the header content's visibility changes: the header still resizes while pulled, and
		// only state changes and onRefresh depend on the flag.
		if (!pullRefreshEnabled) {
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			headerContent.setVisibility(View.VISIBLE);
		}
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}
	
	public void setXListViewListener(XListViewListener l) {
		listener = l;
	}

}
