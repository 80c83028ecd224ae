/*
 * Two-method callback that receives a CustomWheelView when its scrolling starts and when it
 * finishes.
 */
package com.wf.savanaalarm.WheelView;

public interface CustomOnWheelScrollListener {
    void onScrollingStarted(CustomWheelView wheel);

    void onScrollingFinished(CustomWheelView wheel);
}
