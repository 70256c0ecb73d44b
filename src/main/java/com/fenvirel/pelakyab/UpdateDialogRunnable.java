package com.fenvirel.pelakyab;

import com.solvefen.dialog.UpdateDialog;

final class UpdateDialogRunnable
        implements Runnable
{

    public final void run()
    {
        if(!task.dialogShown)
        {
            UpdateDialog dialog = new UpdateDialog(task.host);
            dialog.setContent(task.latestVersion, task.information);
            dialog.show();
            dialog.closeButton.setOnClickListener(new DismissClickListener(this, dialog));
            dialog.downloadButton.setOnClickListener(new UpdateClickListener(this, dialog));
            task.dialogShown = true;
        }
    }

    final VersionCheckTask task;

    UpdateDialogRunnable(VersionCheckTask versioncheckingtask)
    {
        task = versioncheckingtask;
    }
}
