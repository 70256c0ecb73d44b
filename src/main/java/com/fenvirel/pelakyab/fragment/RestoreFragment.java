/*
 * Title screen showing row 4 of the items array in the plain title layout.
 */
package com.fenvirel.pelakyab.fragment;

public class RestoreFragment extends TitleFragment {
    public RestoreFragment() {
        super(4);
    }
}
