/*
 * Shares the app's installed package file. The file path comes from the package manager, and the
 * code first checks that the device reports a Bluetooth adapter. It then sends an ACTION_SEND
 * intent whose stream is a FileProvider content Uri with read permission granted. Without an
 * adapter, only a toast is shown.
 */
package com.fenvirel.pelakyab.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

final class ShareApkClickListener implements View.OnClickListener {
	final AboutFragment fragment;

	ShareApkClickListener(AboutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		PackageManager pm = fragment.requireActivity().getPackageManager();
		String pkg = fragment.requireActivity().getPackageName();
		// This starts as the package name; if the lookup below fails, a toast appears and this
		// value stays as the file path used later.
		String sourceDir = pkg;
		try {
			ApplicationInfo appInfo = pm.getPackageInfo(pkg, 0).applicationInfo;
			sourceDir = appInfo.sourceDir;
		} catch (final PackageManager.NameNotFoundException e1) {
			Toast.makeText(fragment.requireActivity(), "\u0645\u0634\u06a9\u0644\u064a \u067e\u064a\u0634 \u0622\u0645\u062f\u0647",
					Toast.LENGTH_LONG).show();
		}
		// BluetoothAdapter.getDefaultAdapter returns null when the device has no Bluetooth
		// support; the intent itself is not limited to Bluetooth targets.
		if (BluetoothAdapter.getDefaultAdapter() == null) {
			Toast.makeText(fragment.requireActivity(), "\u062f\u0633\u062a\u06af\u0627\u0647 \u0634\u0645\u0627 \u0628\u0644\u0648\u062a\u0648\u062b \u0631\u0627 \u067e\u0634\u062a\u064a\u0628\u0627\u0646\u064a \u0646\u0645\u064a \u06a9\u0646\u062f",
					Toast.LENGTH_LONG).show();
		} else {
			// share the installed APK file
			Intent sharingIntent = new Intent();
			sharingIntent.setAction(Intent.ACTION_SEND);
			// A wildcard application type lets any app that accepts application streams appear as
			// a target.
			sharingIntent.setType("application/*");
			// targetSdk 29 refuses file:// Uris in intents: the file goes out through the FileProvider.
			Uri uri = FileProvider.getUriForFile(fragment.requireActivity(), "com.fenvirel.pelakyab.fileprovider", new File(sourceDir));
			// Grants the receiving app temporary read access to the content Uri; without it the
			// receiver cannot open the stream.
			sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
			fragment.requireActivity().startActivity(sharingIntent);
		}

	}

}
