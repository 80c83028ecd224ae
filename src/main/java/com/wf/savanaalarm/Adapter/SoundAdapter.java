/*
 * Shows the sound names as checkable rows of a ListView, keeps one chosen index, and plays a sound
 * whenever its row is tapped. getView copies the chosen index into the list's checked state and
 * attaches a click handler that changes the choice. getStrSound and setStrSound read and set that
 * choice by name.
 */
package com.wf.savanaalarm.Adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

/***
 *  벨소리 목록: 누른 소리를 선택하고 미리 들려준다
 */
public class SoundAdapter extends ArrayAdapter<String> {
    /**
     * Kept between taps so the next tap can release it before a new player is made.
     */
    public MediaPlayer mMediaPlayer;
    /**
     * Index into the sounds array; it starts at 0, the first sound.
     */
    private int selected = 0;

    public SoundAdapter(Context context, int layoutId, String[] sounds) {
        super(context, layoutId, sounds);
    }

    // 소리 이름은 res/raw 의 파일 이름
    public static int getSoundId(Context context, String sound) {
        // Returns 0 when no raw resource has that name.
        return context.getResources().getIdentifier(sound, "raw", context.getPackageName());
    }

    public String getStrSound() {
        return getItem(selected);
    }

    public void setStrSound(String sound) {
        selected = getPosition(sound);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
        final ListView list = (ListView) parent;
        // ListView positions count header views, so the adapter position is shifted to the list's
        // own row index.
        final int row = position + list.getHeaderViewsCount();
        // Rows are drawn lazily, so the saved choice reaches the list's checked state only when
        // its row is drawn.
        if (position == selected && !list.isItemChecked(row))
            list.setItemChecked(row, true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = position;
                list.setItemChecked(row, true);
                // Frees the previous preview, so only the latest tap plays.
                if (mMediaPlayer != null)
                    mMediaPlayer.release();
                mMediaPlayer = MediaPlayer.create(getContext(), getSoundId(getContext(), getItem(position)));
                // create returns null when the resource cannot be prepared, and then nothing
                // starts.
                if (mMediaPlayer != null)
                    mMediaPlayer.start();
            }
        });
        return view;
    }
}
