// Stand-in for RxPermissions (RxJava 3): asks through a headless fragment and emits the answers.
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final FragmentActivity activity;
    private boolean logging;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    /** Emits true once when every permission is granted, else false. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).all(permission -> permission.granted).toObservable();
    }

    /** Emits one Permission per name: granted ones at once, the others after the user answers. */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String name : permissions) {
                if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                    emitter.onNext(new Permission(name, true, false));
                } else {
                    missing.add(name);
                }
            }
            if (missing.isEmpty()) {
                emitter.onComplete();
                return;
            }
            log("requesting " + missing);
            // An interrupted request returns empty arrays: every asked permission then counts as denied.
            String[] names = missing.toArray(new String[0]);
            fragment().request(names, results -> {
                for (int i = 0; i < names.length; i++) {
                    boolean granted = results.length > i && results[i] == PackageManager.PERMISSION_GRANTED;
                    log(names[i] + " granted=" + granted);
                    emitter.onNext(new Permission(names[i], granted,
                            !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, names[i])));
                }
                emitter.onComplete();
            });
        });
    }

    private RxPermissionsFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    private void log(String message) {
        if (logging) Log.d(TAG, message);
    }
}
