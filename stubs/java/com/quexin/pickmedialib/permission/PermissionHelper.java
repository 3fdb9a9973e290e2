/*
 * Replacement for pickmedialib (not served by any registry): runtime-permission requests.
 * Granted already -> onGranted() at once; otherwise a headless androidx Fragment asks for them
 * and reports onGranted() when all were granted, else onDenied() plus a Toast with the reason.
 */
package com.quexin.pickmedialib.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class PermissionHelper {
    private static final String TAG = "pickmedialib.PermissionHelper";

    public interface Callback {
        void onGranted();

        default void onDenied() { }
    }

    public static void request(Activity activity, String reason, Callback callback, String... permissions) {
        if (allGranted(activity, permissions)) {
            callback.onGranted();
        } else if (activity instanceof FragmentActivity) {
            RequestFragment f = new RequestFragment();
            f.reason = reason;
            f.callback = callback;
            f.permissions = permissions;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(f, TAG).commitNowAllowingStateLoss();
        } else {
            denied(activity, reason, callback);
        }
    }

    static boolean allGranted(Context context, String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    static void denied(Context context, String reason, Callback callback) {
        Toast.makeText(context, "未获得权限，无法" + reason, Toast.LENGTH_SHORT).show();
        callback.onDenied();
    }

    /** Headless fragment that asks for the permissions and removes itself on the answer. */
    public static class RequestFragment extends Fragment {
        String reason;
        Callback callback;
        String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) { // recreated after process death: nobody is waiting any more
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] results) {
            boolean granted = results.length > 0;
            for (int r : results) granted &= r == PackageManager.PERMISSION_GRANTED;
            Context context = requireContext();
            Callback cb = callback;
            callback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (cb == null) return;
            if (granted) cb.onGranted(); else denied(context, reason, cb);
        }
    }
}
