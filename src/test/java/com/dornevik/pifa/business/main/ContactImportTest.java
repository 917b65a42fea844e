/*
 * Checks the home's one-time contacts prompt: a fake contacts provider answers two contacts with
 * formatted phone numbers, the home starts, READ_CONTACTS is granted, and the prompt's positive
 * button is pressed. The gateway's recorded calls must then hold one import call listing both
 * contacts with digits-only numbers and one invitation call with the numbers joined by commas. The
 * flow's final toast confirms it finished.
 */
package com.dornevik.pifa.business.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.testing.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.gateway.Gateway;

/** MAIN-03: the home's one-time prompt imports the phone's contacts as customers and texts them. */
@RunWith(RobolectricTestRunner.class)
public class ContactImportTest {
    /**
     * Taken from SellerHome in the test and stopped in tearDown.
     */
    private AppDriver app;

    /** The phone's contacts, as the device's contacts provider answers the loader's query. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's projection, so each row's six values are matched to
            // the loader's columns by position.
            MatrixCursor rows = new MatrixCursor(projection);
            // The numbers carry dashes and spaces, so the import must strip them to digits, as the
            // checks below require.
            rows.addRow(new Object[]{1, "Lena", "139-0000-0007", "Lena", 1, 1});
            rows.addRow(new Object[]{2, "Omar", "139 0000 0008", "Omar", 2, 1});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void contactsAreImportedAndInvited() throws Exception {
        // The provider is registered before the home starts, so the loader's query reaches it.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        SellerHome home = new SellerHome();
        app = home.app;
        shadowOf(app.app).grantPermissions(Manifest.permission.READ_CONTACTS);
        app.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The toast marks the end of the flow, so the gateway's calls are complete when they are
        // read.
        app.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // A singleton list means exactly one import call, with both contacts in the order the
        // cursor returned them.
        assertEquals(Collections.singletonList("[{\"remark\":\"Lena\",\"phone\":\"13900000007\"},"
                + "{\"remark\":\"Omar\",\"phone\":\"13900000008\"}]"), phones("importinvitationbyphone", "phone_data"));
        assertEquals(Collections.singletonList("13900000007,13900000008"), phones("sendmessagebyinvitationsuccess", "phones"));
        assertEquals("Customers imported", ShadowToast.getTextOfLatestToast());
    }

    /** The values of a parameter in the gateway's calls of an API. */
    private List<String> phones(String api, String param) {
        // Every call whose path contains the API name adds its parameter, so repeated calls show
        // up as extra entries.
        List<String> values = new ArrayList<>();
        for (Gateway.Call call : app.gateway.calls()) {
            if (call.path.contains(api)) {
                values.add(call.param(param));
            }
        }
        return values;
    }
}
