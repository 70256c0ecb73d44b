/*
 * Title screen showing row 5 of the items array in the plain title layout.
 */
package com.fenvirel.pelakyab.fragment;

public class SettingFragment extends TitleFragment {
    public SettingFragment() {
        super(5);
    }
}
