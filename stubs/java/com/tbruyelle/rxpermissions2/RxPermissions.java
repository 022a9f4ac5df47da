package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.AsyncSubject;

/**
 * Stand-in for RxPermissions 0.10 (not served by any registry): asks Android for runtime
 * permissions and reports whether all of them are granted. Permissions already granted
 * (ContextCompat.checkSelfPermission) are reported at once; otherwise a headless fragment asks
 * through Fragment.requestPermissions and reports the answer from onRequestPermissionsResult. The
 * request is made when the result is subscribed to, from whatever thread subscribes: the prompt is
 * put on the main thread, and its answer comes to the subscriber from there.
 */
public final class RxPermissions {
    static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(@NonNull Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /**
     * Emits true if every permission is granted, false if any is denied, then completes.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() {
                return requestNow(permissions);
            }
        });
    }

    private Observable<Boolean> requestNow(String[] permissions) {
        Context context = activity != null ? activity : fragment.requireContext();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Before Android 6 permissions are granted at install, so a missing one stays missing.
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below Android 6 a permission found missing gives false here, whereas the library
            // counts every permission as granted on those versions.
            return Observable.just(missing.isEmpty());
        }
        final AsyncSubject<Boolean> result = AsyncSubject.create();
        final String[] asked = missing.toArray(new String[0]);
        Runnable prompt = new Runnable() {
            @Override
            public void run() {
                prompt(asked, result);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            prompt.run();
        } else {
            new Handler(Looper.getMainLooper()).post(prompt);
        }
        return result;
    }

    /**
     * On the main thread: the headless fragment (added once) asks for the permissions.
     */
    private void prompt(String[] permissions, AsyncSubject<Boolean> result) {
        FragmentManager manager = activity != null
                ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
        RxPermissionsFragment requester = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (requester == null) {
            requester = new RxPermissionsFragment();
            manager.beginTransaction().add(requester, TAG).commitNow();
        }
        requester.ask(permissions, result);
    }

    /**
     * Headless fragment that owns the system permission dialog and its answer.
     */
    public static class RxPermissionsFragment extends Fragment {
        private final List<AsyncSubject<Boolean>> pending = new ArrayList<>();

        public RxPermissionsFragment() {
        }

        void ask(String[] permissions, AsyncSubject<Boolean> result) {
            pending.add(result);
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || pending.isEmpty()) {
                return;
            }
            // An interrupted request comes back with no results and counts as denied.
            boolean granted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            // Answers reach waiting requests in the order they were asked, whereas the library
            // matches each result to its subject by permission name.
            AsyncSubject<Boolean> result = pending.remove(0);
            result.onNext(granted);
            result.onComplete();
        }
    }
}
