/*
 * Static helpers the screens call: a confirm dialog, a coloured message that replaces a
 * container's contents, a variant whose tap opens the app's settings, and a pass-through that
 * stores the theme colour in AppConfig.
 */
package app.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import util.AppConfig;

/**
 * Dialogs and messages shown by the screens.
 */
public class ViewUtils {

    /** A message with OK and Cancel; either listener may be null. */
    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        // show() builds and displays the dialog at once; a null listener simply closes the dialog
        // when its button is pressed.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, cancelListener)
                .show();
    }

    /** Shows the message, on the given colour, as the group's only view. */
    public static void showMessage(ViewGroup group, String message, String color) {
        TextView text = new TextView(group.getContext());
        text.setText(message);
        text.setTextColor(Color.WHITE);
        // parseColor takes text such as "#FF5722" and throws IllegalArgumentException on anything
        // it cannot read; this happens before the group is touched, so a bad colour leaves the
        // group unchanged.
        text.setBackgroundColor(Color.parseColor(color));
        text.setGravity(Gravity.CENTER);
        text.setPadding(24, 24, 24, 24);
        // Clearing first makes the new text the group's only child, which showPermissionMessage
        // relies on when it reads child 0.
        group.removeAllViews();
        group.addView(text);
        group.setVisibility(View.VISIBLE);
    }

    /** Shows the message; a tap on it opens the app's settings page, where permissions are given. */
    public static void showPermissionMessage(final Activity activity, ViewGroup group, String message, String color) {
        showMessage(group, message, color);
        group.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package URI picks this app's own details page.
                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null)));
            }
        });
    }

    public static void applyThemeColor(Activity activity, String color) {
        AppConfig.setThemeColor(activity, color);
    }
}
