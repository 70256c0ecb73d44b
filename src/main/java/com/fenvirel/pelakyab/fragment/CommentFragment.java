/*
 * Title screen showing row 1 of the items array in the plain title layout.
 */
package com.fenvirel.pelakyab.fragment;

public class CommentFragment extends TitleFragment {
    public CommentFragment() {
        super(1);
    }
}
