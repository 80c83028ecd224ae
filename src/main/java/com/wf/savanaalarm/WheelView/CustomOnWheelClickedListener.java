/*
 * Single-method callback that receives a CustomWheelView and the index of the clicked item.
 */
package com.wf.savanaalarm.WheelView;

public interface CustomOnWheelClickedListener {
    void onItemClicked(CustomWheelView wheel, int itemIndex);
}
