/*
 * Registers a global-layout listener that removes itself on its first call, then passes the view's
 * width and height to the callback, so each registration reports once.
 */
package com.wf.savanaalarm;

import android.view.View;
import android.view.ViewTreeObserver;

/***
 *  뷰가 배치된 뒤 실제 크기를 한 번 알려준다
 */
public class ViewObserverUtil {

    public interface OnViewObservered {
        void callback(int width, int height);
    }

    public static void getRealSize(final View view, final OnViewObservered listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                listener.callback(view.getWidth(), view.getHeight());
            }
        });
    }
}
