/*
 * Fills the text wheel with the integers min to max inclusive, each passed through format; min 0,
 * max 59 and "%02d" give sixty items, "00" to "59".
 */
package com.wf.savanaalarm.Adapter;

import android.content.Context;

/***
 *  min 부터 max 까지의 숫자를 format 으로 보여주는 휠 어댑터
 */
public class TimeAdapter extends TextAdapter {

    public TimeAdapter(Context context, int min, int max, String format) {
        super(context, numbers(min, max, format));
    }

    private static String[] numbers(int min, int max, String format) {
        String[] items = new String[max - min + 1];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.format(format, min + i);
        }
        return items;
    }
}
