/*
 * Adds nothing to the wheel widget: each constructor passes straight to the matching WheelView
 * one, so layout XML can name this class.
 */
package com.wf.savanaalarm.WheelView;

import android.content.Context;
import android.util.AttributeSet;

import kankan.wheel.widget.WheelView;

public class CustomWheelView extends WheelView {

    public CustomWheelView(Context context) {
        super(context);
    }

    public CustomWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
