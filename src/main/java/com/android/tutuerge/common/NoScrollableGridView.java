/*
 * GridView that measures itself tall enough for every row, so it lays out all its items instead of
 * scrolling within its own bounds.
 */
package com.android.tutuerge.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollableGridView extends GridView { 
    
    public NoScrollableGridView(Context context, AttributeSet attrs,     
            int defStyle) {     
        super(context, attrs, defStyle);     
    }     
    
    public NoScrollableGridView(Context context, AttributeSet attrs) {     
        super(context, attrs);     
    }     
    
    public NoScrollableGridView(Context context) {     
        super(context);     
    }     
    
    /**   
     * 设置不滚动   
     */    
    @Override 
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)     
    {     
         
        // MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size that fits. AT_MOST then lets the grid grow to its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,     
                MeasureSpec.AT_MOST);     

        super.onMeasure(widthMeasureSpec, expandSpec);     
    }
}
