/*
 * Holds the layout id that UpdateDialog passes to setContentView.
 */
package com.solvefen.dialog;

/** Layout resource id of the dialog.
 */
public final class ResLayout 
{
	public static final int dialogLayout = 2130903067;
}
