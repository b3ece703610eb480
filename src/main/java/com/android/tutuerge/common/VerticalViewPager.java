/*
 * A ViewGroup that pages vertically. It keeps a window of adapter pages in items around
 * currentItem, and each page has an offset and a height factor measured in client heights.
 * populate creates and destroys pages and calculatePageOffsets chains their offsets; onMeasure and
 * onLayout size and place pages from those values, while decor children stay pinned in view. Touch
 * handling drags through performDrag, then on release determineTargetPage picks a page and
 * smoothScrollTo starts the Scroller, which computeScroll advances every frame until
 * completeScroll ends the settle. populatePending blocks page rebuilding between finger release
 * and the end of the settle, and firstLayout defers any scroll until the first onLayout.
 */
package com.android.tutuerge.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 竖向翻页的 ViewPager：上下滑动或 setCurrentItem 翻页，页面由 PageAdapterBase 提供。
 */
public class VerticalViewPager extends ViewGroup {

	/**
	 * Initial offscreenPageLimit. Pages further than this from currentItem may be destroyed, but
	 * only once enough page height already surrounds the current page.
	 */
	private static final int DEFAULT_OFFSCREEN_PAGES = 1;
	/**
	 * Upper bound applied to every duration that smoothScrollTo computes.
	 */
	private static final int MAX_SETTLE_DURATION = 600; // ms
	/**
	 * Converted to pixels in initViewPager. A release is treated as a fling only when the finger
	 * travelled more than flingDistance and also moved faster than minimumVelocity.
	 */
	private static final int MIN_DISTANCE_FOR_FLING = 25; // dips
	private static final int MIN_FLING_VELOCITY = 400; // dips
	/**
	 * After scaling, a touch-down during a settle that is farther than this from the scroller's
	 * final Y catches the page and keeps dragging; a nearer one just finishes the settle.
	 */
	private static final int CLOSE_ENOUGH = 2; // dips
	private static final int INVALID_POINTER = -1;

	/**
	 * Compared against adapter.getItemPosition in dataSetChanged: UNCHANGED leaves the page where
	 * it is, and NONE destroys it.
	 */
	private static final int POSITION_UNCHANGED = -1;
	private static final int POSITION_NONE = -2;

	/**
	 * Reported to onPageScrollStateChanged only through setScrollState, which drops repeats of the
	 * same state.
	 */
	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_DRAGGING = 1;
	public static final int SCROLL_STATE_SETTLING = 2;

	/**
	 * DEFAULT draws children in index order; FORWARD and REVERSE route drawing through
	 * getChildDrawingOrder and drawingOrderedChildren.
	 */
	private static final int DRAW_ORDER_DEFAULT = 0;
	private static final int DRAW_ORDER_FORWARD = 1;
	private static final int DRAW_ORDER_REVERSE = 2;

	/**
	 * Read at index 0 by the XML LayoutParams constructor.
	 */
	private static final int[] LAYOUT_ATTRS = new int[] { android.R.attr.layout_gravity };

	private static final OrderComparator COMPARATOR = new OrderComparator();
	private static final EaseOutInterpolator INTERPOLATOR = new EaseOutInterpolator();
	private static final ChildPositionComparator POSITION_COMPARATOR = new ChildPositionComparator();

	/**
	 * The instantiated pages, in ascending position order. populate, calculatePageOffsets and the
	 * drag code all walk the list relying on that order.
	 */
	private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
	/**
	 * Scratch entry that infoForCurrentScrollPosition uses for positions missing from items. It is
	 * overwritten on every call, so a returned reference is only good until the next call.
	 */
	private final ItemInfo tempItem = new ItemInfo();

	PageAdapterBase adapter;
	int currentItem;
	/**
	 * -1 means nothing is pending. onRestoreInstanceState sets it when no adapter is present yet,
	 * and setAdapter consumes and clears it.
	 */
	private int restoredCurItem = -1;
	private Parcelable restoredAdapterState;
	private ClassLoader restoredClassLoader;
	private Scroller scroller;
	private PagerDataSetObserver observer;
	private PagerAccessibilityDelegate accessibilityDelegate;

	/**
	 * Scroll limits in page units. They stay unbounded until page 0 or the last page is in items;
	 * calculatePageOffsets sets them.
	 */
	private float firstOffset = -Float.MAX_VALUE;
	private float lastOffset = Float.MAX_VALUE;

	/**
	 * True only while onMeasure runs populate. addView and removeView then use the in-layout
	 * variants, so adapter-created pages do not request another layout.
	 */
	private boolean inLayout;
	/**
	 * Set on finger release and cleared by completeScroll or a new touch-down. While set, populate
	 * may change currentItem but does not create or destroy pages.
	 */
	private boolean populatePending;
	private int offscreenPageLimit = DEFAULT_OFFSCREEN_PAGES;

	private boolean isBeingDragged;
	private boolean isUnableToDrag;
	private int touchSlop;
	/**
	 * lastMotion holds the reference point for the next drag delta; initialMotion holds where the
	 * gesture went down.
	 */
	private float lastMotionX;
	private float lastMotionY;
	private float initialMotionX;
	private float initialMotionY;
	private int activePointerId = INVALID_POINTER;
	private VelocityTracker velocityTracker;
	private int minimumVelocity;
	private int maximumVelocity;
	private int flingDistance;
	private int closeEnough;

	/**
	 * While true, setCurrentItemInternal only records the item, and the next onLayout jumps to it
	 * without animation.
	 */
	private boolean firstLayout = true;
	/**
	 * Counted in onLayout; onPageScrolled skips decor repositioning when it is zero.
	 */
	private int decorChildCount;

	private PageChangeListener onPageChangeListener;
	private AdapterChangeListener adapterChangeListener;
	private PageTransformer pageTransformer;
	private int drawingOrder;
	private ArrayList<View> drawingOrderedChildren;

	/**
	 * Posted by completeScroll after an animated settle, or run directly otherwise.
	 */
	private final Runnable endScrollRunnable = new ScrollStateResetRunnable(this);

	private int scrollState = SCROLL_STATE_IDLE;

	public VerticalViewPager(Context context) {
		super(context);
		initViewPager();
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViewPager();
	}

	void initViewPager() {
		// Example of the density scaling below: at density 2.0, minimumVelocity becomes 800 px/s,
		// flingDistance 50 px and closeEnough 4 px.
		setWillNotDraw(false);
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
		setFocusable(true);
		final Context context = getContext();
		scroller = new Scroller(context, INTERPOLATOR);
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		final float density = context.getResources().getDisplayMetrics().density;
		touchSlop = configuration.getScaledPagingTouchSlop();
		minimumVelocity = (int) (MIN_FLING_VELOCITY * density);
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
		flingDistance = (int) (MIN_DISTANCE_FOR_FLING * density);
		closeEnough = (int) (CLOSE_ENOUGH * density);
		accessibilityDelegate = new PagerAccessibilityDelegate(this);
		ViewCompat.setAccessibilityDelegate(this, accessibilityDelegate);
		if (getImportantForAccessibility() == IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
			setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reattaching resets firstLayout, so the next layout jumps straight to currentItem instead
		// of animating.
		firstLayout = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Drops an end-of-scroll callback still queued from completeScroll, so it cannot run
		// against a detached view.
		removeCallbacks(endScrollRunnable);
		super.onDetachedFromWindow();
	}

	void setScrollState(int newState) {
		if (scrollState == newState) {
			return;
		}
		scrollState = newState;
		if (onPageChangeListener != null) {
			onPageChangeListener.onPageScrollStateChanged(newState);
		}
	}

	/**
	 * The old adapter's pages are destroyed inside one startUpdate/finishUpdate pair, its page
	 * views are removed while decor views stay, and the pager returns to item 0 at scroll 0 before
	 * the new adapter is installed.
	 */
	public void setAdapter(PageAdapterBase pageAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
			adapter.startUpdate(this);
			for (int i = 0; i < items.size(); i++) {
				final ItemInfo ii = items.get(i);
				adapter.destroyItem(this, ii.position, ii.object);
			}
			adapter.finishUpdate(this);
			items.clear();
			removeNonDecorViews();
			currentItem = 0;
			scrollTo(0, 0);
		}

		final PageAdapterBase oldAdapter = adapter;
		adapter = pageAdapter;

		if (adapter != null) {
			if (observer == null) {
				observer = new PagerDataSetObserver(this);
			}
			adapter.registerDataSetObserver(observer);
			populatePending = false;
			// Captured before firstLayout is forced true, because it decides whether pages can be
			// built right away or must wait for the measure pass.
			final boolean wasFirstLayout = firstLayout;
			firstLayout = true;
			// State restored before any adapter existed is applied now with always=true, which
			// forces the jump even if currentItem already matches.
			if (restoredCurItem >= 0) {
				adapter.restoreState(restoredAdapterState, restoredClassLoader);
				setCurrentItemInternal(restoredCurItem, false, true, 0);
				restoredCurItem = -1;
				restoredAdapterState = null;
				restoredClassLoader = null;
			} else if (!wasFirstLayout) {
				populate();
			} else {
				requestLayout();
			}
		}

		// Fires only when the adapter object actually changes, so setting the same adapter again
		// does not notify.
		if (adapterChangeListener != null && oldAdapter != pageAdapter) {
			adapterChangeListener.onAdapterChanged(oldAdapter, pageAdapter);
		}
	}

	private void removeNonDecorViews() {
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			final LayoutParams lp = (LayoutParams) child.getLayoutParams();
			if (!lp.isDecor) {
				// Removing shifts later children down one slot, so i is stepped back to revisit
				// the same index.
				removeViewAt(i);
				i--;
			}
		}
	}

	public PageAdapterBase getAdapter() {
		return adapter;
	}

	void setOnAdapterChangeListener(AdapterChangeListener listener) {
		adapterChangeListener = listener;
	}

	/**
	 * Measured height minus vertical padding. Offsets and height factors are multiplied by this
	 * value to get pixels.
	 */
	private int getClientHeight() {
		return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
	}

	/**
	 * 翻到指定页，已完成首次布局时带滚动动画。
	 */
	public void setCurrentItem(int item) {
		// Cleared so the populate inside setCurrentItemInternal actually builds pages, even if a
		// release settle is still running.
		populatePending = false;
		setCurrentItemInternal(item, !firstLayout, false, 0);
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		populatePending = false;
		setCurrentItemInternal(item, smoothScroll, false, 0);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * always=true skips the same-item shortcut. Restore, data changes and finger release use it to
	 * force populate and a scroll.
	 */
	void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
		if (adapter == null || adapter.getCount() <= 0) {
			return;
		}
		// An empty items list lets a same-item request through, so the first populate still
		// happens.
		if (!always && currentItem == item && items.size() != 0) {
			return;
		}

		// Clamped to the adapter range: with 5 pages, 7 becomes 4 and -3 becomes 0.
		if (item < 0) {
			item = 0;
		} else if (item >= adapter.getCount()) {
			item = adapter.getCount() - 1;
		}
		final int pageLimit = offscreenPageLimit;
		// A jump past offscreenPageLimit marks every live page as scrolling, so populate keeps
		// them while the animation passes over them. completeScroll clears the marks and
		// repopulates.
		if (item > (currentItem + pageLimit) || item < (currentItem - pageLimit)) {
			// 跳过多页时，途经的页面在滚动结束前不销毁
			for (int i = 0; i < items.size(); i++) {
				items.get(i).scrolling = true;
			}
		}
		// Computed before populate(item) changes currentItem; otherwise it would always be false.
		final boolean dispatchSelected = currentItem != item;

		if (firstLayout) {
			// 还没有布局：只记下位置，布局时再滚过去
			currentItem = item;
			if (dispatchSelected && onPageChangeListener != null) {
				onPageChangeListener.onPageSelected(item);
			}
			requestLayout();
		} else {
			// Populating first makes sure the target page exists and has an offset for
			// scrollToItem to read.
			populate(item);
			scrollToItem(item, smoothScroll, velocity, dispatchSelected);
		}
	}

	/**
	 * The target Y is the page's offset clamped to firstOffset..lastOffset, times the client
	 * height. For example, height 1000 with offset 2.0 and lastOffset 1.5 gives 1500. A page that
	 * is not in items scrolls to 0.
	 */
	private void scrollToItem(int item, boolean smoothScroll, int velocity, boolean dispatchSelected) {
		final ItemInfo curInfo = infoForPosition(item);
		int destY = 0;
		if (curInfo != null) {
			final int height = getClientHeight();
			destY = (int) (height * Math.max(firstOffset, Math.min(curInfo.offset, lastOffset)));
		}
		// When animating, onPageSelected fires after the scroll starts. Otherwise it fires first,
		// then completeScroll(false) cancels any running settle before the instant jump, and
		// pageScrolled reports the new position.
		if (smoothScroll) {
			smoothScrollTo(0, destY, velocity);
			if (dispatchSelected && onPageChangeListener != null) {
				onPageChangeListener.onPageSelected(item);
			}
		} else {
			if (dispatchSelected && onPageChangeListener != null) {
				onPageChangeListener.onPageSelected(item);
			}
			completeScroll(false);
			scrollTo(0, destY);
			pageScrolled(destY);
		}
	}

	public void setOnPageChangeListener(PageChangeListener listener) {
		onPageChangeListener = listener;
	}

	/**
	 * 滚动时对每页调用 transformer；reverseDrawingOrder 为 true 时后面的页先画。
	 */
	public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
		final boolean hasTransformer = transformer != null;
		// populate runs only when a transformer is added or removed, because only that switch
		// changes whether drawingOrderedChildren must be kept.
		final boolean needsPopulate = hasTransformer != (pageTransformer != null);
		pageTransformer = transformer;
		setChildrenDrawingOrderEnabled(hasTransformer);
		if (hasTransformer) {
			drawingOrder = reverseDrawingOrder ? DRAW_ORDER_REVERSE : DRAW_ORDER_FORWARD;
		} else {
			drawingOrder = DRAW_ORDER_DEFAULT;
		}
		if (needsPopulate) {
			populate();
		}
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		final int index = drawingOrder == DRAW_ORDER_REVERSE ? childCount - 1 - i : i;
		return ((LayoutParams) drawingOrderedChildren.get(index).getLayoutParams()).childIndex;
	}

	/**
	 * Maps a ratio of 0..1 through sin((f - 0.5) * 0.15π), which gives about -0.233 at 0, 0 at 0.5
	 * and +0.233 at 1.
	 */
	float distanceInfluenceForSnapDuration(float f) {
		f -= 0.5f;
		f *= 0.3f * Math.PI / 2.0f;
		return (float) Math.sin(f);
	}

	void smoothScrollTo(int x, int y, int velocity) {
		if (getChildCount() == 0) {
			return;
		}
		final int sx = getScrollX();
		final int sy = getScrollY();
		final int dx = x - sx;
		final int dy = y - sy;
		// Already at the target, so the settle ends immediately: pending work finishes, pages are
		// rebuilt and the state goes idle.
		if (dx == 0 && dy == 0) {
			completeScroll(false);
			populate();
			setScrollState(SCROLL_STATE_IDLE);
			return;
		}

		setScrollState(SCROLL_STATE_SETTLING);

		final int height = getClientHeight();
		final int halfHeight = height / 2;
		// The effective distance lies between about 0.38 and 0.62 of the client height. With
		// height 1000 and a full-page dy, the ratio is 1 and the distance is 500 + 500 × 0.233 ≈
		// 617.
		final float distanceRatio = Math.min(1f, 1.0f * Math.abs(dy) / height);
		final float distance = halfHeight + halfHeight * distanceInfluenceForSnapDuration(distanceRatio);

		int duration;
		velocity = Math.abs(velocity);
		if (velocity > 0) {
			// Velocity-based: at 2000 px/s, 617 px gives 4 × round(308.5) = 1236 ms, which is
			// capped at 600; at 8000 px/s it gives 4 × 77 = 308 ms.
			duration = 4 * Math.round(1000 * Math.abs(distance / velocity));
		} else {
			// With no velocity, the duration grows with the pages travelled, weighted by the
			// current page: one full page gives (1 + 1) × 100 = 200 ms.
			final float pageHeight = height * adapter.getPageWeight(currentItem);
			final float pageDelta = (float) Math.abs(dy) / pageHeight;
			duration = (int) ((pageDelta + 1) * 100);
		}
		duration = Math.min(duration, MAX_SETTLE_DURATION);

		// computeScroll then applies the scroller's position on each animation frame.
		scroller.startScroll(sx, sy, dx, dy, duration);
		postInvalidateOnAnimation();
	}

	/**
	 * An out-of-range index appends the page. The offset stays unset until calculatePageOffsets
	 * runs.
	 */
	ItemInfo addNewItem(int position, int index) {
		final ItemInfo ii = new ItemInfo();
		ii.position = position;
		ii.object = adapter.instantiateItem(this, position);
		ii.heightFactor = adapter.getPageWeight(position);
		if (index < 0 || index >= items.size()) {
			items.add(ii);
		} else {
			items.add(index, ii);
		}
		return ii;
	}

	/**
	 * 适配器数据变化（PagerDataSetObserver）：按 getItemPosition 重排或销毁已有页面。
	 */
	void dataSetChanged() {
		final int adapterCount = adapter.getCount();
		// A window not yet full also needs populating: with limit 1, 2 live pages and 5 in the
		// adapter, this is true.
		boolean needPopulate = items.size() < offscreenPageLimit * 2 + 1 && items.size() < adapterCount;
		int newCurrItem = currentItem;

		boolean isUpdating = false;
		for (int i = 0; i < items.size(); i++) {
			final ItemInfo ii = items.get(i);
			final int newPos = adapter.getItemPosition(ii.object);

			if (newPos == POSITION_UNCHANGED) {
				continue;
			}

			if (newPos == POSITION_NONE) {
				items.remove(i);
				i--;
				// startUpdate is called lazily on the first destroy, and finishUpdate only if it
				// was called.
				if (!isUpdating) {
					adapter.startUpdate(this);
					isUpdating = true;
				}
				adapter.destroyItem(this, ii.position, ii.object);
				needPopulate = true;
				if (currentItem == ii.position) {
					// When the current page is destroyed, the current index is clamped into the
					// new count: current 4 with a new count of 4 becomes 3.
					newCurrItem = Math.max(0, Math.min(currentItem, adapterCount - 1));
				}
				continue;
			}

			if (ii.position != newPos) {
				// The current page moved, so currentItem follows it to its new position.
				if (ii.position == currentItem) {
					newCurrItem = newPos;
				}
				ii.position = newPos;
				needPopulate = true;
			}
		}

		if (isUpdating) {
			adapter.finishUpdate(this);
		}

		// Restores ascending position order after the positions have changed.
		Collections.sort(items, COMPARATOR);

		if (needPopulate) {
			final int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				final LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
				if (!lp.isDecor) {
					// Zeroing the factor makes populate copy the new heightFactor and position
					// from each page's ItemInfo, since it only copies into zero factors.
					lp.heightFactor = 0.f;
				}
			}
			setCurrentItemInternal(newCurrItem, false, true, 0);
			requestLayout();
		}
	}

	void populate() {
		populate(currentItem);
	}

	/**
	 * 保证当前页及其上下 offscreenPageLimit 页已由适配器创建，其余的销毁，再算各页的偏移。
	 */
	void populate(int newCurrentItem) {
		ItemInfo oldCurInfo = null;
		if (currentItem != newCurrentItem) {
			// The old current page is captured before currentItem changes, so calculatePageOffsets
			// can chain the new offsets from it and keep the scroll position continuous.
			oldCurInfo = infoForPosition(currentItem);
			currentItem = newCurrentItem;
		}

		if (adapter == null) {
			sortChildDrawingOrder();
			return;
		}
		// 手指抬起后的滚动结束前不重建页面
		if (populatePending) {
			sortChildDrawingOrder();
			return;
		}
		// With no window yet, the adapter is not touched at all; not even the drawing order is
		// refreshed.
		if (getWindowToken() == null) {
			return;
		}

		adapter.startUpdate(this);

		final int pageLimit = offscreenPageLimit;
		// Example: 10 pages, current 0, limit 1 gives a window of 0..1.
		final int startPos = Math.max(0, currentItem - pageLimit);
		final int count = adapter.getCount();
		final int endPos = Math.min(count - 1, currentItem + pageLimit);

		int curIndex;
		ItemInfo curItem = null;
		// Finds the first page at or after currentItem. If the current page is missing, curIndex
		// is the slot where it is inserted.
		for (curIndex = 0; curIndex < items.size(); curIndex++) {
			final ItemInfo ii = items.get(curIndex);
			if (ii.position >= currentItem) {
				if (ii.position == currentItem) {
					curItem = ii;
				}
				break;
			}
		}

		// An empty adapter leaves curItem null, so setPrimaryItem later receives null.
		if (curItem == null && count > 0) {
			curItem = addNewItem(currentItem, curIndex);
		}

		if (curItem != null) {
			float extraHeightTop = 0.f;
			int itemIndex = curIndex - 1;
			ItemInfo ii = itemIndex >= 0 ? items.get(itemIndex) : null;
			// Pages above are kept until their weights total this amount, even outside startPos.
			// With weights of 0.5 and limit 1, two pages above survive, and only the third is
			// destroyed.
			final float topHeightNeeded = 2.f - curItem.heightFactor;
			for (int pos = currentItem - 1; pos >= 0; pos--) {
				if (extraHeightTop >= topHeightNeeded && pos < startPos) {
					if (ii == null) {
						break;
					}
					// Pages marked scrolling are spared. curIndex drops because removing an entry
					// above shifts the current page up one index.
					if (pos == ii.position && !ii.scrolling) {
						items.remove(itemIndex);
						adapter.destroyItem(this, pos, ii.object);
						itemIndex--;
						curIndex--;
						ii = itemIndex >= 0 ? items.get(itemIndex) : null;
					}
				} else if (ii != null && pos == ii.position) {
					extraHeightTop += ii.heightFactor;
					itemIndex--;
					ii = itemIndex >= 0 ? items.get(itemIndex) : null;
				} else {
					// The missing page goes just below the pages already walked. curIndex grows
					// because the current page shifts down, and ii returns to the next existing
					// candidate above.
					ii = addNewItem(pos, itemIndex + 1);
					extraHeightTop += ii.heightFactor;
					curIndex++;
					ii = itemIndex >= 0 ? items.get(itemIndex) : null;
				}
			}

			// Below the current page, the aim is a total weight of 2 including the current page
			// itself. If the current page alone weighs 2 or more, this pass neither creates nor
			// destroys anything below it.
			float extraHeightBottom = curItem.heightFactor;
			itemIndex = curIndex + 1;
			if (extraHeightBottom < 2.f) {
				ii = itemIndex < items.size() ? items.get(itemIndex) : null;
				for (int pos = currentItem + 1; pos < count; pos++) {
					if (extraHeightBottom >= 2.f && pos > endPos) {
						if (ii == null) {
							break;
						}
						if (pos == ii.position && !ii.scrolling) {
							items.remove(itemIndex);
							adapter.destroyItem(this, pos, ii.object);
							// After a removal the next page slides into itemIndex, so the index is
							// not advanced.
							ii = itemIndex < items.size() ? items.get(itemIndex) : null;
						}
					} else if (ii != null && pos == ii.position) {
						extraHeightBottom += ii.heightFactor;
						itemIndex++;
						ii = itemIndex < items.size() ? items.get(itemIndex) : null;
					} else {
						ii = addNewItem(pos, itemIndex);
						itemIndex++;
						extraHeightBottom += ii.heightFactor;
						ii = itemIndex < items.size() ? items.get(itemIndex) : null;
					}
				}
			}

			calculatePageOffsets(curItem, curIndex, oldCurInfo);
		}

		adapter.setPrimaryItem(this, currentItem, curItem != null ? curItem.object : null);
		adapter.finishUpdate(this);

		final int childCount = getChildCount();
		// childIndex is refreshed on every child for getChildDrawingOrder. A page's heightFactor
		// and position are copied only while its factor is still 0, which means a fresh
		// LayoutParams or one zeroed by dataSetChanged.
		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			final LayoutParams lp = (LayoutParams) child.getLayoutParams();
			lp.childIndex = i;
			if (!lp.isDecor && lp.heightFactor == 0.f) {
				final ItemInfo ii = infoForChild(child);
				if (ii != null) {
					lp.heightFactor = ii.heightFactor;
					lp.position = ii.position;
				}
			}
		}
		sortChildDrawingOrder();
	}

	/**
	 * Keeps a snapshot of the children sorted by POSITION_COMPARATOR, but only while a transformer
	 * enables custom drawing order.
	 */
	private void sortChildDrawingOrder() {
		if (drawingOrder != DRAW_ORDER_DEFAULT) {
			if (drawingOrderedChildren == null) {
				drawingOrderedChildren = new ArrayList<View>();
			} else {
				drawingOrderedChildren.clear();
			}
			final int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				drawingOrderedChildren.add(getChildAt(i));
			}
			Collections.sort(drawingOrderedChildren, POSITION_COMPARATOR);
		}
	}

	/**
	 * Offsets are in client-height units and are chained page by page; positions missing from
	 * items still count through adapter.getPageWeight. If the current page changed, its offset is
	 * first derived from the old current page. Pages above and below are then stacked outward from
	 * it, and firstOffset and lastOffset are set when page 0 or the last page appears.
	 */
	private void calculatePageOffsets(ItemInfo curItem, int curIndex, ItemInfo oldCurInfo) {
		final int count = adapter.getCount();
		if (oldCurInfo != null) {
			final int oldCurPosition = oldCurInfo.position;
			// 以旧的当前页为基准，把新当前页的偏移接上
			if (oldCurPosition < curItem.position) {
				int itemIndex = 0;
				ItemInfo ii;
				// Moving forward: with the old page 3 at offset 3.0 and weight 1, page 4 gets
				// offset 4.0, and any skipped positions add their weights.
				float offset = oldCurInfo.offset + oldCurInfo.heightFactor;
				for (int pos = oldCurPosition + 1; pos <= curItem.position && itemIndex < items.size(); pos++) {
					ii = items.get(itemIndex);
					while (pos > ii.position && itemIndex < items.size() - 1) {
						itemIndex++;
						ii = items.get(itemIndex);
					}
					while (pos < ii.position) {
						offset += adapter.getPageWeight(pos);
						pos++;
					}
					ii.offset = offset;
					offset += ii.heightFactor;
				}
			} else if (oldCurPosition > curItem.position) {
				int itemIndex = items.size() - 1;
				ItemInfo ii;
				// Moving backward: offsets are subtracted from the old page's top, walking items
				// from the end.
				float offset = oldCurInfo.offset;
				for (int pos = oldCurPosition - 1; pos >= curItem.position && itemIndex >= 0; pos--) {
					ii = items.get(itemIndex);
					while (pos < ii.position && itemIndex > 0) {
						itemIndex--;
						ii = items.get(itemIndex);
					}
					while (pos > ii.position) {
						offset -= adapter.getPageWeight(pos);
						pos--;
					}
					offset -= ii.heightFactor;
					ii.offset = offset;
				}
			}
		}

		final int itemCount = items.size();
		float offset = curItem.offset;
		int pos = curItem.position - 1;
		// The first page's offset is the top limit only if that page is current; the loop below
		// may set it instead.
		firstOffset = curItem.position == 0 ? curItem.offset : -Float.MAX_VALUE;
		// The last page's bottom meets the view's bottom: at offset 4 with weight 0.5, lastOffset
		// is 3.5, so the view shows 3.5..4.5.
		lastOffset = curItem.position == count - 1 ? curItem.offset + curItem.heightFactor - 1 : Float.MAX_VALUE;
		for (int i = curIndex - 1; i >= 0; i--, pos--) {
			final ItemInfo ii = items.get(i);
			// Gaps count down through missing positions, subtracting each one's weight.
			while (pos > ii.position) {
				offset -= adapter.getPageWeight(pos--);
			}
			offset -= ii.heightFactor;
			ii.offset = offset;
			if (ii.position == 0) {
				firstOffset = offset;
			}
		}
		// Below the current page, offsets start at its bottom edge and grow.
		offset = curItem.offset + curItem.heightFactor;
		pos = curItem.position + 1;
		for (int i = curIndex + 1; i < itemCount; i++, pos++) {
			final ItemInfo ii = items.get(i);
			while (pos < ii.position) {
				offset += adapter.getPageWeight(pos++);
			}
			if (ii.position == count - 1) {
				lastOffset = offset + ii.heightFactor - 1;
			}
			ii.offset = offset;
			offset += ii.heightFactor;
		}
	}

	/**
	 * 保存的状态：当前页和适配器自己的状态。
	 */
	public static class SavedState extends BaseSavedState {
		int position;
		Parcelable adapterState;
		ClassLoader loader;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * A null loader falls back to this class's loader so that readParcelable can still create
		 * the adapter state. The reads must mirror writeToParcel: the int first, then the
		 * parcelable.
		 */
		SavedState(Parcel in, ClassLoader loader) {
			super(in);
			if (loader == null) {
				loader = getClass().getClassLoader();
			}
			position = in.readInt();
			adapterState = in.readParcelable(loader);
			this.loader = loader;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(position);
			// The loader is not written; it comes from whatever reads the parcel back.
			out.writeParcelable(adapterState, flags);
		}

		@SuppressWarnings("unchecked")
		public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat
				.newCreator(new SavedStateCreator());
	}

	@Override
	public Parcelable onSaveInstanceState() {
		final Parcelable superState = super.onSaveInstanceState();
		final SavedState ss = new SavedState(superState);
		// adapterState stays null when no adapter is set.
		ss.position = currentItem;
		if (adapter != null) {
			ss.adapterState = adapter.saveState();
		}
		return ss;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		final SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());

		// With no adapter yet, the values wait in the restored fields until setAdapter applies
		// them.
		if (adapter != null) {
			adapter.restoreState(ss.adapterState, ss.loader);
			setCurrentItemInternal(ss.position, false, true, 0);
		} else {
			restoredCurItem = ss.position;
			restoredAdapterState = ss.adapterState;
			restoredClassLoader = ss.loader;
		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Foreign params are replaced by default params, which are MATCH_PARENT, gravity 0 and not
		// decor; generateLayoutParams ignores the width and height passed in.
		if (!checkLayoutParams(params)) {
			params = generateLayoutParams(params);
		}
		final LayoutParams lp = (LayoutParams) params;
		// 带 PagerMarker 标记的子 View 是装饰，不随页滚动
		lp.isDecor |= child instanceof PagerMarker;
		if (inLayout) {
			if (lp.isDecor) {
				throw new IllegalStateException("Cannot add pager decor view during layout");
			}
			// needsMeasure makes onLayout measure this page before placing it. Decor views are
			// rejected here because layout has already counted them.
			lp.needsMeasure = true;
			addViewInLayout(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	@Override
	public void removeView(View view) {
		if (inLayout) {
			removeViewInLayout(view);
		} else {
			super.removeView(view);
		}
	}

	/**
	 * Asks the adapter about each live page in turn. Decor views and views of destroyed pages
	 * return null.
	 */
	ItemInfo infoForChild(View child) {
		for (int i = 0; i < items.size(); i++) {
			final ItemInfo ii = items.get(i);
			if (adapter.isViewFromObject(child, ii.object)) {
				return ii;
			}
		}
		return null;
	}

	/**
	 * A linear scan that returns null for a position not currently instantiated.
	 */
	ItemInfo infoForPosition(int position) {
		for (int i = 0; i < items.size(); i++) {
			final ItemInfo ii = items.get(i);
			if (ii.position == position) {
				return ii;
			}
		}
		return null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

		int childWidthSize = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int childHeightSize = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

		// 先量装饰 View，它们占掉的空间页面不用
		int size = getChildCount();
		for (int i = 0; i < size; ++i) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				final LayoutParams lp = (LayoutParams) child.getLayoutParams();
				if (lp != null && lp.isDecor) {
					final int hgrav = lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
					final int vgrav = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
					int widthMode = MeasureSpec.AT_MOST;
					int heightMode = MeasureSpec.AT_MOST;
					// Centered decor consumes no space in either direction.
					final boolean consumeVertical = vgrav == Gravity.TOP || vgrav == Gravity.BOTTOM;
					final boolean consumeHorizontal = hgrav == Gravity.LEFT || hgrav == Gravity.RIGHT;

					if (consumeVertical) {
						widthMode = MeasureSpec.EXACTLY;
					} else if (consumeHorizontal) {
						heightMode = MeasureSpec.EXACTLY;
					}

					int widthSize = childWidthSize;
					int heightSize = childHeightSize;
					if (lp.width != LayoutParams.WRAP_CONTENT) {
						widthMode = MeasureSpec.EXACTLY;
						if (lp.width != LayoutParams.MATCH_PARENT) {
							widthSize = lp.width;
						}
					}
					if (lp.height != LayoutParams.WRAP_CONTENT) {
						heightMode = MeasureSpec.EXACTLY;
						if (lp.height != LayoutParams.MATCH_PARENT) {
							heightSize = lp.height;
						}
					}
					child.measure(MeasureSpec.makeMeasureSpec(widthSize, widthMode),
							MeasureSpec.makeMeasureSpec(heightSize, heightMode));

					if (consumeVertical) {
						childHeightSize -= child.getMeasuredHeight();
					} else if (consumeHorizontal) {
						childWidthSize -= child.getMeasuredWidth();
					}
				}
			}
		}

		final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);

		// Pages are created here, inside the measure pass, so they can be measured right after.
		inLayout = true;
		populate();
		inLayout = false;

		size = getChildCount();
		for (int i = 0; i < size; ++i) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				final LayoutParams lp = (LayoutParams) child.getLayoutParams();
				if (lp == null || !lp.isDecor) {
					// Each page is exactly its share of the space left: 1000 px available with
					// heightFactor 0.5 gives 500 px.
					final int heightSpec = MeasureSpec.makeMeasureSpec(
							(int) (childHeightSize * lp.heightFactor), MeasureSpec.EXACTLY);
					child.measure(childWidthMeasureSpec, heightSpec);
				}
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only a height change can move page offsets in pixels, so width changes are ignored.
		if (h != oldh) {
			recomputeScrollPosition(h, oldh);
		}
	}

	private void recomputeScrollPosition(int height, int oldHeight) {
		final int padding = getPaddingTop() + getPaddingBottom();
		// The scroll is rescaled in proportion: scrollY 1000 with an old client height of 1000 and
		// a new one of 800 becomes 800. A running settle restarts from there for its remaining
		// time.
		if (oldHeight > 0 && !items.isEmpty()) {
			final int ypos = getScrollY();
			final float pageOffset = (float) ypos / (oldHeight - padding);
			final int newOffsetPixels = (int) (pageOffset * (height - padding));

			scrollTo(getScrollX(), newOffsetPixels);
			if (!scroller.isFinished()) {
				final int newDuration = scroller.getDuration() - scroller.timePassed();
				final ItemInfo targetInfo = infoForPosition(currentItem);
				scroller.startScroll(0, newOffsetPixels, 0, (int) (targetInfo.offset * height), newDuration);
			}
		} else {
			// With no previous height or no pages, the view snaps to the current page's offset,
			// capped at lastOffset, and stops any settle.
			final ItemInfo ii = infoForPosition(currentItem);
			final float scrollOffset = ii != null ? Math.min(ii.offset, lastOffset) : 0;
			final int scrollPos = (int) (scrollOffset * (height - padding));
			if (scrollPos != getScrollY()) {
				completeScroll(false);
				scrollTo(getScrollX(), scrollPos);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();
		final int width = r - l;
		final int height = b - t;
		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		int paddingRight = getPaddingRight();
		int paddingBottom = getPaddingBottom();
		final int scrollY = getScrollY();

		int decorCount = 0;

		// 装饰 View 按 gravity 摆放，并占掉内边距
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				final LayoutParams lp = (LayoutParams) child.getLayoutParams();
				if (lp.isDecor) {
					final int hgrav = lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
					final int vgrav = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
					int childLeft;
					int childTop;
					switch (hgrav) {
					default:
						childLeft = paddingLeft;
						break;
					case Gravity.LEFT:
						childLeft = paddingLeft;
						paddingLeft += child.getMeasuredWidth();
						break;
					case Gravity.CENTER_HORIZONTAL:
						childLeft = Math.max((width - child.getMeasuredWidth()) / 2, paddingLeft);
						break;
					case Gravity.RIGHT:
						childLeft = width - paddingRight - child.getMeasuredWidth();
						paddingRight += child.getMeasuredWidth();
						break;
					}
					switch (vgrav) {
					default:
						childTop = paddingTop;
						break;
					case Gravity.TOP:
						childTop = paddingTop;
						paddingTop += child.getMeasuredHeight();
						break;
					case Gravity.CENTER_VERTICAL:
						childTop = Math.max((height - child.getMeasuredHeight()) / 2, paddingTop);
						break;
					case Gravity.BOTTOM:
						childTop = height - paddingBottom - child.getMeasuredHeight();
						paddingBottom += child.getMeasuredHeight();
						break;
					}
					// Adding scrollY keeps the decor in the visible area even though the content
					// is scrolled.
					childTop += scrollY;
					child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
							childTop + child.getMeasuredHeight());
					decorCount++;
				}
			}
		}

		final int childHeight = height - paddingTop - paddingBottom;
		// 页面按各自的偏移竖着排开
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				final LayoutParams lp = (LayoutParams) child.getLayoutParams();
				final ItemInfo ii;
				if (!lp.isDecor && (ii = infoForChild(child)) != null) {
					final int toff = (int) (childHeight * ii.offset);
					final int childLeft = paddingLeft;
					final int childTop = paddingTop + toff;
					if (lp.needsMeasure) {
						lp.needsMeasure = false;
						final int widthSpec = MeasureSpec.makeMeasureSpec(width - paddingLeft - paddingRight,
								MeasureSpec.EXACTLY);
						final int heightSpec = MeasureSpec.makeMeasureSpec((int) (childHeight * lp.heightFactor),
								MeasureSpec.EXACTLY);
						child.measure(widthSpec, heightSpec);
					}
					child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
							childTop + child.getMeasuredHeight());
				}
			}
		}
		decorChildCount = decorCount;

		if (firstLayout) {
			// The first layout jumps to currentItem without animation or another onPageSelected,
			// since setCurrentItemInternal already reported it.
			scrollToItem(currentItem, false, 0, false);
		}
		firstLayout = false;
	}

	@Override
	public void computeScroll() {
		if (!scroller.isFinished() && scroller.computeScrollOffset()) {
			final int oldX = getScrollX();
			final int oldY = getScrollY();
			final int x = scroller.getCurrX();
			final int y = scroller.getCurrY();

			if (oldX != x || oldY != y) {
				scrollTo(x, y);
				if (!pageScrolled(y)) {
					scroller.abortAnimation();
					scrollTo(x, 0);
				}
			}

			postInvalidateOnAnimation();
			return;
		}

		// 滚动结束
		completeScroll(true);
	}

	/**
	 * pageOffset is the fraction of the current page scrolled past. For example, height 1000, ypos
	 * 1250, page offset 1.0 and weight 1 give 0.25 and 250 px. It returns false only when there
	 * are no pages.
	 */
	private boolean pageScrolled(int ypos) {
		if (items.size() == 0) {
			onPageScrolled(0, 0, 0);
			return false;
		}
		final ItemInfo ii = infoForCurrentScrollPosition();
		final int height = getClientHeight();
		final int currentPage = ii.position;
		final float pageOffset = (((float) ypos / height) - ii.offset) / ii.heightFactor;
		final int offsetPixels = (int) (pageOffset * height);

		onPageScrolled(currentPage, pageOffset, offsetPixels);
		return true;
	}

	/**
	 * 滚动中：装饰 View 跟着滚动位置走，通知监听器，再按位置变换每页。
	 */
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		if (decorChildCount > 0) {
			final int scrollY = getScrollY();
			int paddingTop = getPaddingTop();
			int paddingBottom = getPaddingBottom();
			final int height = getHeight();
			final int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				final View child = getChildAt(i);
				final LayoutParams lp = (LayoutParams) child.getLayoutParams();
				if (!lp.isDecor) {
					continue;
				}
				final int vgrav = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
				int childTop;
				switch (vgrav) {
				default:
					childTop = paddingTop;
					break;
				case Gravity.TOP:
					childTop = paddingTop;
					paddingTop += child.getHeight();
					break;
				case Gravity.CENTER_VERTICAL:
					childTop = Math.max((height - child.getMeasuredHeight()) / 2, paddingTop);
					break;
				case Gravity.BOTTOM:
					childTop = height - paddingBottom - child.getMeasuredHeight();
					paddingBottom += child.getMeasuredHeight();
					break;
				}
				childTop += scrollY;
				final int childOffset = childTop - child.getTop();
				if (childOffset != 0) {
					child.offsetTopAndBottom(childOffset);
				}
			}
		}

		if (onPageChangeListener != null) {
			onPageChangeListener.onPageScrolled(position, offset, offsetPixels);
		}

		if (pageTransformer != null) {
			final int scrollY = getScrollY();
			final int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				final View child = getChildAt(i);
				final LayoutParams lp = (LayoutParams) child.getLayoutParams();
				if (lp.isDecor) {
					continue;
				}
				final float transformPos = (float) (child.getTop() - scrollY) / getClientHeight();
				pageTransformer.transformPage(child, transformPos);
			}
		}
	}

	/**
	 * An active settle is aborted, which moves the scroller to its final point, and the view jumps
	 * there. The end callback runs if the view was settling or any page was marked scrolling; it
	 * is posted when postEvents is true and run at once otherwise.
	 */
	private void completeScroll(boolean postEvents) {
		boolean needPopulate = scrollState == SCROLL_STATE_SETTLING;
		if (needPopulate) {
			scroller.abortAnimation();
			final int oldX = getScrollX();
			final int oldY = getScrollY();
			final int x = scroller.getCurrX();
			final int y = scroller.getCurrY();
			if (oldX != x || oldY != y) {
				scrollTo(x, y);
			}
		}
		populatePending = false;
		for (int i = 0; i < items.size(); i++) {
			final ItemInfo ii = items.get(i);
			if (ii.scrolling) {
				needPopulate = true;
				ii.scrolling = false;
			}
		}
		if (needPopulate) {
			if (postEvents) {
				postOnAnimation(endScrollRunnable);
			} else {
				endScrollRunnable.run();
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction() & MotionEvent.ACTION_MASK;

		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			// 手势结束
			isBeingDragged = false;
			isUnableToDrag = false;
			activePointerId = INVALID_POINTER;
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			return false;
		}

		if (action != MotionEvent.ACTION_DOWN) {
			if (isBeingDragged) {
				return true;
			}
			if (isUnableToDrag) {
				return false;
			}
		}

		switch (action) {
		case MotionEvent.ACTION_MOVE: {
			if (activePointerId == INVALID_POINTER) {
				break;
			}
			final int pointerIndex = ev.findPointerIndex(activePointerId);
			if (pointerIndex < 0) {
				break;
			}
			final float y = ev.getY(pointerIndex);
			final float dy = y - lastMotionY;
			final float yDiff = Math.abs(dy);
			final float x = ev.getX(pointerIndex);
			final float xDiff = Math.abs(x - initialMotionX);

			// A child under the finger that can still scroll in the drag direction keeps the whole
			// gesture.
			if (dy != 0 && canScroll(this, false, (int) dy, (int) x, (int) y)) {
				// 子 View 自己能竖向滚动：交给它
				lastMotionX = x;
				lastMotionY = y;
				isUnableToDrag = true;
				return false;
			}
			// Vertical movement must pass the slop and be more than twice the horizontal movement:
			// yDiff 30 with xDiff 10 drags, while xDiff 20 does not. yDiff is measured from
			// lastMotionY, xDiff from the initial X.
			if (yDiff > touchSlop && yDiff * 0.5f > xDiff) {
				isBeingDragged = true;
				requestParentDisallowInterceptTouchEvent(true);
				setScrollState(SCROLL_STATE_DRAGGING);
				// The reference point moves to the slop boundary, so the first drag step scrolls
				// only the distance beyond the slop instead of jumping.
				lastMotionY = dy > 0 ? initialMotionY + touchSlop : initialMotionY - touchSlop;
				lastMotionX = x;
			} else if (xDiff > touchSlop) {
				// 横向手势：不拦截
				isUnableToDrag = true;
			}
			if (isBeingDragged) {
				performDrag(y);
			}
			break;
		}

		case MotionEvent.ACTION_DOWN: {
			lastMotionX = initialMotionX = ev.getX();
			lastMotionY = initialMotionY = ev.getY();
			activePointerId = ev.getPointerId(0);
			isUnableToDrag = false;

			// Updates the scroller's current position before it is compared with the final Y.
			scroller.computeScrollOffset();
			if (scrollState == SCROLL_STATE_SETTLING
					&& Math.abs(scroller.getFinalY() - scroller.getCurrY()) > closeEnough) {
				// 正在滚动时按下：接住继续拖
				scroller.abortAnimation();
				populatePending = false;
				populate();
				isBeingDragged = true;
				requestParentDisallowInterceptTouchEvent(true);
				setScrollState(SCROLL_STATE_DRAGGING);
			} else {
				completeScroll(false);
				isBeingDragged = false;
			}
			break;
		}

		case MotionEvent.ACTION_POINTER_UP:
			onSecondaryPointerUp(ev);
			break;
		}

		// Every intercepted event is fed to the tracker, so the release velocity in onTouchEvent
		// includes moves seen before interception.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);

		return isBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getEdgeFlags() != 0) {
			return false;
		}

		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}

		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);

		final int action = ev.getAction();

		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			scroller.abortAnimation();
			populatePending = false;
			// populatePending is cleared first, so this populate really rebuilds pages around the
			// current item.
			populate();

			lastMotionX = initialMotionX = ev.getX();
			lastMotionY = initialMotionY = ev.getY();
			activePointerId = ev.getPointerId(0);
			break;
		}
		case MotionEvent.ACTION_MOVE:
			if (!isBeingDragged) {
				final int pointerIndex = ev.findPointerIndex(activePointerId);
				if (pointerIndex < 0) {
					break;
				}
				final float y = ev.getY(pointerIndex);
				final float yDiff = Math.abs(y - lastMotionY);
				final float x = ev.getX(pointerIndex);
				final float xDiff = Math.abs(x - lastMotionX);
				// A looser test than in intercept: vertical only has to beat horizontal, with both
				// measured from lastMotion.
				if (yDiff > touchSlop && yDiff > xDiff) {
					isBeingDragged = true;
					requestParentDisallowInterceptTouchEvent(true);
					lastMotionY = y - initialMotionY > 0 ? initialMotionY + touchSlop : initialMotionY - touchSlop;
					lastMotionX = x;
					setScrollState(SCROLL_STATE_DRAGGING);
				}
			}
			if (isBeingDragged) {
				final int activePointerIndex = ev.findPointerIndex(activePointerId);
				if (activePointerIndex >= 0) {
					performDrag(ev.getY(activePointerIndex));
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isBeingDragged) {
				// Velocity is in px/s, capped at maximumVelocity; a positive value means the
				// finger moved down.
				velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
				final int initialVelocity = (int) velocityTracker.getYVelocity(activePointerId);
				// Set before setCurrentItemInternal, so its populate only moves currentItem; pages
				// are rebuilt when completeScroll clears the flag at the end of the settle.
				populatePending = true;
				final int height = getClientHeight();
				final int scrollY = getScrollY();
				final ItemInfo ii = infoForCurrentScrollPosition();
				final int currentPage = ii.position;
				final float pageOffset = (((float) scrollY / height) - ii.offset) / ii.heightFactor;
				final int activePointerIndex = ev.findPointerIndex(activePointerId);
				final float y = activePointerIndex >= 0 ? ev.getY(activePointerIndex) : ev.getY();
				final int totalDelta = (int) (y - initialMotionY);
				final int nextPage = determineTargetPage(currentPage, pageOffset, initialVelocity, totalDelta);
				setCurrentItemInternal(nextPage, true, true, initialVelocity);

				activePointerId = INVALID_POINTER;
				endDrag();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (isBeingDragged) {
				// A cancelled drag settles back to currentItem without a selection callback.
				scrollToItem(currentItem, true, 0, false);
				activePointerId = INVALID_POINTER;
				endDrag();
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN: {
			final int index = ev.getActionIndex();
			// The new pointer becomes active, and lastMotionY is rebased so its different Y does
			// not cause a jump.
			lastMotionY = ev.getY(index);
			activePointerId = ev.getPointerId(index);
			break;
		}
		case MotionEvent.ACTION_POINTER_UP:
			onSecondaryPointerUp(ev);
			// Rebases to whichever pointer is now active, after onSecondaryPointerUp may have
			// switched it.
			final int index = ev.findPointerIndex(activePointerId);
			if (index >= 0) {
				lastMotionY = ev.getY(index);
			}
			break;
		}
		return true;
	}

	private void requestParentDisallowInterceptTouchEvent(boolean disallowIntercept) {
		final ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(disallowIntercept);
		}
	}

	/**
	 * Moving the finger up gives a positive deltaY, which raises scrollY toward later pages.
	 * Scrolling is clamped to firstOffset and lastOffset, or to the first or last live page's
	 * offset when the adapter's ends are not instantiated: positions 2..4 of 10 with the last
	 * offset at 4.0 and height 1000 cap it at 4000.
	 */
	private void performDrag(float y) {
		final float deltaY = lastMotionY - y;
		lastMotionY = y;

		final float oldScrollY = getScrollY();
		float scrollY = oldScrollY + deltaY;
		final int height = getClientHeight();

		float topBound = height * firstOffset;
		float bottomBound = height * lastOffset;

		final ItemInfo firstItem = items.get(0);
		final ItemInfo lastItem = items.get(items.size() - 1);
		if (firstItem.position != 0) {
			topBound = firstItem.offset * height;
		}
		if (lastItem.position != adapter.getCount() - 1) {
			bottomBound = lastItem.offset * height;
		}

		if (scrollY < topBound) {
			scrollY = topBound;
		} else if (scrollY > bottomBound) {
			scrollY = bottomBound;
		}
		// 小数部分留到下次
		lastMotionY += scrollY - (int) scrollY;
		scrollTo(getScrollX(), (int) scrollY);
		pageScrolled((int) scrollY);
	}

	/**
	 * 当前滚动位置所在的页；中间缺的页用临时的 ItemInfo 补上。
	 */
	private ItemInfo infoForCurrentScrollPosition() {
		final int height = getClientHeight();
		final float scrollOffset = height > 0 ? (float) getScrollY() / height : 0;
		int lastPos = -1;
		float lastItemOffset = 0.f;
		float lastHeight = 0.f;
		boolean first = true;

		ItemInfo lastItem = null;
		for (int i = 0; i < items.size(); i++) {
			ItemInfo ii = items.get(i);
			if (!first && ii.position != lastPos + 1) {
				ii = tempItem;
				ii.offset = lastItemOffset + lastHeight;
				ii.position = lastPos + 1;
				ii.heightFactor = adapter.getPageWeight(ii.position);
				// Stepping i back makes the real page be examined on the next pass, after the gap
				// entry.
				i--;
			}
			final float offset = ii.offset;

			final float topBound = offset;
			final float bottomBound = offset + ii.heightFactor;
			if (first || scrollOffset >= topBound) {
				if (scrollOffset < bottomBound || i == items.size() - 1) {
					return ii;
				}
			} else {
				return lastItem;
			}
			first = false;
			lastPos = ii.position;
			lastItemOffset = offset;
			lastHeight = ii.heightFactor;
			lastItem = ii;
		}

		return lastItem;
	}

	/**
	 * A fling moves forward to currentPage + 1, or to currentPage when the finger moved down,
	 * since currentPage is the page at the top of the view. Without a fling, the offset is rounded
	 * with a bias against leaving the current item. The result is clamped to the live pages.
	 */
	private int determineTargetPage(int currentPage, float pageOffset, int velocity, int deltaY) {
		int targetPage;
		if (Math.abs(deltaY) > flingDistance && Math.abs(velocity) > minimumVelocity) {
			targetPage = velocity > 0 ? currentPage : currentPage + 1;
		} else {
			// Going forward needs pageOffset above 0.6: 3 + 0.7 + 0.4 gives 4. Coming back from
			// page 2 at offset 0.3 gives 2.9, so page 2 is chosen, while offset 0.5 gives 3.1, so
			// it returns to 3.
			final float truncator = currentPage >= currentItem ? 0.4f : 0.6f;
			targetPage = (int) (currentPage + pageOffset + truncator);
		}

		if (items.size() > 0) {
			final ItemInfo firstItem = items.get(0);
			final ItemInfo lastItem = items.get(items.size() - 1);
			targetPage = Math.max(firstItem.position, Math.min(targetPage, lastItem.position));
		}

		return targetPage;
	}

	private void onSecondaryPointerUp(MotionEvent ev) {
		final int pointerIndex = ev.getActionIndex();
		final int pointerId = ev.getPointerId(pointerIndex);
		if (pointerId == activePointerId) {
			// Only the active pointer's lift switches to the other pointer, index 1 or 0. The
			// tracker is cleared so velocities from both pointers are not mixed.
			final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
			lastMotionY = ev.getY(newPointerIndex);
			activePointerId = ev.getPointerId(newPointerIndex);
			if (velocityTracker != null) {
				velocityTracker.clear();
			}
		}
	}

	private void endDrag() {
		isBeingDragged = false;
		isUnableToDrag = false;

		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * v 里 (x, y) 处的子 View 能否按 dy 竖向滚动。
	 */
	protected boolean canScroll(View v, boolean checkV, int dy, int x, int y) {
		if (v instanceof ViewGroup) {
			final ViewGroup group = (ViewGroup) v;
			final int scrollX = v.getScrollX();
			final int scrollY = v.getScrollY();
			final int count = group.getChildCount();
			for (int i = count - 1; i >= 0; i--) {
				final View child = group.getChildAt(i);
				if (y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
						&& x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
						&& canScroll(child, true, dy, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
					return true;
				}
			}
		}

		return checkV && ViewCompat.canScrollVertically(v, -dy);
	}

	@Override
	public boolean performAccessibilityAction(int action, Bundle arguments) {
		// support-v4 r7 的 AccessibilityDelegateCompat 不转发动作：View 自己的处理在先，翻页交给 delegate
		if (super.performAccessibilityAction(action, arguments)) {
			return true;
		}
		return accessibilityDelegate.performAccessibilityAction(this, action, arguments);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams();
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		// The incoming params are discarded: every foreign params object becomes MATCH_PARENT with
		// no gravity.
		return generateDefaultLayoutParams();
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams && super.checkLayoutParams(p);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	/**
	 * 子 View 的布局参数：isDecor 的是装饰，其余是页面（position 为其页号）。
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public boolean isDecor;
		public int gravity;
		/**
		 * 0 means not yet copied from the page's ItemInfo; populate fills it and measurement
		 * multiplies the available height by it.
		 */
		float heightFactor = 0.f;
		/**
		 * Set for pages added during layout, so onLayout measures them before placing them.
		 */
		boolean needsMeasure;
		int position;
		int childIndex;

		public LayoutParams() {
			super(MATCH_PARENT, MATCH_PARENT);
		}

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
			final TypedArray a = context.obtainStyledAttributes(attrs, LAYOUT_ATTRS);
			// Gravity defaults to TOP only when inflated from XML; the no-argument constructor
			// leaves it 0, which the gravity switches treat as their default case.
			gravity = a.getInteger(0, Gravity.TOP);
			a.recycle();
		}
	}
}
