/*
 * Handles the update dialog's confirm button. It closes the dialog, then opens the download URL
 * from the version check through an ACTION_VIEW intent. The intent is started from the task's host
 * activity, and startActivity throws if no app can handle the URL.
 */
package ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solvefen.dialog.UpdateDialog;

final class UpdateClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        dialog.dismiss();
        Uri uri = Uri.parse(owner.versionInfo.downloadUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        owner.task.host.startActivity(intent);
    }

    final ShowUpdateRunnable owner;
    private final UpdateDialog dialog;

    UpdateClickListener(ShowUpdateRunnable owner, UpdateDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }
}
