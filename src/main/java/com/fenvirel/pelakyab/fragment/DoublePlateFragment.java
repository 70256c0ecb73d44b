/*
 * Title screen showing row 3 of the items array in the plain title layout.
 */
package com.fenvirel.pelakyab.fragment;

public class DoublePlateFragment extends TitleFragment {
    public DoublePlateFragment() {
        super(3);
    }
}
