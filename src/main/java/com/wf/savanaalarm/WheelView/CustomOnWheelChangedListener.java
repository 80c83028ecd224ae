/*
 * Single-method callback that receives a CustomWheelView plus its previous and new integer values.
 */
package com.wf.savanaalarm.WheelView;

public interface CustomOnWheelChangedListener {
    void onChanged(CustomWheelView wheel, int oldValue, int newValue);
}
