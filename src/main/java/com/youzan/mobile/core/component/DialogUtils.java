/*
 * Static helpers that build or show dialogs in two styles. Plain AlertDialog builders wrap a
 * caller's layout and take optional button listeners. Material Dialogs builders all start from
 * newThemedBuilder, so they share colors, the light theme and non-cancelable defaults. The create
 * methods return a dialog not yet shown that the caller must show; the show methods display at
 * once and return nothing. Several later methods only forward to earlier ones under other names,
 * so a behavior change belongs in the method they forward to.
 */
package com.youzan.mobile.core.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.youzan.mobile.core.R;

import java.util.List;

@Deprecated
public class DialogUtils {

    /**
     * Wraps the layout in a bare AlertDialog with no title or buttons and returns it without
     * showing it.
     */
    public static Dialog createViewDialog(Context context,View layout) {
        return new AlertDialog.Builder(context).setView(layout).create();
    }

    /**
     * Title and both button labels are string resource ids. A listener may be null, and that
     * button then does nothing beyond the platform's own dismissal after an AlertDialog button
     * click.
     */
    public static Dialog createResButtonDialog(Context context, View layout,
                                               int positiveID, int negativeID,int titleID,
                                               final OnDialogButtonClickListener positiveListener,
                                               final OnDialogButtonClickListener negativeListener,
                                               boolean cancelAble){
        Dialog dialog =  new AlertDialog.Builder(context)
                .setTitle(titleID)
                .setView(layout)
                .setPositiveButton(positiveID,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The null check lets callers pass null for a button that needs no action.
                        if (positiveListener != null){
                            positiveListener.onClick();
                        }
                    }
                })
                .setNegativeButton(negativeID,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (negativeListener != null){
                            negativeListener.onClick();
                        }

                    }
                }).create();
        // One flag drives both the back key and outside taps, so a dialog cancelable one way is
        // cancelable the other way too.
        dialog.setCancelable(cancelAble);
        dialog.setCanceledOnTouchOutside(cancelAble);
        return dialog;
    }

    /**
     * Works like createResButtonDialog, but takes literal button labels and sets no title.
     */
    public static Dialog createTextButtonDialog(Context context, View layout,
                                                 final String positive, final String negative,
                                                 final OnDialogButtonClickListener positiveListener,
                                                 final OnDialogButtonClickListener negativeListener,
                                                 boolean cancelAble){
        Dialog dialog =  new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(positive,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (positiveListener != null){
                            positiveListener.onClick();
                        }
                    }
                })
                .setNegativeButton(negative,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (negativeListener != null){
                            negativeListener.onClick();
                        }

                    }
                }).create();
        dialog.setCancelable(cancelAble);
        dialog.setCanceledOnTouchOutside(cancelAble);
        return dialog;
    }

    /**
     * Every MaterialDialog in this class starts here, so colors and theme stay shared. It starts
     * non-cancelable with outside taps off. Later builder calls overwrite earlier ones, so a
     * caller that wants cancel must call cancelable(true) after this.
     */
    public static MaterialDialog.Builder newThemedBuilder(Context context) {
        return new MaterialDialog.Builder(context)
                .titleColorRes(R.color.light_black_color)
                .contentColorRes(R.color.light_black_color)
                .theme(Theme.LIGHT)
                .positiveColorRes(R.color.dialog_button_text_color)
                .negativeColorRes(R.color.dialog_button_text_color)
                .neutralColorRes(R.color.dialog_button_text_color)
                .cancelable(false)
                .canceledOnTouchOutside(false);
    }

    /**
     * Resolves contentId to text now and returns the progress dialog unshown; the caller shows and
     * dismisses it.
     */
    public static MaterialDialog createProgressDialog(Context context, @StringRes int contentId, boolean canCanceled) {
        return buildProgress(context, context.getString(contentId), canCanceled);
    }

    public static MaterialDialog createProgressDialogNoCancel(Context context, @StringRes int contentId) {
        return createProgressDialog(context, contentId, false);
    }

    /**
     * The false passed to customView leaves the view unwrapped by a scroll view. Back-key cancel
     * follows canCanceled, but outside taps never cancel.
     */
    private static MaterialDialog buildCustomView(Context context, View view, boolean canCanceled) {
        return newThemedBuilder(context)
                .customView(view, false)
                .cancelable(canCanceled)
                .canceledOnTouchOutside(false)
                .build();
    }

    /**
     * The layout is inflated with a null parent. It must contain a TextView with id
     * dialog_progress_content, or findViewById yields null and setText throws.
     */
    private static MaterialDialog buildProgress(Context context, String content, boolean canCanceled) {
        View progressView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_progress, null);
        TextView progressContentView = (TextView) progressView.findViewById(R.id.dialog_progress_content);
        progressContentView.setText(content);

        return buildCustomView(context, progressView, canCanceled);
    }

    /**
     * content is a string resource id, and context must be non-null because it goes straight to
     * the builder. Shows one OK button with no callback.
     */
    public static void showMessage(Context context, int content) {
        newThemedBuilder(context)
                .positiveText(R.string.pf_ok)
                .content(content)
                .show();
    }

    public static void showConfirm(Context context, int content, int okBtnTxtId,
                                   MaterialDialog.SingleButtonCallback singleButtonCallback) {

        // A null context makes the call do nothing. Only the positive button gets
        // singleButtonCallback; the cancel button has none.
        if (context != null) {
            newThemedBuilder(context)
                    .positiveText(okBtnTxtId)
                    .negativeText(R.string.pf_cancel)
                    .content(content)
                    .cancelable(false)
                    .onPositive(singleButtonCallback)
                    .show();
        }
    }

    /**
     * cancelable overrides the builder's default false for the back key only. The single button
     * has no callback.
     */
    public static void showCancelableMessage(Context context, int content, int okBtnTxtId ,boolean cancelable) {
        if (context != null) {
            newThemedBuilder(context)
                    .content(content)
                    .positiveText(okBtnTxtId)
                    .cancelable(cancelable)
                    .show();
        }
    }

    /**
     * Fixed OK and cancel labels, non-cancelable from the shared defaults, with a callback on OK
     * only.
     */
    public static void showConfirmCallback(Context context, int content, MaterialDialog.SingleButtonCallback singleButtonCallback) {
        newThemedBuilder(context)
                .positiveText(R.string.pf_ok)
                .negativeText(R.string.pf_cancel)
                .content(content)
                .onPositive(singleButtonCallback)
                .show();
    }

    /**
     * okCallback goes to the positive button and cancelCallback to the negative one. Back key and
     * outside taps are off, so the user closes it only with a button.
     */
    public static void showTwoButtons(Context context, int content,
                                      MaterialDialog.SingleButtonCallback okCallback,
                                      MaterialDialog.SingleButtonCallback cancelCallback) {
        newThemedBuilder(context)
                .positiveText(R.string.pf_ok)
                .negativeText(R.string.pf_cancel)
                .content(content)
                .onPositive(okCallback)
                .onNegative(cancelCallback)
                .show();
    }

    /**
     * okContent and cancelContent are Integer resource ids unboxed to the builder's int overloads,
     * so passing null throws NullPointerException. The single ButtonCallback receives every button
     * press.
     */
    public static void showResButtons(Context context, int content, Integer okContent,
                                      Integer cancelContent, MaterialDialog.ButtonCallback callback){
        if (context != null) {
            newThemedBuilder(context)
                    .content(content)
                    .positiveText(okContent)
                    .negativeText(cancelContent)
                    .callback(callback)
                    .show();
        }
    }

    /**
     * The same callback is wired to all three actions, so it must read its DialogAction argument
     * to tell the buttons apart. The Integer labels must be non-null for the same unboxing reason.
     */
    public static void showResButtonsSingle(Context context, int content, Integer okContent,
                                      Integer cancelContent, MaterialDialog.SingleButtonCallback callback){
        if (context != null) {
            newThemedBuilder(context)
                    .content(content)
                    .positiveText(okContent)
                    .negativeText(cancelContent)
                    .onPositive(callback)
                    .onNegative(callback)
                    .onNeutral(callback)
                    .show();
        }
    }

    /**
     * String form of showMessage, and it likewise needs a non-null context.
     */
    public static void showTextMessage(Context context, String content) {
        newThemedBuilder(context)
                .positiveText(R.string.pf_ok)
                .content(content)
                .show();
    }

    /**
     * cancelable governs the back key only; outside taps stay off from the shared defaults. The
     * callback fires on OK alone.
     */
    public static void showTextConfirm(Context context, String content,MaterialDialog.SingleButtonCallback callback,boolean cancelable) {
        newThemedBuilder(context)
                .positiveText(R.string.pf_ok)
                .negativeText(R.string.pf_cancel)
                .content(content)
                .cancelable(cancelable)
                .onPositive(callback)
                .show();
    }

    /**
     * Takes string content with resource-id button labels. As in showResButtonsSingle, one
     * callback serves every action.
     */
    public static void showTextButtons(Context context, String content, Integer okContent,
                                      Integer cancelContent,MaterialDialog.SingleButtonCallback callback){
        if (context != null) {
            newThemedBuilder(context)
                    .content(content)
                    .positiveText(okContent)
                    .negativeText(cancelContent)
                    .onPositive(callback)
                    .onNegative(callback)
                    .onNeutral(callback)
                    .show();
        }
    }

    /**
     * Unlike the shared defaults, lists cancel on the back key and on outside taps. The callback
     * gets the chosen position and text.
     */
    public static void showList(Context context,List<String> content,MaterialDialog.ListCallback callback){
        if (context != null) {
            newThemedBuilder(context).items(content)
                    .itemsCallback(callback)
                    .cancelable(true)
                    .canceledOnTouchOutside(true)
                    .show();
        }
    }

    /**
     * Array form of showList, with the same cancel behavior.
     */
    public static void showStringList(Context context,String[] content,MaterialDialog.ListCallback callback){
        if (context != null) {
            newThemedBuilder(context).items(content)
                    .itemsCallback(callback)
                    .cancelable(true)
                    .canceledOnTouchOutside(true)
                    .show();
        }
    }

    /**
     * Parameterless hook for the AlertDialog buttons; it receives neither the dialog nor which
     * button was pressed.
     */
    public interface OnDialogButtonClickListener{
        void onClick();
    }

    /**
     * These three forward unchanged, so their dialogs match showTextConfirm, showList and
     * showMessage exactly.
     */
    public static void showConfirmDialog(Context context, String content, MaterialDialog.SingleButtonCallback callback, boolean cancelable) {
        showTextConfirm(context, content, callback, cancelable);
    }

    public static void showListDialog(Context context, List<String> content, MaterialDialog.ListCallback callback) {
        showList(context, content, callback);
    }

    public static void showMessageDialog(Context context, int content) {
        showMessage(context, content);
    }

    // The other names the app builds these dialogs by.

    public static Dialog createDialog(Context context, View layout, String positive, String negative,
                                      OnDialogButtonClickListener positiveListener,
                                      OnDialogButtonClickListener negativeListener, boolean cancelable) {
        // createDialog and createCustomDialog forward the same arguments, so both build the same
        // untitled AlertDialog.
        return createTextButtonDialog(context, layout, positive, negative, positiveListener, negativeListener, cancelable);
    }

    public static Dialog createCustomDialog(Context context, View layout, String positive, String negative,
                                            OnDialogButtonClickListener positiveListener,
                                            OnDialogButtonClickListener negativeListener, boolean cancelable) {
        return createTextButtonDialog(context, layout, positive, negative, positiveListener, negativeListener, cancelable);
    }

    public static Dialog buildDialog(Context context, View layout, int positiveID, int negativeID, int titleID,
                                     OnDialogButtonClickListener positiveListener,
                                     OnDialogButtonClickListener negativeListener, boolean cancelable) {
        // Keeps createResButtonDialog's argument order, with the title id third after the two
        // button ids.
        return createResButtonDialog(context, layout, positiveID, negativeID, titleID, positiveListener, negativeListener, cancelable);
    }
}
