/*
 * Translucent activity with two entry paths, chosen in onCreate. An intent with a campaign id is a
 * tapped push: the open is posted to the shared handler, then the push URL or the app's own launch
 * intent is started and the activity finishes. Any other intent must carry a deep link whose
 * secret matches the stored key, which brings up an editable device-name prompt for test-device
 * registration. RegisterDeviceTask later reports the server's answer through showMessageDialog,
 * whose Ok button closes the activity.
 */
package com.dorderia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.EditText;

import listeners.DialogClickListener;
import listeners.DialogShowListener;

import app.dorderia.core.DorderiaClient;
import app.dorderia.core.PushOpenedTask;
import app.dorderia.core.SharedHandlerHolder;

import app.mobile.MobileUtils;

import org.json.JSONObject;

public class DorderiaActivity extends Activity {
	
	public static final int DEFAULT_FLAG = 0;
	public AlertDialog dialog;
	public ProgressDialog progressDialog;
	public EditText deviceNameInput;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// Push processing
		if (getIntent().hasExtra("mkto.campaignId")) {
			// getLongExtra yields 0 when the extra cannot be read as a long.
			long campaignId = getIntent().getLongExtra("mkto.campaignId",0); 
			Log.i("MKTO", "User tapped on campaign with id :" + campaignId);
			//Call client reference
			DorderiaClient mClient = DorderiaClient.getInstance(this.getApplicationContext());
			SharedHandlerHolder.post(new PushOpenedTask(mClient, campaignId));
			if (!TextUtils.isEmpty(this.getIntent().getStringExtra("mkto.primary"))) {
				String url = this.getIntent().getStringExtra("mkto.primary");
				try {
					if (url.startsWith("www")) {
						url	= "http://" + url;
					} 
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));	
					intent.setData(Uri.parse(url));
					startActivity(intent);
				} catch (Exception e) {
					Log.e("MKTO", "Failed to perform Action recived from push notification.");
				} finally {
					// Runs whether or not the view intent started, so a failed start does not
					// leave the blank translucent activity open.
					finish();
				}
				Log.i("MKTO", "Push tapped, mkto.primary action selected");
			} else {
				try {
					// With no primary URL, the host app is reopened through its own launch intent.
					startActivity(getApplication().getPackageManager().getLaunchIntentForPackage(getApplication().getPackageName()));
				} catch (Exception e) {
					Log.e("MKTO", "Failed to get launch action");
				} finally {
					finish();
				}
			}
			// Returning here keeps push intents out of the deep-link path below.
			return;
		}

		// Deep link handling

		Intent intent = getIntent();
		Uri uri = intent.getData();
		if (uri == null) {
			Log.e("MKTO", "Invalid or Null application context");
			finish();
			return;
		} else {
			uri.toString();
			if (uri.isHierarchical()) {
				String secretKey = uri.getQueryParameter("secret");
				String deviceToken = uri.getQueryParameter("token");
				// Both query parameters must be non-empty and the secret must equal the value
				// saved under mkto.secretkey; any mismatch ends in an error dialog whose Ok
				// finishes the activity.
				if (!TextUtils.isEmpty(secretKey) && !TextUtils.isEmpty(deviceToken)) {
					String currentExchangeKey = MobileUtils.getStringPref(this, "mkto.secretkey");
					if (secretKey.equals(currentExchangeKey)) {
						String mDeviceBrand = Build.BRAND;
						String manfacturerName = Build.MANUFACTURER;
						String mDeviceModel = Build.MODEL;
						// Default name joins brand, manufacturer and model with underscores; a
						// name kept by onSaveInstanceState across recreation wins, and otherwise a
						// non-empty mkto.devicename preference.
						String deviceName = mDeviceBrand+"_"+manfacturerName + "_" + mDeviceModel;
						if (savedInstanceState != null && savedInstanceState.containsKey("device_name")) {
							deviceName = savedInstanceState.getString("device_name");
						} else {
							String savedDeviceName = MobileUtils.getStringPref(this, "mkto.devicename");
							if (!TextUtils.isEmpty(savedDeviceName)) {
								deviceName = savedDeviceName;
							}
						}
						
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle("Test Device");
						builder.setMessage("Add this device as Test Device?");
						builder.setCancelable(false);
						//Define custom layout
						deviceNameInput = new EditText(this);
						ViewGroup.LayoutParams controlParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
						deviceNameInput.setLayoutParams(controlParams);
						deviceNameInput.setText(deviceName);
						builder.setView(deviceNameInput);
						// Yes gets a null listener; DialogShowListener is given this activity and
						// the device token once the dialog is shown.
						builder.setPositiveButton("Yes", null);
						builder.setNegativeButton("No", new DialogClickListener(this, 0));
						// The previous alert is dismissed before the field is replaced, so no
						// shown dialog is left without a reference that can close it.
						dismissDialog();
						dialog = builder.create();
						dialog.setOnShowListener(new DialogShowListener(this, deviceToken));
						dialog.show();
					} else {
						showMessageDialog("Error", "The URL does not match this application.");
					}
				} else {
					showMessageDialog("Error", "The deeplink is invalid. Please try again...");
				}
			} else {
				showMessageDialog("Error", "The deeplink is invalid. Please try again...");
			}
		}
	}

	@Override
    public final void onDestroy() {
        super.onDestroy();
        dismissDialog();
        final DorderiaClient mClient = DorderiaClient.getInstance(this);
		// Clears the flag on the shared client instance, so later reads of activityShown see this
		// screen as closed.
		mClient.activityShown = false;
    }

	@SuppressWarnings("deprecation")
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only when an alert exists: it is dismissed and the typed name is saved under
		// device_name, which onCreate reads back after recreation.
		if (dialog != null) {
			//dismissing dialog
			dismissDialog();
			outState.putString("device_name", deviceNameInput != null ? deviceNameInput.getText().toString() : "");
			if (progressDialog != null) {
				// Records whether registration was still running, then tears down the spinner and
				// drops the reference.
				outState.putBoolean("is_request_in_queue", progressDialog.isShowing());
				progressDialog.dismiss();
				progressDialog.cancel();
				progressDialog = null;
			}
		}
	}
	
	public final void showMessageDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialog, int which) {
				// Ok is the only button, so it also clears any spinner left by RegisterDeviceTask
				// before finishing the activity.
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				dismissDialog();
				dialog.cancel();
				DorderiaActivity.this.finish();
			}
		});
		dismissDialog();
		dialog = builder.create();
		dialog.show();
	}

	public final void dismissDialog() {
	    if (dialog != null) {
	    	dialog.dismiss();
	        dialog = null;
	    }
	}

	/**
	 * Inner task, so onPostExecute can reach the enclosing activity directly; execute needs the
	 * device id at index 0 and the secret key at index 1, both Strings.
	 */
	public final class RegisterDeviceTask extends AsyncTask {

		public DorderiaActivity activity;

		public RegisterDeviceTask(DorderiaActivity mActivity) {
			this.activity=mActivity;
		}

		@Override
		public final void onPreExecute() {
			// The non-cancelable spinner is shown before the request and stays up until a message
			// dialog's Ok dismisses it.
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setCancelable(false);
			activity.progressDialog.setMessage("Adding device as a test device. Please wait...");
			activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			activity.progressDialog.show();
		}

		@Override
		public final Object doInBackground(Object... params) {
			String udid = (String) params[0];
			String secretKey = (String) params[1];
			// Null comes back when the SDK is not initialized or the call throws, and
			// onPostExecute turns null into the connection error.
			if (DorderiaClient.isSDKInitalized()) {
				try {
					String responseStr = DorderiaClient.apiClient.addTestDevice(udid, secretKey);
					return responseStr;
				} catch (Exception e) {
					Log.e("MKTO", "Error whiles starting app session");
				}
			}
			return null;
		}

		@Override
		public final void onPostExecute(Object result) {
			// Unparseable JSON and a missing or false "success" (optBoolean defaults to false)
			// end in the same error message; a null result gets its own failure message.
			if (result != null) {
				String responseStr = (String) result;
				try {
					JSONObject dataJson = new JSONObject(responseStr);
					boolean success = dataJson.optBoolean("success");
					if (success) {
						DorderiaActivity.this.showMessageDialog("Success", "This device has been successfully registered.");
					} else {
						DorderiaActivity.this.showMessageDialog("Error", "This device has already been registered, or the device name is already used.");
					}
				} catch (Exception e) {
					DorderiaActivity.this.showMessageDialog("Error", "This device has already been registered, or the device name is already used.");
				}
			} else {
				DorderiaActivity.this.showMessageDialog("Error", "The device could not be registered. Please check the connection and try again.");
			}
		}
	}
}
