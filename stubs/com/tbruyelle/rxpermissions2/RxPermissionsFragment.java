/* Stand-in for RxPermissions 2 (not served): the headless fragment that receives the permission result. */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class RxPermissionsFragment extends Fragment {
    interface ResultListener {
        void onResult(boolean allGranted);
    }

    private final Map<Integer, ResultListener> mPending = new HashMap<>();
    private int mNextRequestCode = 42;

    public RxPermissionsFragment() {
    }

    void request(String[] permissions, ResultListener listener) {
        // Each request gets its own code here, while the library always uses request code 42.
        int requestCode = mNextRequestCode++ & 0xff;
        mPending.put(requestCode, listener);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ResultListener listener = mPending.remove(requestCode);
        if (listener == null) {
            return;
        }
        boolean allGranted = grantResults.length == permissions.length && grantResults.length > 0;
        for (int result : grantResults) {
            allGranted &= result == PackageManager.PERMISSION_GRANTED;
        }
        listener.onResult(allGranted);
    }
}
