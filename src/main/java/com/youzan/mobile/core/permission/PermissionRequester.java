/*
 * Checks each permission and emits true at once when all are granted. Otherwise it finds or adds a
 * headless RequestFragment under a fixed tag, hands it an AsyncSubject and asks the system through
 * it; the fragment's onRequestPermissionsResult emits whether every permission was granted and
 * completes the subject.
 */
package com.youzan.mobile.core.permission;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.subjects.AsyncSubject;

/**
 * Requests runtime permissions from an activity and emits true when all of them are granted
 * (at once, without asking, when they already are), false otherwise.
 */
public class PermissionRequester {

    private static final String TAG = "core_permission_requester";
    private static final int REQUEST_CODE = 0x5a;

    private final FragmentActivity activity;

    public PermissionRequester(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            // With no permissions at all, granted stays true and nothing is asked.
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            return Observable.just(true);
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // Committed now so the fragment is attached before requestPermissions, which needs a
            // host.
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        final RequestFragment host = fragment;
        final AsyncSubject<Boolean> result = AsyncSubject.create();
        // Replaces any subject still waiting on this fragment.
        host.pending = result;
        host.requestPermissions(permissions, REQUEST_CODE);
        // An AsyncSubject emits only its last value, on completion, so subscribers see the one
        // result when the answer arrives.
        return result.take(1);
    }

    /** Headless fragment that receives the system's answer. */
    public static class RequestFragment extends Fragment {

        AsyncSubject<Boolean> pending;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || pending == null) {
                return;
            }
            // An empty result, as when the request is interrupted, or a length mismatch counts as
            // refused.
            boolean granted = grantResults.length > 0 && grantResults.length == permissions.length;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            AsyncSubject<Boolean> subject = pending;
            // Cleared before emitting, so a repeated callback finds nothing pending.
            pending = null;
            subject.onNext(granted);
            subject.onCompleted();
        }
    }
}
