/*
 * Title screen showing row 6 of the items array in the plain title layout.
 */
package com.fenvirel.pelakyab.fragment;

public class GuideFragment extends TitleFragment {
    public GuideFragment() {
        super(6);
    }
}
