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
        Intent myIntent1 = new Intent(Intent.ACTION_VIEW, uri);
        owner.task.host.startActivity(myIntent1);
    }

    final ShowUpdateRunnable owner;
    private final UpdateDialog dialog;

    UpdateClickListener(ShowUpdateRunnable updatedialogrunnable, UpdateDialog updatedialog)
    {
        owner = updatedialogrunnable;
        dialog = updatedialog;
    }
}
