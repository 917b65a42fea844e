/*
 * Shows a MaterialDialog holding a date picker and a 24-hour time picker. The pickers start from
 * the init fields, or from the current time when those are unset. The title is rewritten in
 * yyyy-MM-dd HH:mm form whenever either picker changes. On confirm, the listener set through
 * setOnDateTimeSetListener receives year, one-based month, day, hour, minute and the formatted
 * string, and the dialog closes. With autoDismiss and cancelable both off, only the two buttons
 * close it.
 */
package com.dornevik.pifa.medium.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;

/**
 * 此dialog 可以选择日期和当天的时间
 */
public class DateTimePickerDialog extends DialogFragment {

    private Activity activity;
    /**
     * Optional; when null, confirm just dismisses.
     */
    private OnDateTimeSetListener listener;
    private DatePicker datePicker;
    private CustomTimePicker timePicker;

    private long timeMillis = 0;
    private long minTimeMillis = -1;
    private long maxTimeMillis = -1;

    private int minYear = -1;
    private int minMonth = -1;
    private int minDay = -1;
    private int minHour = -1;
    private int minMinute = -1;
    private int maxYear = -1;
    private int maxMonth = -1;
    private int maxHour = 25;
    private int maxDay = -1;
    private int maxMinute = 61;

    /**
     * Month is zero-based here, as Calendar and DatePicker use it.
     */
    private int initYear;
    private int initMonth;
    private int initDay;
    private int initHour;
    private int initMinute;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();
        // A zero year marks the init values as unset, so they are filled from the current time.
        if (initYear == 0) {
            Calendar calendar = Calendar.getInstance();
            initYear = calendar.get(Calendar.YEAR);
            initMonth = calendar.get(Calendar.MONTH);
            initDay = calendar.get(Calendar.DAY_OF_MONTH);
            initHour = calendar.get(Calendar.HOUR_OF_DAY);
            initMinute = calendar.get(Calendar.MINUTE);
        }
        final MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .title(activity.getString(R.string.data_date_time_picker))
                .autoDismiss(false)
                .cancelable(false)
                .customView(R.layout.dialog_date_time_picker, false)
                .titleColorRes(R.color.metarial_dialog_title)
                .positiveColorRes(R.color.metarial_dialog_positive)
                .negativeColorRes(R.color.metarial_dialog_negative)
                .positiveText(R.string.pf_confirm)
                .negativeText(R.string.pf_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dismiss();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        if (listener != null) {
                            // DatePicker months run 0–11, hence the +1; picker month 0 reaches the
                            // listener as 1 and formats as "01".
                            listener.onDateTimeSet(
                                    datePicker.getYear(),
                                    datePicker.getMonth() + 1,
                                    datePicker.getDayOfMonth(),
                                    timePicker.getCurrentHour(),
                                    timePicker.getCurrentMinute(),
                                    formatDateTime(
                                            datePicker.getYear(),
                                            datePicker.getMonth() + 1,
                                            datePicker.getDayOfMonth(),
                                            timePicker.getCurrentHour(),
                                            timePicker.getCurrentMinute()));
                        }
                        dismiss();
                    }
                }).build();

        // The custom view exists only after build(), so the pickers are looked up here and
        // assigned before any listener below can run.
        datePicker = (DatePicker) dialog.getCustomView().findViewById(R.id.date_picker);
        timePicker = (CustomTimePicker) dialog.getCustomView().findViewById(R.id.time_picker);


        // The change listener rebuilds the title from both pickers, so the title always shows the
        // full current selection.
        datePicker.init(initYear, initMonth, initDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (datePicker != null && timePicker != null) {

                    dialog.setTitle(formatDateTime(
                            datePicker.getYear(),
                            datePicker.getMonth() + 1,
                            datePicker.getDayOfMonth(),
                            timePicker.getCurrentHour(),
                            timePicker.getCurrentMinute()));
                }
            }
        });

        // In 24-hour mode getCurrentHour returns 0–23, which matches the HH part of the format.
        timePicker.setIs24HourView(true);
        timePicker.init(initHour, initMinute, new CustomTimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                if (datePicker != null && timePicker != null) {

                    dialog.setTitle(formatDateTime(
                            datePicker.getYear(),
                            datePicker.getMonth() + 1,
                            datePicker.getDayOfMonth(),
                            timePicker.getCurrentHour(),
                            timePicker.getCurrentMinute()));
                }
            }
        });
        return dialog;
    }

    // 格式化为 yyyy-MM-dd HH:mm
    private String formatDateTime(int year, int month, int day, int hour, int minute) {
        // Month, day, hour and minute below 10 get a leading zero, so 3 becomes "03" while 12
        // stays "12". The year is appended unpadded.
        String result = "";
        result += year + "-";
        result += month < 10 ? "0" + month : month;
        result += "-";
        result += day < 10 ? "0" + day : day;
        result += " ";
        result += hour < 10 ? "0" + hour : hour;
        result += ":";
        result += minute < 10 ? "0" + minute : minute;
        return result;
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        this.listener = listener;
    }

    public interface OnDateTimeSetListener {
        /**
         * Month here is 1–12, not the picker's 0–11.
         */
        void onDateTimeSet(int year, int month, int day, int hour, int minute, String formatedTime);
    }
}
