/*
 * Broadcast receiver that turns the PDUs in an incoming SMS broadcast into text and shows it as a
 * toast. It also saves that text in the private "sms" preferences under "matnsms", replacing the
 * previous value.
 */
package com.fenvirel.pelakyab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.widget.Toast;

public class SmsApp extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// ---get the SMS message passed in---
		Bundle bundle = intent.getExtras();
		SmsMessage[] msgs = null;
		if (bundle != null) {

			// ---retrieve the SMS message received---
			Object[] pdus = (Object[]) bundle.get("pdus");
			// A long message arrives split over several PDUs; each becomes its own "SMS from"
			// line.
			msgs = new SmsMessage[pdus.length];
			String str = "";
			for (int i = 0; i < msgs.length; i++) {
				msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);

				str += "SMS from " + msgs[i].getOriginatingAddress();
				str += " :";
				str += msgs[i].getMessageBody().toString();
				str += "\n";
			}

			// ---display the new SMS message---
			Toast.makeText(context, str, Toast.LENGTH_SHORT).show();

			SharedPreferences pref = context.getSharedPreferences("sms", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("matnsms", str);
			// commit writes synchronously, so the value is stored before onReceive returns.
			editor.commit();
		
		}
	}

}
