// Part of a small working replacement for the app's utility library com.CustomLib:
// the one tap handler behind every touch and click helper (setTouchClick, setPressClick,
// setOnTouchClick, setImageTouch, setTextTouch, setTouchListener, setTouchListenerWithEffect,
// setClickEffectListener, setClickListener, setOnViewClickListener).
package com.CustomLib.utils;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.CustomLib.callback.TouchListener;
import com.CustomLib.listener.OnTouchClickListener;
import com.CustomLib.listener.OnViewClickListener;

/**
 * A tap is ACTION_DOWN then ACTION_UP inside the view; the listener gets the view and that
 * ACTION_UP. performClick() is a tap too (with an ACTION_UP at the view's centre). With the press
 * effect the view shows half its alpha while pressed.
 */
public abstract class TapHandler implements View.OnTouchListener, View.OnClickListener {
    private final boolean pressEffect;
    private boolean pressed;
    private float alphaBeforePress;
    private MotionEvent upEvent;

    TapHandler(boolean pressEffect) {
        this.pressEffect = pressEffect;
    }

    abstract void onTap(View view, MotionEvent event);

    public static void set(View view, boolean pressEffect, final OnTouchClickListener listener) {
        new TapHandler(pressEffect) {
            @Override
            void onTap(View view, MotionEvent event) {
                listener.onTouchClick(view, event);
            }
        }.attach(view);
    }

    public static void set(View view, boolean pressEffect, final OnViewClickListener listener) {
        new TapHandler(pressEffect) {
            @Override
            void onTap(View view, MotionEvent event) {
                listener.onViewClicked(view, event);
            }
        }.attach(view);
    }

    public static void set(View view, boolean pressEffect, final TouchListener listener) {
        new TapHandler(pressEffect) {
            @Override
            void onTap(View view, MotionEvent event) {
                listener.onViewTouched(view, event);
            }
        }.attach(view);
    }

    void attach(View view) {
        view.setOnTouchListener(this);
        view.setOnClickListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pressed = true;
            if (pressEffect) {
                alphaBeforePress = view.getAlpha();
                view.setAlpha(alphaBeforePress / 2);
            }
        } else if (pressed && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            pressed = false;
            if (pressEffect) {
                view.setAlpha(alphaBeforePress);
            }
            if (action == MotionEvent.ACTION_UP && event.getX() >= 0 && event.getY() >= 0
                    && event.getX() <= view.getWidth() && event.getY() <= view.getHeight()) {
                upEvent = event;
                view.performClick();
                upEvent = null;
            }
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        MotionEvent event = upEvent;
        if (event == null) {
            long now = SystemClock.uptimeMillis();
            event = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        }
        onTap(view, event);
    }
}
