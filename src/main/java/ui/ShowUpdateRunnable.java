/*
 * Shows the update dialog on the host of MainPelak.UpdateCheckTask. It fills the dialog with the
 * release's version and information and gives both buttons listeners that receive this runnable
 * and the dialog. dialogShown keeps a second post from opening another dialog.
 */
package ui;

import com.fenvirel.pelakyab.activity.MainPelak;
import com.solvefen.dialog.UpdateDialog;

import model.VersionInfo;

public final class ShowUpdateRunnable
        implements Runnable
{

    public final void run()
    {
        if(!versionInfo.dialogShown)
        {
            UpdateDialog dialog = new UpdateDialog(task.host);
            dialog.setContent(versionInfo.version, versionInfo.information);
            dialog.show();
            dialog.closeButton.setOnClickListener(new DismissClickListener(this, dialog));
            dialog.downloadButton.setOnClickListener(new UpdateClickListener(this, dialog));
            versionInfo.dialogShown = true;
        }
    }

    final MainPelak.UpdateCheckTask task;
    final VersionInfo versionInfo;

    public ShowUpdateRunnable(MainPelak.UpdateCheckTask task, VersionInfo info)
    {
        this.task = task;
        versionInfo = info;
    }
}
