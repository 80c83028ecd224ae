/*
 * Positions the whole frame by horizontal translation only: a click anywhere on it toggles
 * mOpened, and slide applies the matching offset.
 */
package com.wf.savanaalarm.Sliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/***
 *  닫혀 있으면 오른쪽 끝에 mOffsetDistance 만큼만 보이고, 누르면 열리거나 닫힌다
 */
public class SlidingDrawer extends FrameLayout {
    private int mOffsetDistance;
    private boolean mOpened;

    public SlidingDrawer(Context context) {
        this(context, null);
    }

    public SlidingDrawer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOpened = !mOpened;
                slide();
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reapplied after each layout because the closed offset depends on getWidth, which is 0
        // before the first layout and changes on resize.
        slide();
    }

    private void slide() {
        // Open means no shift; closed shifts right by the width minus mOffsetDistance.
        setTranslationX(mOpened ? 0 : getWidth() - mOffsetDistance);
    }
}
