/*
 * Holds the R.id values of the dialog layout's views as constants of this package; each field is
 * the generated id, unchanged.
 */
package com.solvefen.dialog;

import com.fenvirel.pelakyab.R;

/** View ids of the dialog's layout.
 */
public final class ResId
{
	public static final int closeButton = R.id.closeButton;
	public static final int downloadButton = R.id.downloadButton;
	public static final int titleText = R.id.titleText;
	public static final int messageText = R.id.messageText;
	public static final int scrollView = R.id.scrollView;
}
