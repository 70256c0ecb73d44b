/*
 * Title screen showing row 12 of the items array, so that array must have at least 13 rows.
 */
package com.fenvirel.pelakyab.fragment;

public class InfoFragment extends TitleFragment {
    public InfoFragment() {
        super(12);
    }
}
