/*
 * Drives the permission requester inside a Robolectric activity and records each Boolean it emits.
 * A first request is answered by handing its fragment a result that grants one permission and
 * refuses the other, and must emit false. A second request, made after both permissions are
 * granted up front, must emit true without any answer being fed in.
 */
package com.youzan.mobile.core.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {

    /**
     * Host activity that sets an AppCompat theme before super.onCreate, because AppCompatActivity
     * requires an AppCompat theme at creation.
     */
    public static class Splash extends AppCompatActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }
    }

    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void grantedAlreadyPassesAndAnyRefusalFails() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        final List<Boolean> answers = new ArrayList<>();
        Action1<Boolean> record = new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                answers.add(granted);
            }
        };

        new PermissionRequester(splash).request(PERMISSIONS).subscribe(record);
        // The requester works through a fragment found under this tag, and the test feeds that
        // fragment the system's answer directly, so nothing is emitted before then.
        Fragment asking = splash.getSupportFragmentManager().findFragmentByTag("core_permission_requester");
        assertEquals(0, answers.size());
        // The user allows the phone state and refuses the storage.
        asking.onRequestPermissionsResult(0x5a, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(Boolean.FALSE, answers.get(0));

        // Granting through the shadow makes the second request see both permissions as already
        // held, so it answers at once and its true is appended as the second entry.
        shadowOf(splash).grantPermissions(PERMISSIONS);
        new PermissionRequester(splash).request(PERMISSIONS).subscribe(record);
        assertEquals(Boolean.TRUE, answers.get(1));
    }
}
