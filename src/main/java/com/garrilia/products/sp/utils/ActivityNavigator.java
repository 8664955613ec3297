/*
 * Static helpers that build an explicit Intent for a target activity, copy an optional Bundle into
 * its extras, and start it. The target can start as the root of a new cleared task, or for a
 * result from an activity or a fragment.
 */
package com.garrilia.products.sp.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class ActivityNavigator
{
    public static void startActivityClearTask(Activity activity, Class<?> target, Bundle data, boolean clearTask) {
        Intent intent = new Intent(activity, target);
        if (clearTask) {
            // With both flags the existing task is cleared and the target becomes its root, so
            // back does not return to earlier screens. setFlags also replaces any flags set
            // before.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        if (data != null) {
            intent.putExtras(data);
        }
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<?> target, Bundle data, int requestCode) {
        Intent intent = new Intent(activity, target);
        if (data != null) {
            intent.putExtras(data);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startFragmentActivityForResult(Fragment fragment, Class<?> target, Bundle data, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), target);
        if (data != null) {
            intent.putExtras(data);
        }
        // Starting from the fragment delivers the result to the fragment's onActivityResult.
        fragment.startActivityForResult(intent, requestCode);
    }
}
