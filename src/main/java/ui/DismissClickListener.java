/*
 * Closes the update dialog it was built with when tapped, and takes no other action.
 */
package ui;

import android.view.View;

import com.solvefen.dialog.UpdateDialog;

final class DismissClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        dialog.dismiss();
    }
    final ShowUpdateRunnable owner;
    private final UpdateDialog dialog;

    DismissClickListener(ShowUpdateRunnable owner, UpdateDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }
}
