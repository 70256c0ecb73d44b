package com.fenvirel.pelakyab;

import android.view.View;

import com.solvefen.dialog.UpdateDialog;

final class DismissClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        dialog.dismiss();
    }
    final UpdateDialogRunnable owner;
    private final UpdateDialog dialog;

    DismissClickListener(UpdateDialogRunnable updatedialogrunnable, UpdateDialog updatedialog)
    {
        owner = updatedialogrunnable;
        dialog = updatedialog;
    }
}
