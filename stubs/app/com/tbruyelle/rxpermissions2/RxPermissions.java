/* Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which no registry serves. It asks nothing: it answers, over the real RxJava 2, whether every permission is already granted. */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String p : permissions) {
                    if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
                return true;
            }
        });
    }
}
