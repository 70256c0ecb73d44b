/*
 * Title screen showing row 2 of the items array in the plain title layout.
 */
package com.fenvirel.pelakyab.fragment;

public class ColorTestFragment extends TitleFragment {
    public ColorTestFragment() {
        super(2);
    }
}
