package com.android.tutuerge.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TextProgress extends ProgressBar {
    
    /**
     * 显示的文本
     */
    private String text;
 
    /**
     * 画笔
     */
    private Paint paint;
 
    /**
     * 字体显示进度
     */
    private int progress = 0;
 
    /**
     * 测量字体宽度，用于控制显示的位置
     */
    private int textWidth = 0;
 
    /**
     * 控制字体显示的位置的变量
     */
    private int textX = 0;
 
    /**
     * 最大进度
     */
    private int max;
 
    public TextProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }
 
    public TextProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }
 
    public TextProgress(Context context) {
        super(context);
        initPaint();
    }
 
    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        // The label's position follows setText's percent, so its scale is 100 whatever getMax() is.
        max = 100;
        Rect rect = new Rect();
        // The widest label, so that at full progress the text ends at the right edge.
        paint.getTextBounds("100%", 0, 4, rect);
        textWidth = rect.width();
    }
 
    private void setText(int progress) {
        if(this.getMax() != 0) {
            // Integer percent, truncated: 30 of 200 gives 15. With a zero max the text is left
            // unchanged.
            this.progress = (int) (progress * 100L /this.getMax());
            this.text = this.progress+"%";
        }
    }
 
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //获取文字的区域
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        //获取文本绘制的起始坐标
        int x = getWidth() / 2 - rect.centerX();
        // Text bounds are relative to the baseline, so centerY is negative. With height 40 and
        // bounds −20..0, centerY is −10 and y is 30, centering the text.
        int y = getHeight() / 2 - rect.centerY();
        //计算文本起始坐标的偏移量
        if(max != 0) {
            if(progress < max) {
                // The text slides with progress. Width 300, textWidth 20 and progress 50 of 100 put
                // it at 140.
                textX = (getWidth() - textWidth) * progress / max;
            } else {
                textX = getWidth() - textWidth;
            }
        }
        canvas.drawText(text, textX, y, paint);
    }
 
    public synchronized void setProgress(int progress) {
        // The text is updated before the bar redraws, so the label matches the new value.
        setText(progress);
        super.setProgress(progress);
    }
}
