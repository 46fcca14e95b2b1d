// Stand-in for RxPermissions' headless fragment: asks the system and hands back the answers.
package com.tbruyelle.rxpermissions3;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class RxPermissionsFragment extends Fragment {

    interface ResultCallback {
        void onResult(int[] grantResults);
    }

    private final Map<Integer, ResultCallback> pending = new HashMap<>();
    private int nextRequestCode = 42;

    void request(String[] permissions, ResultCallback callback) {
        int requestCode = nextRequestCode++;
        pending.put(requestCode, callback);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ResultCallback callback = pending.remove(requestCode);
        if (callback != null) {
            callback.onResult(grantResults);
        }
    }
}
