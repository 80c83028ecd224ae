/*
 * Resolves which binding class handles an inflated layout: getLayoutId turns a root view's tag
 * into a layout resource id, and getDataBinder turns that id and the root view into a new binding.
 * Both methods cover the same six layouts. Anything else gets a neutral result, 0 or null.
 */
package android.databinding;

import android.view.View;

import com.wf.savanaalarm.R;
import com.wf.savanaalarm.databinding.AlarmItemBinding;
import com.wf.savanaalarm.databinding.AlarmListItemBinding;
import com.wf.savanaalarm.databinding.DialogSoundBinding;
import com.wf.savanaalarm.databinding.DialogTimeBinding;
import com.wf.savanaalarm.databinding.StopwatchItemBinding;
import com.wf.savanaalarm.databinding.TimerItemBinding;

// Written by the data binding compiler in an Android Gradle build: maps each bound layout to its binding.
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 15;

    public DataBinderMapper() {
    }

    /**
     * Compares the id against each known layout in turn, so an unknown id gives null rather than
     * an exception. The chosen bind method still checks the view's tag itself and can throw when
     * it does not match.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.alarm_item)
            return AlarmItemBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.alarm_list_item)
            return AlarmListItemBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.dialog_sound)
            return DialogSoundBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.dialog_time)
            return DialogTimeBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.stopwatch_item)
            return StopwatchItemBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.timer_item)
            return TimerItemBinding.bind(view, bindingComponent);
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null)
            return 0;
        // Tags have the form layout/<name>_0, so "layout/timer_item_0" gives R.layout.timer_item.
        // A null tag or any other string gives 0.
        switch (tag) {
            case "layout/alarm_item_0":
                return R.layout.alarm_item;
            case "layout/alarm_list_item_0":
                return R.layout.alarm_list_item;
            case "layout/dialog_sound_0":
                return R.layout.dialog_sound;
            case "layout/dialog_time_0":
                return R.layout.dialog_time;
            case "layout/stopwatch_item_0":
                return R.layout.stopwatch_item;
            case "layout/timer_item_0":
                return R.layout.timer_item;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        return null;
    }
}
