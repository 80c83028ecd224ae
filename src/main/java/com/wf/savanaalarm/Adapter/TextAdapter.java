/*
 * Feeds a wheel widget one centered TextView per string, reusing the recycled view whenever it is
 * already a TextView. Colour, size and margins are plain fields read on every getItem call. A
 * setter therefore changes only the rows built after it, not rows already shown.
 */
package com.wf.savanaalarm.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/***
 *  글자 목록을 보여주는 휠 어댑터
 */
public class TextAdapter implements WheelViewAdapter {
    private final Context context;
    private final String[] items;
    private int textColor = Color.BLACK;
    /**
     * Pixels, not scaled units, because getItem applies it with COMPLEX_UNIT_PX.
     */
    private int textSize = 24;
    private int[] textMargin = {0, 0, 0, 0};

    public TextAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextMargin(int left, int top, int right, int bottom) {
        // Kept in setMargins order: left, top, right, bottom.
        textMargin = new int[]{left, top, right, bottom};
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // A recycled view of any other type is dropped and a fresh TextView is built.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setText(items[index]);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setGravity(Gravity.CENTER);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(textMargin[0], textMargin[1], textMargin[2], textMargin[3]);
        textView.setLayoutParams(params);
        return textView;
    }
}
