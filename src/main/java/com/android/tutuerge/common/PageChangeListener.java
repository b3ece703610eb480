package com.android.tutuerge.common;

/**
 * Public callback contract. An implementer must define all three methods (scrolling, selection and
 * state change) even when one is unused.
 */
public interface PageChangeListener
{
    /**
     * Invoked when the current page is scrolled.
     *
     * @param position             Position index of the first page currently being displayed.
     * @param positionOffset       Offset from the page at position.
     * @param positionOffsetPixels Offset from position in pixels.
     */
    void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels);

    /**
     * Invoked when a new page becomes selected.
     *
     * @param position Position index of the new selected page.
     */
    void onPageSelected(final int position);

    /**
     * Called when the scroll state changes.
     *
     * @param state The new scroll state.
     */
    void onPageScrollStateChanged(final int state);
}
