/*
 * Handles Android runtime permissions for an Activity or a Fragment. It requests only the
 * permissions that are not yet granted and returns true at once when none are missing. When a
 * request is launched, the answer arrives later through the host's permission-result callback
 * under the given request code, and verifyPermissions checks that answer. The code constants name
 * the request, and getRationalMessage and showRationalDialog build a prompt that sends the user to
 * the app's system settings page.
 */
package com.lordedor.interfree.teldetia.global.os.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lordedor.interfree.teldetia.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * Request codes passed to the platform so the result callback can tell which request came
     * back.
     */
    public static final int PERMISSION_CAMERA = 1001;
    public static final int PERMISSION_STORAGE = 1002;
    public static final int PERMISSION_MIC = 1004;
    public static final int PERMISSION_LOCATION = 1005;
    public static final int PERMISSION_LOCATION_BLUETOOTH = 1006;

    private static String[] getRequiredPermissions(Context context, String... permissions) {
        List<String> result = new ArrayList<>();

        if (context == null)
            return result.toArray(new String[1]);

        // Keeps the requested permissions that are not granted, in input order; granted ones and
        // duplicates of granted ones are dropped.
        for (String permission : permissions) {
            int granted = ContextCompat.checkSelfPermission(context, permission);
            if (granted != PackageManager.PERMISSION_GRANTED) {
                result.add(permission);
            }
        }

        return result.toArray(new String[result.size()]);
    }

    /**
     * A false result means a system request was launched and the outcome comes later under
     * requestCode. A true result means every permission is already held.
     */
    public static boolean checkAndRequestPermission(Activity activity, int requestCode, String... permissions) {
        String[] requiredPermissions = getRequiredPermissions(activity, permissions);

        if (requiredPermissions.length > 0) {
            ActivityCompat.requestPermissions(activity, requiredPermissions, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Same check as the Activity overload, but the request goes through the Fragment, so the
     * fragment's own result callback receives it.
     */
    public static boolean checkAndRequestPermission(Fragment fragment, int requestCode, String... permissions) {
        String[] requiredPermissions = getRequiredPermissions(fragment.getContext(), permissions);

        if (requiredPermissions.length > 0) {
            fragment.requestPermissions(requiredPermissions, requestCode);
            return false;
        }
        return true;
    }

    public static boolean verifyPermissions(int[] grantResults) {
        // An empty result array counts as denial; the platform can deliver one when the permission
        // prompt is interrupted.
        if (grantResults.length < 1) {
            return false;
        }

        // All entries must be granted, so {GRANTED, DENIED} returns false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void showRationalDialog(final Context context, String message, DialogInterface.OnClickListener cancelClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(message);
        // The positive button opens this app's details page in system settings, where the user can
        // grant what was refused.
        builder.setPositiveButton(context.getString(R.string.settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            }
        });
        // The negative button only runs the caller's listener; the dialog itself does nothing
        // further.
        builder.setNegativeButton(context.getString(R.string.close), cancelClickListener);

        builder.show();
    }

    private static String getRationalMessage(Context context, String object1, String object2) {
        // Fills the two arguments into the localized message template, in order.
        return String.format(context.getString(R.string.we_need_access_to_please_allow_access_to_in_settings_applications_teldetia), object1, object2);
    }

    /**
     * Returns an empty string for a null context and for any code without a case, so
     * PERMISSION_MIC and both location codes yield "".
     */
    public static String getRationalMessage(Context context, int permissionCode) {
        if (context == null) {
            return "";
        }
        String message = "";
        switch (permissionCode) {
            case PermissionUtil.PERMISSION_CAMERA:
                // The same localized word fills both slots of the template.
                message = getRationalMessage(context, context.getString(R.string.camera), context.getString(R.string.camera));
                break;
            case PermissionUtil.PERMISSION_STORAGE:
                message = getRationalMessage(context, context.getString(R.string.save), context.getString(R.string.save));
                break;
            default:
                break;
        }
        return message;
    }


}
