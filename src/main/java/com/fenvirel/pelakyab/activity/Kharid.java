/*
 * Runs a purchase screen for one in-app product, SKU 930105. onCreate inflates the kharid layout
 * and, when the store package is installed, sets up an IabHelper whose setup callback queries
 * owned items and then, through a second query, the price. The buttons pass through clickme and
 * requestPhonePermissionAndPurchase to one of two launch methods, which store a fresh developer
 * payload in purchasePayload. onActivityResult checks the signature, compares the returned
 * payload, package and SKU, records the purchase in the inform table and posts exitRunnable, which
 * returns to MainPelak.
 */
package com.fenvirel.pelakyab.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenvirel.pelakyab.R;

import app.common.billing.IabHelper;
import app.common.billing.IabHelper.OnIabPurchaseFinishedListener;
import app.common.billing.IabHelper.OnIabSetupFinishedListener;
import app.common.billing.IabHelper.QueryInventoryFinishedListener;
import app.common.billing.IabResult;
import app.common.billing.IabServiceConnection;
import app.common.billing.Inventory;
import app.common.billing.Purchase;
import database.DatabaseHelper;
import app.common.util.ViewUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Kharid extends HeaderFooter {

	/**
	 * Created in onCreate. Every delayed exit posts exitRunnable on it, so no path that schedules
	 * an exit may run before onCreate.
	 */
	public Handler handler;
	/**
	 * Asset file name under fonts/. onCreate loads it into one Typeface and applies that to the
	 * text views and both buttons.
	 */
	public String fontName = "BMitraBd.ttf";
	/**
	 * Set by iabInventoryListener to whether the queried inventory holds a purchase for SKU
	 * 930105.
	 */
	public boolean isOwned;
	/**
	 * Null when the store package is missing. closeAndReturnToMain and onDestroy also reset it to
	 * null. onActivityResult and the inventory and purchase listeners return early when it is
	 * null.
	 */
	public IabHelper iabHelper;
	/**
	 * Target of every ViewUtils.showMessage call. It is looked up in onCreate after the kharid
	 * layout is inflated.
	 */
	public ViewGroup alternateViewGroup;
	/**
	 * Filled by mServiceConn when the separately bound service connects, and cleared when it
	 * disconnects.
	 */
	public com.android.vending.billing.IInAppBillingService mService;
	/**
	 * Result of isPackageInstalled for the store package. When false, no helper is created and
	 * both launch methods only show a message.
	 */
	public boolean billingSupported;
	/**
	 * Price text from the SKU details. It keeps "0" until priceListener succeeds.
	 */
	public String price = "0";
	/**
	 * Raw INAPP_PURCHASE_DATA from the last handled result. It is saved to and restored from the
	 * instance-state bundle under the key Purchase.
	 */
	public String purchaseData;
	/**
	 * Developer payload generated at each launch. onActivityResult compares it with the payload
	 * returned in the purchase JSON and stores it in developerPayloadCust. It is not written to
	 * the instance-state bundle.
	 */
	public String purchasePayload;
	/**
	 * Label that priceListener overwrites with the title plus the fetched price.
	 */
	public TextView priceText;
	/**
	 * Records which button started the purchase: 1 for ghimgKharid, 0 for imgKharid.
	 * onRequestPermissionsResult reads it to pick the launch method, because the permission
	 * request does not carry the chosen type.
	 */
	public int donat = 0;
	/**
	 * Set when the back key or btnset posts exitRunnable, so repeated presses on those two paths
	 * queue at most one exit. The success paths in onActivityResult post without reading or
	 * setting it.
	 */
	public boolean exitScheduled = false;

	/**
	 * checkCallingOrSelfPermission also passes when this app itself holds the permission, so it
	 * serves as a self check here.
	 */
	public boolean hasPermission(String perm) {
		return (PackageManager.PERMISSION_GRANTED == checkCallingOrSelfPermission(perm));
	}

	@Override
	public void btnbtnClick(View v) {
		// The base class handles the click first. Only btnset additionally schedules the delayed
		// return to MainPelak.
		super.btnbtnClick(v);
		if (v.getId() == R.id.btnset) {
			if (!exitScheduled) {
				handler.postDelayed(exitRunnable, 2500);
				exitScheduled = true;
			}
		}
	}

	/**
	 * Makes sure READ_PHONE_STATE is granted before buying, because the payload from
	 * generateRandomString ends with getPhoneDeviceId. donatType 0 goes to
	 * startPurchaseFlowTracked and any other value to startPurchaseFlowDirect. On M or later with
	 * the permission missing, a confirm dialog is shown whose button requests it under code 320,
	 * and onRequestPermissionsResult resumes the purchase. On releases before M with the
	 * permission missing, nothing is launched.
	 */
	public void requestPhonePermissionAndPurchase(int donatType) {
		if (!hasPermission(Manifest.permission.READ_PHONE_STATE)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				List<String> pNameList = new ArrayList<String>();
				List<String> pPermList = new ArrayList<String>();
				// i starts true and turns false only when shouldShowRequestPermissionRationale
				// returns false, which happens on a first request or after the user chose not to
				// be asked again. It only picks which of the two message-building branches below
				// runs, and both end in the same dialog.
				boolean i=true;
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// pPermList collects the permissions to request. It is exactly the array the
					// dialog's button hands to requestPermissions.
					if (this.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
						pPermList.add(Manifest.permission.READ_PHONE_STATE);
						if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
							i=true;
						} else {
							i=false;
						}
					}
				}
				if(i) {
					pNameList.add("\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u06af\u0648\u0634\u064a");
				}
				// If pPermList stays empty, no dialog appears and the purchase starts at once in
				// the else branch.
				if (pPermList.size() > 0) {
					if (pNameList.size() > 0) {
						// The message is built from the prefix string, then the entries of
						// pNameList joined by the separator string, then the suffix string.
						String msg = "\u0645\u0627 \u0628\u0631\u0627\u064a \u062f\u0631\u0633\u062a \u06a9\u0627\u0631 \u06a9\u0631\u062f\u0646 \u0628\u0631\u0646\u0627\u0645\u0647 \u0627\u062d\u062a\u064a\u0627\u062c \u0628\u0647 \u062f\u0633\u062a\u0631\u0633\u064a \u0647\u0627\u064a : " + pNameList.get(0);
						for (int j = 1; j < pNameList.size(); j++) {
							msg += " \u0648 " + pNameList.get(j);
						}
						msg += "  \u062f\u0627\u0631\u06cc\u0645. \u0644\u0637\u0641\u0627 \u062f\u0631 \u062f\u06cc\u0627\u0644\u0648\u06af \u0628\u0639\u062f\u06cc  \u0628\u0627 \u06a9\u0644\u06cc\u06a9 \u0628\u0631\u0648\u06cc \u06af\u0632\u06cc\u0646\u0647 Allow \u0627\u06cc\u0646 \u062f\u0633\u062a\u0631\u0633\u06cc \u0647\u0627\u0631\u0648 \u0642\u0628\u0648\u0644 \u06a9\u0646\u06cc\u062f \u062a\u0627 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0628\u0647 \u062f\u0631\u0633\u062a\u06cc \u06a9\u0627\u0631 \u06a9\u0646\u062f";
						// The list is copied into a final local so the anonymous listener can
						// capture it.
						final List<String> finalPPermList = pPermList;
						ViewUtils.showConfirmDialog(this, msg, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Request code 320 is the one onRequestPermissionsResult matches
								// in order to continue the purchase.
								requestPermissions(finalPPermList.toArray(new String[finalPPermList.size()]), 320);
							}
						}, null);
					} else {
						// pNameList was empty on this path, so one name is added and then placed
						// into the message twice.
						pNameList.add("\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u06af\u0648\u0634\u064a");
						String msg = "\u0645\u0627 \u0628\u0631\u0627\u064a \u062f\u0631\u0633\u062a \u06a9\u0627\u0631 \u06a9\u0631\u062f\u0646 \u0628\u0631\u0646\u0627\u0645\u0647 \u0627\u062d\u062a\u064a\u0627\u062c \u0628\u0647 \u062f\u0633\u062a\u0631\u0633\u064a \u0647\u0627\u064a : " + pNameList.get(0) + " \u0648 " + pNameList.get(0);
						msg += "  \u062f\u0627\u0631\u06cc\u0645. \u0644\u0637\u0641\u0627 \u062f\u0631 \u062f\u06cc\u0627\u0644\u0648\u06af \u0628\u0639\u062f\u06cc  \u0628\u0627 \u06a9\u0644\u06cc\u06a9 \u0628\u0631\u0648\u06cc \u06af\u0632\u06cc\u0646\u0647 Allow \u0627\u06cc\u0646 \u062f\u0633\u062a\u0631\u0633\u06cc \u0647\u0627\u0631\u0648 \u0642\u0628\u0648\u0644 \u06a9\u0646\u06cc\u062f \u062a\u0627 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0628\u0647 \u062f\u0631\u0633\u062a\u06cc \u06a9\u0627\u0631 \u06a9\u0646\u062f";
						final List<String> finalPPermList = pPermList;
						ViewUtils.showConfirmDialog(this, msg, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								requestPermissions(finalPPermList.toArray(new String[finalPPermList.size()]), 320);
							}
						}, null);
					}
				} else {
					// Reached on M or later when nothing needed requesting. It uses the same
					// dispatch on donatType as the already-granted case below.
					if (donatType == 0) {
						startPurchaseFlowTracked();
					} else {
						startPurchaseFlowDirect();
					}
				}
			}
		} else {
			if (donatType == 0) {
				startPurchaseFlowTracked();
			} else {
				startPurchaseFlowDirect();
			}
		}
	}

	/**
	 * Handler for both purchase buttons. donat is set before asking for the permission, so
	 * onRequestPermissionsResult, which runs later, launches the same flow. View ids other than
	 * the two buttons are ignored.
	 */
	public void clickme(View v) {
		switch (v.getId()) {
			case R.id.ghimgKharid:
				donat = 1;
				requestPhonePermissionAndPurchase(1);
				return;

			case R.id.imgKharid:
				donat = 0;
				requestPhonePermissionAndPurchase(0);
				return;
			default:
		}
	}

	/**
	 * Returns strLenght random characters followed by getPhoneDeviceId(). The alphabet has 68 entries
	 * with '+' listed twice, so '+' is drawn twice as often as any other character. When
	 * getPhoneDeviceId returns null, string concatenation appends the four letters null.
	 */
	public String generateRandomString(int strLenght) {
		// creats seaquence
		char[] chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890+&*-=+".toCharArray();
		StringBuilder sb = new StringBuilder(strLenght);
		Random random = new SecureRandom();
		for (int i = 0; i < strLenght; i++) {
			char c = chars[random.nextInt(chars.length)];
			sb.append(c);
		}
		String output = sb.toString();
		// The result length is strLenght plus the id length. For example, 40 random characters and
		// a 15-character id give 55 characters.
		return output + getPhoneDeviceId();
	}

	/**
	 * Works like generateRandomString except that positions 4, 16 and 22 are fixed to chars[i /
	 * 2], which are indexes 2, 8 and 11, the letters c, i and l. Callers pass lengths from 35 to
	 * 49, so all three fixed positions are always inside the string. The device id is appended the
	 * same way.
	 */
	public String generateRandomTokenWithSeparators(int strLenght) {
		// creats seaquence
		char[] chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890+&*-=+".toCharArray();
		StringBuilder sb = new StringBuilder(strLenght);
		Random random = new SecureRandom();
		for (int i = 0; i < strLenght; i++) {
			// Each fixed position is reached only when strLenght is larger than that index; for a
			// length of 10, only position 4 is fixed.
			if ((i == 4) || (i == 16) || (i == 22)) {
				char c = chars[i / 2];
				sb.append(c);
			} else {
				char c = chars[random.nextInt(chars.length)];
				sb.append(c);
			}
		}
		String output = sb.toString();
		return output + getPhoneDeviceId();
	}

	/**
	 * Launches the purchase of SKU 930105 under request code 9009. nextInt(15) yields 0 to 14, so
	 * the payload has 35 to 49 random characters plus the device id. It is stored in
	 * purchasePayload before launching so onActivityResult can compare it. flagEndAsync runs first
	 * to close any async operation the helper still marks as open. Any exception, including one
	 * from a null helper, is printed and swallowed.
	 */
	public void startPurchaseFlowDirect() {
		if (billingSupported) {
			try {
				if (iabHelper != null)
					iabHelper.flagEndAsync();
				Random ran = new Random();
				int strLenght = ran.nextInt(15) + 35;
				String some_random_string = generateRandomString(strLenght);
				purchasePayload = some_random_string;
				iabHelper.launchPurchaseFlow(this, "930105", 9009, onIabPurchaseFinishedListener, purchasePayload);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Without the store package there is no helper, so only a message is shown in
			// alternateViewGroup.
			ViewUtils.showMessage(alternateViewGroup, "\u0644\u0637\u0641\u0627 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0628\u0627\u0632\u0627\u0631 \u0631\u0627 \u0646\u0635\u0628 \u06a9\u0646\u064a\u062f!", "#BE505D");

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no helper (the store is missing or the helper was already disposed), the method
		// returns without showing any message.
		if (iabHelper == null)
			return;
		boolean handled;
		boolean verified = false;
		// Only results whose code equals iabHelper.requestCode go through these checks. Any other
		// code leaves handled false and ends in the failure message at the bottom.
		if (requestCode == iabHelper.requestCode) {
			iabHelper.checkNotDisposed();
			iabHelper.logDebug("handleActivityResult");
			iabHelper.flagEndAsync();
			Purchase purchase = null;
			// A missing intent is reported to the listener as result -1002 with no purchase.
			if (data == null) {
				iabHelper.logError("Null data in IAB activity result.");
				IabResult result = new IabResult(-1002, "Null data in IAB result");

				if (iabHelper.purchaseListener != null) {
					iabHelper.purchaseListener.onIabPurchaseFinished(result, null);
				}
				handled = true;
			} else {
				int responseCode;
				// RESPONSE_CODE may arrive as an Integer or a Long, and a Long is narrowed to int.
				// An absent value is treated as 0, and any other type throws a RuntimeException.
				Object responseCodeObject = data.getExtras().get("RESPONSE_CODE");
				if (responseCodeObject == null) {
					iabHelper.logError("Intent with no response code, assuming OK (known issue)");
					responseCode = 0;
				} else if (responseCodeObject instanceof Integer) {
					responseCode = (Integer) responseCodeObject;
				} else if (responseCodeObject instanceof Long) {
					responseCode = (int) ((Long) responseCodeObject).longValue();
				} else {
					iabHelper.logError("Unexpected type for intent response code.");
					iabHelper.logError(responseCodeObject.getClass().getName());
					throw new RuntimeException("Unexpected type for intent response code: " + responseCodeObject.getClass().getName());
				}
				String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
				String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
				// resultCode -1 is Activity.RESULT_OK. The purchase data and signature are
				// examined only when both the activity result and the billing response are OK.
				if ((resultCode == -1) && (responseCode == 0)) {
					if (iabHelper.debugLog)
						Log.d(iabHelper.logTag, "Successful resultcode from purchase activity.");
					iabHelper.logInfo("Purchase data: " + purchaseData);
					iabHelper.logInfo("Data signature: " + dataSignature);
					iabHelper.logInfo("Extras: " + data.getExtras());
					iabHelper.logInfo("Expected item type: " + iabHelper.itemType);
					// Verification needs both the data and the signature. If either is missing,
					// the listener gets -1008 and no purchase.
					if ((purchaseData == null) || (dataSignature == null)) {
						iabHelper.logError("BUG: either purchaseData or dataSignature is null.");
						iabHelper.logInfo("Extras: " + data.getExtras().toString());
						IabResult result = new IabResult(-1008, "IAB returned null purchaseData or dataSignature");

						if (iabHelper.purchaseListener != null) {
							iabHelper.purchaseListener.onIabPurchaseFinished(result, null);
						}
						handled = true;
					} else {
						try {
							// The Purchase constructor parses the JSON, which is why a
							// JSONException in this block is reported as -1002.
							purchase = new Purchase(iabHelper.itemType, purchaseData, dataSignature);
							String sku = purchase.getSku();
							// verified is set only on the success branch. The second stage
							// requires it before writing anything, so a bad signature still
							// triggers a listener call but never reaches the database.
							if (!app.common.billing.Security.verifyPurchase(iabHelper.publicKey, purchaseData, dataSignature)) {
								iabHelper.logError("Purchase signature verification FAILED for sku " + sku);
								IabResult result = new IabResult(-1003, "Signature verification failed for sku " + sku);

								if (iabHelper.purchaseListener != null) {
									iabHelper.purchaseListener.onIabPurchaseFinished(result, purchase);
								}
								handled = true;

							} else {
								if (iabHelper.debugLog)
									Log.d(iabHelper.logTag, "Purchase signature successfully verified.");
								verified = true;
								if (iabHelper.purchaseListener != null) {
									IabResult result = new IabResult(0, "Success");
									iabHelper.purchaseListener.onIabPurchaseFinished(result, purchase);
								}
								handled = true;
							}
						} catch (JSONException e) {
							iabHelper.logError("Failed to parse purchase data.");
							e.printStackTrace();
							IabResult result = new IabResult(-1002, "Failed to parse purchase data.");

							if (iabHelper.purchaseListener != null) {
								iabHelper.purchaseListener.onIabPurchaseFinished(result, null);
							}
							handled = true;

						}

					}

				} else {
					// At least one of the two OK checks failed here. An OK result with a non-OK
					// response passes that response code to the listener. RESULT_CANCELED (0)
					// becomes -1005, and any other result code becomes -1006.
					if (resultCode == -1) {
						iabHelper.logInfo("Result code was OK but in-app billing response was not OK: " + IabHelper.getResponseDesc(responseCode));
						if (iabHelper.purchaseListener != null) {
							IabResult result = new IabResult(responseCode, "Problem purchashing item.");
							iabHelper.purchaseListener.onIabPurchaseFinished(result, null);
						}
						handled = true;
					} else if (resultCode == 0) {
						iabHelper.logInfo("Purchase canceled - Response: " + IabHelper.getResponseDesc(responseCode));
						IabResult result = new IabResult(-1005, "User canceled.");

						if (iabHelper.purchaseListener != null) {
							iabHelper.purchaseListener.onIabPurchaseFinished(result, null);
						}
						handled = true;

					} else {
						iabHelper.logError("Purchase failed. Result code: " + Integer.toString(resultCode) + ". Response: " + IabHelper.getResponseDesc(responseCode));

						IabResult result = new IabResult(-1006, "Unknown purchase response.");

						if (iabHelper.purchaseListener != null) {
							iabHelper.purchaseListener.onIabPurchaseFinished(result, null);
						}
						handled = true;

					}
					handled = true;
				}
			}
		} else {
			handled = false;
		}
		if (handled) {
			super.onActivityResult(requestCode, resultCode, data);
			// Only the two purchase request codes are acted on. A handled result with another
			// code, or with no data, shows the generic failure message.
			if (((requestCode == 9301) || (requestCode == 9009)) && (data != null)) {
				// The response code is read again with a default of 0, which matches how the first
				// stage treats a missing code.
				int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
				// Kept in the field so onSaveInstanceState can store it.
				purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
				if (resultCode == Activity.RESULT_OK) {
					if (responseCode == 0) {
						try {
							// getString throws JSONException when any of these seven keys is
							// missing, and that skips all storage and shows the read-error
							// message. getString returns a numeric value as text, so a numeric
							// purchaseState of 0 compares equal to "0".
							JSONObject jo = new JSONObject(purchaseData);
							String productId = jo.getString("productId");
							String orderId = jo.getString("orderId");
							String packageName = jo.getString("packageName");
							String purchaseTime = jo.getString("purchaseTime");
							String purchaseState = jo.getString("purchaseState");
							String developerPayload = jo.getString("developerPayload");
							String purchaseToken = jo.getString("purchaseToken");

							// State 0 with a verified signature records the purchase. States 1 and
							// 2 each show their own message, and any other state shows nothing.
							if (purchaseState.equals("0") && verified) {

								// The payload is also kept in the PelakYabPref preferences under
								// the key devpay. commit writes it synchronously before the
								// database work starts.
								SharedPreferences dev = getSharedPreferences("PelakYabPref", MODE_PRIVATE);
								SharedPreferences.Editor edtdev = dev.edit();
								edtdev.putString("devpay", developerPayload);
								edtdev.commit();

								DatabaseHelper db = new DatabaseHelper(this);

								// The lookup by developerPayload means a repeated result with the
								// same payload inserts no second row, but the update below still
								// runs. sqlEscapeString quotes and escapes each value, so quotes
								// inside the JSON fields cannot break the statement.
								String querytitle = "Select * from inform where developerPayload=" + DatabaseUtils.sqlEscapeString(developerPayload);
								Cursor ctitle = db.getReadableDatabase().rawQuery(querytitle, null);
								if (ctitle != null) {
									if (ctitle.moveToFirst()) {
									} else {
										// developerPayloadCust holds the locally generated
										// payload. String.valueOf turns a null field into the text
										// null instead of throwing.
										String sql = "INSERT INTO inform (productId ,orderId ,packageName ,purchaseTime ,purchaseState ,developerPayload ,purchaseToken, developerPayloadCust)VALUES ("+DatabaseUtils.sqlEscapeString(productId)+","+DatabaseUtils.sqlEscapeString(orderId)+" ,"+DatabaseUtils.sqlEscapeString(packageName)+" ,"+DatabaseUtils.sqlEscapeString(purchaseTime)+" ,"+DatabaseUtils.sqlEscapeString(purchaseState)+" ,"+DatabaseUtils.sqlEscapeString(developerPayload)+" ,"+DatabaseUtils.sqlEscapeString(purchaseToken)+", "+DatabaseUtils.sqlEscapeString(String.valueOf(purchasePayload))+");";

										db.insert(sql);
									}
								}
								ctitle.close();
								db.close();

								// The 9301 and 9009 branches do the same work. Each requires the
								// returned payload to equal purchasePayload, the package to be
								// com.fenvirel.pelakyab and the SKU to be 930105, and they differ
								// only in which side calls equals.
								if (requestCode == 9301) {

									if (purchasePayload.equals(developerPayload) && packageName.equals("com.fenvirel.pelakyab") && productId.equals("930105")) {
										// Builds a new token of 35 to 49 characters with fixed
										// letters at positions 4, 16 and 22, followed by the
										// device id. The token and the device id are
										// Base64-encoded separately for storage.
										String prtxt1 = this.generateRandomTokenWithSeparators(new Random().nextInt(15) + 35);
										String promtext1 = new String(org.apache.commons.codec.binary.Base64.encodeBase64(prtxt1.getBytes()));
										String hjh1 = this.getPhoneDeviceId();
										String hjhdev1 = new String(org.apache.commons.codec.binary.Base64.encodeBase64(hjh1.getBytes()));

										// These two values go between single quotes without
										// escaping. Base64 output uses only letters, digits, +, /
										// and =, so it never contains a quote.
										String UPDATE_table = "UPDATE inform SET etelaaatdev = '" + hjhdev1 + "',promtext = '" + promtext1 + "'  WHERE developerPayload =" + DatabaseUtils.sqlEscapeString(developerPayload);

										DatabaseHelper db1 = new DatabaseHelper(this);
										db1.update(UPDATE_table);
										db1.close();

										ViewUtils.showMessage(alternateViewGroup, "\u062a\u0628\u0631\u064a\u06a9 \u0634\u0645\u0627 \u06a9\u0627\u0631\u0628\u0631 \u0648\u064a\u0698\u0647 \u0634\u062f\u064a\u062f!", "#39ED6F");

										// Returns to MainPelak through exitRunnable 2500 ms after
										// the success message is shown.
										handler.postDelayed(exitRunnable, 2500);

									} else {

										// Shown when the payload, package or SKU does not match.
										// The row inserted above then keeps empty token and device
										// columns.
										ViewUtils.showMessage(alternateViewGroup, "\u0645\u0634\u06a9\u0644\u064a \u067e\u064a\u0634 \u0622\u0645\u062f\u0647\u060c\u0627\u06af\u0631 \u0634\u0645\u0627 \u0642\u0628\u0644\u0627 \u062e\u0631\u064a\u062f \u06a9\u0631\u062f\u0647 \u0627\u064a\u062f \u0627\u0632\u0637\u0631\u064a\u0642 \u06af\u0631\u064a\u0646\u0647 \u0642\u0628\u0644\u0627 \u062e\u0631\u064a\u062f \u06a9\u0631\u062f\u0647 \u0627\u0645 \u067e\u064a\u06af\u064a\u0631\u064a \u06a9\u0646\u064a\u062f. \u0627\u06af\u0631 \u0646\u0647 \u0627\u0632 \u0637\u0631\u064a\u0642 \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0645\u0627 \u0628\u0627 \u0645\u0627 \u0645\u06a9\u0627\u062a\u0628\u0647 \u06a9\u0646\u064a\u062f.\u0645\u0627\u062d\u062a\u0645\u0627 \u0645\u0634\u06a9\u0644 \u0634\u0645\u0627 \u0631\u0627 \u0628\u0631\u0637\u0631\u0641 \u062e\u0648\u0627\u0647\u064a\u0645 \u06a9\u0631\u062f.!", "#BE505D");

									}

								}
								// Applies the same checks and updates to results from
								// startPurchaseFlowDirect.
								if (requestCode == 9009) {

									if (developerPayload.equals(purchasePayload) && packageName.equals("com.fenvirel.pelakyab") && productId.equals("930105")) {
										Random ran = new Random();
										int strLenght = ran.nextInt(15) + 35;
										String prtxt1 = this.generateRandomTokenWithSeparators(strLenght);
										String promtext1 = new String(org.apache.commons.codec.binary.Base64.encodeBase64(prtxt1.getBytes()));
										String hjh1 = this.getPhoneDeviceId();
										String hjhdev1 = new String(org.apache.commons.codec.binary.Base64.encodeBase64(hjh1.getBytes()));

										String UPDATE_table = "UPDATE inform SET etelaaatdev = '" + hjhdev1 + "',promtext = '" + promtext1 + "'  WHERE developerPayload =" + DatabaseUtils.sqlEscapeString(developerPayload);

										DatabaseHelper db1 = new DatabaseHelper(this);
										db1.update(UPDATE_table);
										db1.close();

										ViewUtils.showMessage(alternateViewGroup, "\u062a\u0628\u0631\u064a\u06a9 \u0634\u0645\u0627 \u06a9\u0627\u0631\u0628\u0631 \u0648\u064a\u0698\u0647 \u0634\u062f\u064a\u062f!", "#39ED6F");

										handler.postDelayed(exitRunnable, 2500);

									} else {

										ViewUtils.showMessage(alternateViewGroup, "\u0645\u0634\u06a9\u0644\u064a \u067e\u064a\u0634 \u0622\u0645\u062f\u0647\u060c\u0627\u06af\u0631 \u0634\u0645\u0627 \u0642\u0628\u0644\u0627 \u062e\u0631\u064a\u062f \u06a9\u0631\u062f\u0647 \u0627\u064a\u062f \u0627\u0632\u0637\u0631\u064a\u0642 \u06af\u0631\u064a\u0646\u0647 \u0642\u0628\u0644\u0627 \u062e\u0631\u064a\u062f \u06a9\u0631\u062f\u0647 \u0627\u0645 \u067e\u064a\u06af\u064a\u0631\u064a \u06a9\u0646\u064a\u062f. \u0627\u06af\u0631 \u0646\u0647 \u0627\u0632 \u0637\u0631\u064a\u0642 \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0645\u0627 \u0628\u0627 \u0645\u0627 \u0645\u06a9\u0627\u062a\u0628\u0647 \u06a9\u0646\u064a\u062f.\u0645\u0627\u062d\u062a\u0645\u0627 \u0645\u0634\u06a9\u0644 \u0634\u0645\u0627 \u0631\u0627 \u0628\u0631\u0637\u0631\u0641 \u062e\u0648\u0627\u0647\u064a\u0645 \u06a9\u0631\u062f.!", "#BE505D");

									}

								}
							} else if (purchaseState.equals("1")) {

								// No row is written for states 1 and 2; the user only sees a
								// message.
								ViewUtils.showMessage(alternateViewGroup, "\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u062e\u0631\u064a\u062f \u0644\u063a\u0648 \u0634\u062f\u0647 \u0627\u0633\u062a!", "#BE505D");

							} else if (purchaseState.equals("2")) {

								ViewUtils.showMessage(alternateViewGroup, "\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u062e\u0631\u064a\u062f \u0628\u0631\u06af\u0634\u062a \u062e\u0648\u0631\u062f\u0647 \u0627\u0633\u062a!", "#BE505D");

							}
						} catch (JSONException e) {

							// Reached when the purchase JSON cannot be parsed or lacks a key.
							// Nothing is stored in that case.
							ViewUtils.showMessage(alternateViewGroup, "\u062e\u0637\u0627 \u062f\u0631 \u062e\u0648\u0627\u0646\u062f\u0646 \u0627\u0637\u0644\u0627\u0639\u0627\u062a!", "#BE505D");

							e.printStackTrace();
						}

					} else if (responseCode == 1) {

						ViewUtils.showMessage(alternateViewGroup, "\u062e\u0631\u064a\u062f \u0627\u0632 \u062c\u0627\u0646\u0628 \u06a9\u0627\u0631\u0628\u0631 \u06a9\u0646\u0633\u0644 \u0634\u062f\u0647 \u0627\u0633\u062a!", "#BE505D");

					} else if (responseCode == 3) {

						ViewUtils.showMessage(alternateViewGroup, "\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0627\u0631\u0633\u0627\u0644 \u0634\u062f\u0647 \u067e\u0634\u062a\u064a\u0628\u0627\u0646\u064a \u0646\u0645\u064a\u200c\u0634\u0648\u062f!", "#BE505D");

					} else if (responseCode == 4) {

						ViewUtils.showMessage(alternateViewGroup, "\u0627\u064a\u0646 \u0645\u062d\u0635\u0648\u0644 \u0628\u0631\u0627\u064a \u0641\u0631\u0648\u0634 \u0645\u0648\u062c\u0648\u062f \u0646\u064a\u0633\u062a!", "#BE505D");

					} else if (responseCode == 5) {

						ViewUtils.showMessage(alternateViewGroup, "\u062e\u0637\u0627! \u0627\u0628\u0647 \u0628\u0631\u0646\u0627\u0645\u0647 \u0646\u0648\u064a\u0633 \u0627\u0637\u0644\u0627\u0639 \u062f\u0647\u064a\u062f!", "#BE505D");

					} else if (responseCode == 6) {

						ViewUtils.showMessage(alternateViewGroup, "\u062e\u0637\u0627 \u062f\u0631 \u0647\u0646\u06af\u0627\u0645 \u0639\u0645\u0644\u064a\u0627\u062a \u067e\u0631\u062f\u0627\u062e\u062a!", "#BE505D");


					} else if (responseCode == 7) {

						ViewUtils.showMessage(alternateViewGroup, "\u0627\u064a\u0646 \u0645\u062d\u0635\u0648\u0644 \u0631\u0627 \u0642\u0628\u0644\u0627 \u062e\u0631\u064a\u062f \u06a9\u0631\u062f\u0647 \u0627\u064a\u062f!", "#BE505D");

					} else if (responseCode == 8) {

						ViewUtils.showMessage(alternateViewGroup, "\u0627\u064a\u0646 \u0622\u064a\u062a\u0645 \u0645\u0631\u0628\u0648\u0637 \u0628\u0647 \u0634\u0645\u0627 \u0646\u064a\u0633\u062a!", "#BE505D");

					}

				} else if (resultCode == Activity.RESULT_CANCELED) {

					// A canceled result shows the same message as response code 1.
					ViewUtils.showMessage(alternateViewGroup, "\u062e\u0631\u064a\u062f \u0627\u0632 \u062c\u0627\u0646\u0628 \u06a9\u0627\u0631\u0628\u0631 \u06a9\u0646\u0633\u0644 \u0634\u062f\u0647 \u0627\u0633\u062a!", "#BE505D");

				}
			} else {

				// The first stage handled the result, but the request code was not a purchase code
				// or the intent was missing.
				ViewUtils.showMessage(alternateViewGroup, "\u062e\u0631\u064a\u062f \u0646\u0627\u0645\u0648\u0641\u0642 \u0628\u0648\u062f .\u0644\u0637\u0641\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u064a\u062f!", "#BE505D");

			}
		} else {

			// Reached when the request code did not match the helper's, so the first stage did
			// nothing.
			ViewUtils.showMessage(alternateViewGroup, "\u062e\u0631\u064a\u062f \u0646\u0627\u0645\u0648\u0641\u0642 \u0628\u0648\u062f.\u0644\u0637\u0641\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u064a\u062f!", "#BE505D");

		}
		// Runs after either stage finishes, so the next launch does not find an async operation
		// still marked open.
		iabHelper.flagEndAsync();
	}

	@Override
	public void onBackPressed() {
		if (!exitScheduled) {
			handler.postDelayed(exitRunnable, 2500);
			exitScheduled = true;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// findViewById for lldata right after this call relies on the base class having set its
		// content view.
		super.onCreate(savedInstanceState);

		ViewGroup kharid = (ViewGroup) findViewById(R.id.lldata);
		// Inflates the kharid layout into the lldata container, so the widget lookups below depend
		// on this running first.
		ViewGroup.inflate(this, R.layout.kharid, kharid);
		alternateViewGroup = (ViewGroup) findViewById(R.id.alternate_view_group);
		InputMethodManager iMM = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = getCurrentFocus();
		// Hides the soft keyboard only if some view already holds focus.
		if (view != null) {
			iMM.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		Typeface mf = Typeface.createFromAsset(getAssets(), "fonts/" + fontName + "");

		// The handler is created on the main thread, so exitRunnable later runs there.
		handler = new Handler();

		ViewUtils.applyThemeColor(this, "#3db1a5");

		TextView txtTozih = (TextView) findViewById(R.id.tozihKharid);
		priceText = (TextView) findViewById(R.id.kharditalaei);
		Button imgKharid = (Button) findViewById(R.id.ghimgKharid);
		Button imgKharid1 = (Button) findViewById(R.id.imgKharid);
		txtTozih.setTypeface(mf);

		imgKharid1.setTypeface(mf);

		priceText.setTypeface(mf);
		imgKharid.setTypeface(mf);
		// Sets the title only. priceListener later replaces it with the title plus the price.
		priceText.setText("\u062e\u0631\u064a\u062f  \u0646\u0633\u062e\u0647 \u0637\u0644\u0627\u064a\u064a \u0628\u0631\u0646\u0627\u0645\u0647");
		txtTozih.setText(Html.fromHtml("1.\u062b\u0628\u062a \u0628\u064a \u0646\u0647\u0627\u064a\u062a  \u064a\u0627\u062f\u0622\u0648\u0631\u0633\u0631\u0648\u064a\u0633 \u0642\u0637\u0639\u0627\u062a<br>2.\u062b\u0628\u062a \u062a\u0639\u062f\u0627\u062f \u062f\u0644\u062e\u0648\u0627\u0647 \u062e\u0648\u062f\u0631\u0648 \u0628\u0627\u0645\u0634\u062e\u0635\u0627\u062a<br>3.\u0641\u0639\u0627\u0644 \u0634\u062f\u0646 \u062a\u0645\u0627\u0645\u064a \u0644\u064a\u0633\u062a \u0639\u064a\u0628 \u064a\u0627\u0628\u064a<br>4.\u062d\u0630\u0641 \u062a\u0645\u0627\u0645\u064a \u062a\u0628\u0644\u064a\u063a\u0627\u062a<br>5.\u0622\u067e\u062f\u064a\u062a \u0647\u0627\u064a \u062f\u0627\u0626\u0645\u064a<br>6.\u0627\u0645\u06a9\u0627\u0646\u0627\u062a \u0628\u064a \u0646\u0638\u064a\u0631 \u062f\u064a\u06af\u0631...<br>"));
		// Billing is set up only when the store package is installed. Otherwise iabHelper stays
		// null and both launch methods show the install message.
		billingSupported = isPackageInstalled("com.farsitel.bazaar");
		if (billingSupported) {
			String base64EncodedPublicKey = "YOUR_BAZAAR_RSA_PUBLIC_KEY";
			iabHelper = new IabHelper(getApplicationContext(), base64EncodedPublicKey);
			IabHelper helper = iabHelper;
			// The setup listener ignores its result and starts the owned-items query.
			// iabInventoryListener then chains the price query.
			OnIabSetupFinishedListener setupListener = new OnIabSetupFinishedListener() {
				@Override
				public void onIabSetupFinished(IabResult result) {
					iabHelper.queryInventoryAsync(true, null, iabInventoryListener);
				}
			};
			// Billing setup: bind the helper to the Bazaar billing service, or report it as unavailable
			helper.checkNotDisposed();
			// Setting up the same helper twice is refused with an exception.
			if (helper.setupDone) {
				throw new IllegalStateException("IAB helper is already set up.");
			}
			if (helper.debugLog)
				Log.d(helper.logTag, "Starting in-app billing setup.");
			// The connection object receives the helper and setupListener. The bind is attempted
			// only when some service answers the intent; otherwise the listener is called directly
			// with result 3.
			helper.serviceConnection = new IabServiceConnection(helper, setupListener);
			Intent setupIntent = new Intent("ir.cafebazaar.pardakht.InAppBillingService.BIND");
			setupIntent.setPackage("com.farsitel.bazaar");
			if (!helper.context.getPackageManager().queryIntentServices(setupIntent, 0).isEmpty()) {
				helper.context.bindService(setupIntent, helper.serviceConnection, Context.BIND_AUTO_CREATE);
			} else if (setupListener != null) {
				setupListener.onIabSetupFinished(new IabResult(3, "Billing service unavailable on device."));
			}
			// A second binding to the same service fills mService through mServiceConn. This is
			// the connection that closeAndReturnToMain passes to unbindService.
			Intent serviceIntent = new Intent("ir.cafebazaar.pardakht.InAppBillingService.BIND");
			serviceIntent.setPackage("com.farsitel.bazaar");
			bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
		}
	}

	/**
	 * Releases billing and returns to MainPelak, finishing this activity. unbindService throws
	 * IllegalArgumentException for a connection that is not bound, and catching it lets navigation
	 * still happen.
	 */
	public void closeAndReturnToMain() {
		try {
			if (iabHelper != null)
				iabHelper.dispose();
			iabHelper = null;
			if (billingSupported && mServiceConn != null) {
				unbindService(mServiceConn);
			}
		} catch (IllegalArgumentException e) {
			iabHelper = null;
		}
		startActivity(new Intent(this, MainPelak.class));
		this.finish();
	}

	/**
	 * Wraps the bound binder with Stub.asInterface into the billing AIDL interface, and drops it
	 * when the service disconnects.
	 */
	public ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = com.android.vending.billing.IInAppBillingService.Stub.asInterface(service);
		}
	};

	/**
	 * Shared by the back key, btnset and the success paths, each of which posts it on handler with
	 * a 2500 ms delay.
	 */
	public Runnable exitRunnable = () -> closeAndReturnToMain();

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Disposes the helper if closeAndReturnToMain has not already done so. Setting the field
		// to null also makes later callbacks return early.
		if (iabHelper != null) {
			iabHelper.dispose();
			iabHelper = null;
		}
	}

	public QueryInventoryFinishedListener priceListener = new QueryInventoryFinishedListener() {

		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			// On failure the title set in onCreate stays unchanged.
			if (result.isFailure()) {
				return;
			}
			price = inventory.getSkuDetails("930105").getPrice();
			priceText.setText(Html.fromHtml("\u062e\u0631\u064a\u062f  \u0646\u0633\u062e\u0647 \u0637\u0644\u0627\u064a\u064a \u0628\u0631\u0646\u0627\u0645\u0647<br>" + price.substring(0, 6) + " \u0631\u064a\u0627\u0644"));
		}
	};
	public QueryInventoryFinishedListener iabInventoryListener = new QueryInventoryFinishedListener() {

		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			// Returns when the helper was disposed before the async query came back.
			if (iabHelper == null)
				return;
			if (result.isFailure()) {
				return;
			}
			isOwned = inventory.hasPurchase("930105");
			List<String> additionalSkuList = new ArrayList<String>();
			additionalSkuList.add("930105");
			iabHelper.queryInventoryAsync(true, additionalSkuList, priceListener);
		}
	};

	public OnIabPurchaseFinishedListener onIabPurchaseFinishedListener = new OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase info) {
			if (iabHelper == null)
				return;
			if (result.isFailure()) {
				return;
			}
			if (info.getSku().equals("930105")) {
			}
		}
	};

	/**
	 * GET_ACTIVITIES only shapes the lookup. Whether the package exists is decided by whether
	 * getPackageInfo throws NameNotFoundException.
	 */
	public boolean isPackageInstalled(String packagename) {
		PackageManager pm = getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Same as startPurchaseFlowDirect, except it uses request code 9301. Both codes lead to the
	 * same handling in onActivityResult.
	 */
	public void startPurchaseFlowTracked() {
		if (billingSupported) {
			try {
				if (iabHelper != null)
					iabHelper.flagEndAsync();
				Random ran = new Random();
				int strLenght = ran.nextInt(15) + 35;
				String some_random_string = generateRandomString(strLenght);
				purchasePayload = some_random_string;
				iabHelper.launchPurchaseFlow(this, "930105", 9301, onIabPurchaseFinishedListener, purchasePayload);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ViewUtils.showMessage(alternateViewGroup, "\u0644\u0637\u0641\u0627 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0628\u0627\u0632\u0627\u0631 \u0631\u0627 \u0646\u0635\u0628 \u06a9\u0646\u064a\u062f!", "#BE505D");
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 320:

				// An empty grantResults, which a canceled request can produce, counts as not
				// granted.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					if (donat == 0) {
						startPurchaseFlowTracked();
					} else {
						startPurchaseFlowDirect();
					}
				} else if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
				} else {
					ViewUtils.showPermissionMessage(this, alternateViewGroup, "\u0628\u0631\u0627\u06cc \u062e\u0631\u06cc\u062f \u0648 \u06cc\u0627 \u0628\u0627\u0632\u06cc\u0627\u0628\u06cc \u062e\u0631\u06cc\u062f \u0646\u06cc\u0627\u0632 \u0628\u0647 \u062f\u0633\u062a\u0631\u0633\u06cc \u0634\u0646\u0627\u0633\u0647 \u06af\u0648\u0634\u06cc \u0647\u0633\u062a \u06a9\u0647 \u0634\u0645\u0627 \u0627\u06cc\u0646 \u062f\u0633\u062a\u0631\u0633\u06cc \u0631\u0627 \u063a\u06cc\u0631\u0641\u0639\u0627\u0644 \u06a9\u0631\u062f\u06cc\u062f \u0627\u0632 \u0637\u0631\u06cc\u0642 \u06a9\u0644\u06cc\u06a9 \u0631\u0648\u06cc \u062f\u06a9\u0645\u0647 \u0631\u0648\u0628\u0631\u0648 \u0622\u0646\u0631\u0627 \u0627\u0632 \u0637\u0631\u06cc\u0642 \u0628\u062e\u0634 \u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0648 \u06a9\u0644\u06cc\u06a9 \u0631\u0648\u06cc \u0628\u062e\u0634 \u0645\u062c\u0648\u0632\u0647\u0627 \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f.", "#BE505D");
				}
				break;

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The system passes a non-null bundle to this callback. A missing Purchase key yields
		// null.
		purchaseData = savedInstanceState.getString("Purchase");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the raw purchase data is kept across recreation. purchasePayload and donat are not
		// saved.
		outState.putString("Purchase", purchaseData);
	}

	public String getPhoneDeviceId() {
		// Returns null without READ_PHONE_STATE, and callers concatenating the result then append
		// the text null. The permission check comes before getDeviceId because that call requires
		// the permission.
		TelephonyManager tManager = null;
		tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			return null;
		}
		String deviceId = tManager.getDeviceId();
		return deviceId.toString();
	}

} // end class
