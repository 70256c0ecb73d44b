package com.fenvirel.pelakyab;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

/**
 * Handles the header and footer buttons: sending this app's APK file and opening a feedback email.
 */
public class HeaderFooter extends AppCompatActivity {
	Animation rightAnim;
	Animation leftAnim;
	Boolean flag = true;
	ImageView settingsButton;
	public String bodyFont = "SKAMRNBD.TTF";
	public String titleFont = "BZar.ttf";
	int processId;

	/**
	 * One click handler for both buttons, chosen by view id; any other id does nothing.
	 */
	public void btnbtnClick(View view) {
		switch (view.getId()) {
		case R.id.btnblototh:
			PackageManager pckMngr = getPackageManager();
			File file;
			// Starts as the package name and is replaced by the APK path. If the lookup fails, the
			// toast is shown and the package name is kept.
			String sourceFolder = getPackageName();
			try {
				ApplicationInfo appInfo = pckMngr.getPackageInfo(sourceFolder,
						0).applicationInfo;
				sourceFolder = appInfo.sourceDir;
			} catch (PackageManager.NameNotFoundException e) {
				Toast.makeText(HeaderFooter.this, "مشکلي پيش آمده",
						Toast.LENGTH_LONG).show();
			}

			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
					.getDefaultAdapter();
			// A null default adapter means the device has no Bluetooth, and nothing is sent. The
			// intent itself is a plain ACTION_SEND, so the user picks the target app.
			if (mBluetoothAdapter == null) {
				Toast.makeText(HeaderFooter.this,
						"دستگاه شما بلوتوث را پشتيباني نمي کند",
						Toast.LENGTH_LONG).show();
			} else {
				// share this app's own APK file
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				file = new File(sourceFolder);
				sendIntent.setType("application/*");
				sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
				startActivity(sendIntent);
			}
			break;
		case R.id.btnsendemail:
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.putExtra(Intent.EXTRA_EMAIL,
					new String[] { "feedback@mail.example" });
			emailIntent.putExtra(Intent.EXTRA_TEXT, "نرم افزار پلاک ياب");
			// message/rfc822 limits the chooser to apps that handle email.
			emailIntent.setType("message/rfc822");
			try {
				startActivity(Intent.createChooser(emailIntent,
						"لطفا يک نرم افزار خدمت رسان را انتخاب کنيد"));
			} catch (ActivityNotFoundException ex) {
				// Reached when no app can handle the email intent.
				Toast.makeText(this, "ايميل شما نصب نيست", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.headerfooter);

		settingsButton = (ImageView) findViewById(R.id.btnset);

		leftAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.left_to_right);
		rightAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.right_to_left);
		processId = android.os.Process.myPid();

	}

}
