/*
 * Checks, requests and reads back the storage, camera and phone-state permissions as one set,
 * under request code 13. requestRequiredPermissions asks for all three at once.
 * allRequiredPermissionsGranted reads the result arrays of that request, and hasAllPermissions
 * checks the current grants directly. showSettingsPromptAndExit shows a toast and uses
 * DelayedRunner to finish the activity 2000 ms later.
 */
package com.garrilia.products.sp.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseView;
import com.garrilia.products.sp.base.DelayedRunner;

public class PermissionUtils {

	/**
	 * This is static, so only the most recently scheduled exit is referenced, and each call
	 * replaces it.
	 */
	private static DelayedRunner pendingDelayedAction = null;

	public static boolean hasAllPermissions(AppCompatActivity activity) {
		boolean canWriteToStorage = (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
		boolean canUseCamera = (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
		boolean canAccessPhoneState = (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
		return (canWriteToStorage && canUseCamera && canAccessPhoneState);
	}

	public static boolean hasPhoneStatePermission(AppCompatActivity activity) {
		return (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
	}

	public static void showSettingsPromptAndExit(AppCompatActivity activity, BaseView view) {
		Toast.makeText(activity, R.string.alert_allow_permissions_in_settings, Toast.LENGTH_LONG).show();
		pendingDelayedAction = new DelayedRunner(view, new DelayedRunner.TimeoutCallback() {
			@Override
			public void onTimeout() {
				activity.finish();
			}
		});
		pendingDelayedAction.runDelayed(2000);
	}

	/**
	 * Results for any other request code give false. The permissions and grantResults arrays are
	 * walked in parallel by index, and all three permissions must be granted. For example, CAMERA
	 * and storage granted but READ_PHONE_STATE denied gives false.
	 */
	public static boolean allRequiredPermissionsGranted(int requestCode, String[] permissions, int[] grantResults) {
		boolean canWriteToStorage = false;
		boolean canUseCamera = false;
		boolean canAccessPhoneState = false;
		if (requestCode == 13) {
			int index = 0;
			for (String permission : permissions) {
				if (!StringUtils.isEmpty(permission) && permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
					canWriteToStorage = true;
				}
				if (!StringUtils.isEmpty(permission) && permission.equals(android.Manifest.permission.CAMERA) && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
					canUseCamera = true;
				}
				if (!StringUtils.isEmpty(permission) && permission.equals(Manifest.permission.READ_PHONE_STATE) && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
					canAccessPhoneState = true;
				}
				index = index + 1;
			}
		}
		return (canWriteToStorage && canUseCamera && canAccessPhoneState);
	}

	/**
	 * Code 13 must match the value that allRequiredPermissionsGranted checks.
	 */
	public static void requestRequiredPermissions(AppCompatActivity activity) {
		ActivityCompat.requestPermissions(activity,
				new String[] {
						Manifest.permission.READ_PHONE_STATE,
						Manifest.permission.CAMERA,
						Manifest.permission.WRITE_EXTERNAL_STORAGE }, 13);
	}
}
