package com.dornevik.pifa.medium.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dornevik.pifa.R;

/**
 * Factory helpers for AlertDialog and MaterialDialog. The show methods that check the context do
 * nothing when it is null.
 */
public class DialogUtil {
    public static Dialog createViewDialog(Context paramContext, View paramView) {
        Dialog dialog = new AlertDialog.Builder(paramContext).setView(paramView).create();
        return dialog;
    }

    /**
     * paramInt1 labels the positive button, paramInt2 the negative button and paramInt3 the title.
     * paramBoolean controls both back-key cancel and touch-outside dismissal. Null listeners are
     * allowed; that button then only closes the dialog.
     */
    public static Dialog createViewDialogWithButtons(Context paramContext, View paramView, int paramInt1, int paramInt2, int paramInt3, OnDialogButtonClickListener paramOnDialogButtonClickListener1, OnDialogButtonClickListener paramOnDialogButtonClickListener2, boolean paramBoolean) {
        Dialog dialog = new AlertDialog.Builder(paramContext).setTitle(paramInt3).setView(paramView).setPositiveButton(paramInt1, new DialogUtil$2(paramOnDialogButtonClickListener1)).setNegativeButton(paramInt2, new DialogUtil$1(paramOnDialogButtonClickListener2)).create();
        dialog.setCancelable(paramBoolean);
        dialog.setCanceledOnTouchOutside(paramBoolean);
        return dialog;
    }

    /**
     * Same as the method above, but with string labels and no title.
     */
    public static Dialog createViewDialogWithTextButtons(Context paramContext, View paramView, String paramString1, String paramString2, OnDialogButtonClickListener paramOnDialogButtonClickListener1, OnDialogButtonClickListener paramOnDialogButtonClickListener2, boolean paramBoolean) {
        Dialog dialog = new AlertDialog.Builder(paramContext).setView(paramView).setPositiveButton(paramString1, new DialogUtil$4(paramOnDialogButtonClickListener1)).setNegativeButton(paramString2, new DialogUtil$3(paramOnDialogButtonClickListener2)).create();
        dialog.setCancelable(paramBoolean);
        dialog.setCanceledOnTouchOutside(paramBoolean);
        return dialog;
    }

    /**
     * Shared light theme and button colors. Dialogs built from it are not cancelable unless a
     * caller sets cancelable again afterwards, as showTextConfirm does.
     */
    public static MaterialDialog.Builder createThemedBuilder(Context paramContext) {
        return new MaterialDialog.Builder(paramContext).titleColorRes(R.color.light_black_color).contentColorRes(R.color.light_black_color).theme(Theme.LIGHT).positiveColorRes(R.color.dialog_button_text_color).negativeColorRes(R.color.dialog_button_text_color).neutralColorRes(R.color.dialog_button_text_color).cancelable(false);
    }

    public static void showCancelableMessage(Context paramContext, int paramInt1, int paramInt2, boolean paramBoolean) {
        if (paramContext != null) {
            new MaterialDialog.Builder(paramContext).content(paramInt1).positiveText(paramInt2).cancelable(paramBoolean).show();
        }
    }

    public static void showCancelableTextMessage(Context paramContext, String paramString, int paramInt, boolean paramBoolean) {
        if (paramContext != null) {
            new MaterialDialog.Builder(paramContext).content(paramString).positiveText(paramInt).cancelable(paramBoolean).show();
        }
    }

    /**
     * Both Integer labels must be non-null, because the int casts unbox them and null would throw
     * NullPointerException. This dialog is always non-cancelable.
     */
    public static void showColoredConfirm(Context paramContext, int paramInt1, Integer paramInteger1, Integer paramInteger2, MaterialDialog.ButtonCallback paramButtonCallback) {
        if (paramContext != null) {
            new MaterialDialog.Builder(paramContext).content(paramInt1).contentColorRes(R.color.light_black_color).theme(Theme.LIGHT).positiveText((int) paramInteger1).positiveColorRes(R.color.dialog_button_text_color).negativeText((int) paramInteger2).negativeColorRes(R.color.dialog_button_text_color).callback(paramButtonCallback).cancelable(false).show();
        }
    }

    /**
     * The Integer label must be non-null because it is unboxed.
     */
    public static void showColoredMessage(Context paramContext, int paramInt, Integer paramInteger) {
        if (paramContext != null) {
            new MaterialDialog.Builder(paramContext).content(paramInt).contentColorRes(R.color.light_black_color).theme(Theme.LIGHT).positiveText((int) paramInteger).positiveColorRes(R.color.dialog_button_text_color).cancelable(false).show();
        }
    }

    /**
     * Same unboxing rule as showColoredConfirm: both labels must be non-null.
     */
    public static void showColoredTextConfirm(Context paramContext, String paramString, Integer paramInteger1, Integer paramInteger2, MaterialDialog.ButtonCallback paramButtonCallback) {
        if (paramContext != null) {
            new MaterialDialog.Builder(paramContext).content(paramString).contentColorRes(R.color.light_black_color).theme(Theme.LIGHT).positiveText((int) paramInteger1).positiveColorRes(R.color.dialog_button_text_color).negativeText((int) paramInteger2).negativeColorRes(R.color.dialog_button_text_color).callback(paramButtonCallback).cancelable(false).show();
        }
    }

    public static void showColoredTextMessage(Context paramContext, String paramString, Integer paramInteger) {
        if (paramContext != null) {
            new MaterialDialog.Builder(paramContext).content(paramString).contentColorRes(R.color.light_black_color).theme(Theme.LIGHT).positiveText((int) paramInteger).positiveColorRes(R.color.dialog_button_text_color).cancelable(false).show();
        }
    }

    public static void showConfirm(Context paramContext, int paramInt1, int paramInt2, MaterialDialog.ButtonCallback paramButtonCallback) {
        if (paramContext != null) {
            // The cancel label is fixed; only the content and the positive label vary.
            createThemedBuilder(paramContext).positiveText(paramInt2).negativeText(R.string.cancel).content(paramInt1).cancelable(false).callback(paramButtonCallback).show();
        }
    }

    /**
     * The context must not be null here, unlike the methods that check it.
     */
    public static void showConfirmDialog(Context paramContext, int paramInt, MaterialDialog.ButtonCallback paramButtonCallback) {
        createThemedBuilder(paramContext).positiveText(R.string.ok).negativeText(R.string.cancel).content(paramInt).callback(paramButtonCallback).show();
    }

    public static void showItemList(Context paramContext, String[] paramArrayOfString, MaterialDialog.ListCallback paramListCallback) {
        if (paramContext != null) {
            new MaterialDialog.Builder(paramContext).items(paramArrayOfString).theme(Theme.LIGHT).itemsCallback(paramListCallback).contentColorRes(R.color.light_black_color).show();
        }
    }

    public static void showMessage(Context paramContext, int paramInt) {
        // Inherits cancelable(false) from createThemedBuilder, so the back key and outside touches
        // do not close it.
        createThemedBuilder(paramContext).positiveText(R.string.ok).content(paramInt).show();
    }

    public static void showTextConfirm(Context paramContext, String paramString, MaterialDialog.ButtonCallback paramButtonCallback, boolean paramBoolean) {
        // paramBoolean replaces the builder's non-cancelable default because it is applied later.
        createThemedBuilder(paramContext).positiveText(R.string.ok).negativeText(R.string.cancel).content(paramString).cancelable(paramBoolean).callback(paramButtonCallback).show();
    }

    public static void showTextMessage(Context paramContext, String paramString) {
        createThemedBuilder(paramContext).positiveText(R.string.ok).content(paramString).show();
    }

    /**
     * Callback with no arguments, adapted to DialogInterface.OnClickListener by the numbered
     * DialogUtil classes.
     */
    public static abstract interface OnDialogButtonClickListener
  {
    public abstract void onClick();
  }
}
