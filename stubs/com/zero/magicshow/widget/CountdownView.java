/*
 * Stand-in for the camera library's countdown label (com.zero.magicshow, not served; see README):
 * shows a number of seconds, counts it down once a second and then calls its listener.
 */
package com.zero.magicshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountdownView extends TextView {
    private OnCountdownListener listener;
    private int remaining;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining > 0) {
                setText(String.valueOf(remaining));
                postDelayed(this, 1000);
            } else {
                setText("");
                listener.onFinish();
            }
        }
    };

    public interface OnCountdownListener {
        void onFinish();
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnCountdownListener listener) {
        this.listener = listener;
    }

    public void setSecond(String second) {
        setText(second);
    }

    public void start(int seconds) {
        remaining = seconds;
        setText(String.valueOf(seconds));
        postDelayed(tick, 1000);
    }
}
