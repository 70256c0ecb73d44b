/*
 * Title screen showing row 7 of the items array in the plain title layout.
 */
package com.fenvirel.pelakyab.fragment;

public class HelpFragment extends TitleFragment {
    public HelpFragment() {
        super(7);
    }
}
