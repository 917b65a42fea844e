// Stand-in for GrowingIO's analytics agent VdsAgent (the GrowingIO SDK is not served): records the hooked events;
// showDialog and showToast show what they are given, as the instrumented code expects.
package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each hook adds a line to {@link #events} ("click", "checked", "item", "menu", "seek", "resume", "pause",
 * "hidden", "visible", with the listener's or fragment's class); nothing is sent anywhere.
 */
public final class VdsAgent {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    private VdsAgent() {
    }

    private static void record(String event, Object source) {
        events.add(event + " " + (source == null ? "null" : source.getClass().getName()));
    }

    public static void onClick(Object listener, View view) {
        record("click", listener);
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean checked) {
        record("checked", listener);
    }

    public static void onCheckedChanged(Object listener, RadioGroup group, int checkedId) {
        record("checked", listener);
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
        record("item", listener);
    }

    public static void onMenuItemClick(Object listener, MenuItem item) {
        record("menu", listener);
    }

    public static void onStopTrackingTouch(Object listener, SeekBar seekBar) {
        record("seek", listener);
    }

    public static void handleClickResult(Boolean handled) {
    }

    public static void onFragmentResume(Object fragment) {
        record("resume", fragment);
    }

    public static void onFragmentPause(Object fragment) {
        record("pause", fragment);
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
        record("hidden", fragment);
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean visible) {
        record("visible", fragment);
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void showToast(Toast toast) {
        toast.show();
    }
}
