/*
 * Base for the menu screens: each subclass passes its row index, and onCreateView inflates the
 * layout and writes that row of the items array into screen_title. The layout is fragment_title
 * unless a subclass passes another one, which must also contain screen_title.
 */
package com.fenvirel.pelakyab.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvirel.pelakyab.R;

/**
 * A menu screen whose content the sources do not hold: it shows its own title, the screen's row
 * of the items menu array.
 */
public class TitleFragment extends Fragment {
    private final int titleIndex;
    private final int layout;

    public TitleFragment(int titleIndex) {
        this(titleIndex, R.layout.fragment_title);
    }

    /**
     * Package-private, so only fragments in this package can pick another layout.
     */
    TitleFragment(int titleIndex, int layout) {
        this.titleIndex = titleIndex;
        this.layout = layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An index past the end of the items array throws while the view is being created.
        View view = inflater.inflate(layout, container, false);
        ((TextView) view.findViewById(R.id.screen_title)).setText(getResources().getStringArray(R.array.items)[titleIndex]);
        return view;
    }
}
