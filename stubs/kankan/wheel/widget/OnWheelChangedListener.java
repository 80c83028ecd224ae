// Stand-in for the kankan wheel widget (android-wheel), which no registry serves: the members this app calls.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
