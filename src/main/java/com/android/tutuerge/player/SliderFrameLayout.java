/*
 * Frame layout that turns a finished touch gesture into a message on the handler supplied through
 * setTouchHandler. In mode 1 every release sends ZdLockActivity.MODE_BUTTON. In mode 2 only a
 * rightward drag of more than 50 pixels sends MODE_SLIDE. In any other mode, including the default
 * 0, nothing is sent.
 */
package com.android.tutuerge.player;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SliderFrameLayout extends FrameLayout {

    private static String TAG = "SliderFrameLayout";
    private Context context = null;
    private Handler handler = null;

    private int downX = 0;   //按下时的位置
    /**
     * X of the latest ACTION_MOVE, compared with downX on release.
     */
    private int lastX = 0;
    private int mode;

    public SliderFrameLayout(Context context){
        super(context);
        this.context = context;
    }

    public SliderFrameLayout(Context context, AttributeSet attributeSet){
        super(context, attributeSet, 0);
        this.context = context;
    }

    public SliderFrameLayout(Context context, AttributeSet attributeSet, int defStyle){
        super(context, attributeSet, defStyle);
        this.context = context;
    }

    /**
     * Must be called with a non-null handler before any release happens in mode 1 or 2, since
     * ACTION_UP posts to it directly.
     */
    public void setTouchHandler(Handler handler, int mode){
        this.handler = handler;
        this.mode = mode;
    }

    @Override
    public void onDraw(Canvas canvas){
        super.onDraw(canvas);
    }

    /**
     * 构建子组件完成时回调
     */
    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();

    }


    @Override
    public boolean onTouchEvent(MotionEvent event){
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = (int)event.getX();
                lastX = downX;
                break;
            case MotionEvent.ACTION_UP:
                if(mode == 1){
                    invalidate();
                    //向handler发送消息
                    handler.obtainMessage(ZdLockActivity.MODE_BUTTON).sendToTarget();
                }else if(mode == 2){
                    // lastX starts at downX on ACTION_DOWN, so a release with no move sends
                    // nothing.
                    if(lastX > downX){
                        // Example: down at 100 and last move at 170 gives 70, which sends the
                        // message; a last move at 140 gives 40 and only logs.
                        if(Math.abs(lastX-downX) > 50){
                            invalidate();
                            //向handler发送消息
                            handler.obtainMessage(ZdLockActivity.MODE_SLIDE).sendToTarget();
                        }else{
                            Log.e(TAG, "距离不够！");
                        }
                    }else{
                        Log.e(TAG, "方向不对！");
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                lastX = (int)event.getX();

                invalidate();
                break;
            default:
                return super.onTouchEvent(event);
        }
        // Returning true for down, move and up keeps this view receiving the rest of the gesture;
        // other actions go to the superclass.
        return true;
    }

}
