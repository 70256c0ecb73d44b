/*
 * Title screen in the fragment_language layout whose two buttons store the code "fa" or "en"
 * through AppConfig.setLanguage.
 */
package com.fenvirel.pelakyab.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvirel.pelakyab.R;

import util.AppConfig;

/**
 * Picks Persian or English through AppConfig, the store that the header's flag uses too.
 */
public class LanguageFragment extends TitleFragment {
    public LanguageFragment() {
        super(8, R.layout.fragment_language);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent inflates fragment_language and sets its title, so the buttons are looked up
        // in that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // requireActivity throws if the fragment is detached by the time of the click.
        view.findViewById(R.id.btnFarsi).setOnClickListener(v -> AppConfig.setLanguage(requireActivity(), "fa"));
        view.findViewById(R.id.btnEnglish).setOnClickListener(v -> AppConfig.setLanguage(requireActivity(), "en"));
        return view;
    }
}
