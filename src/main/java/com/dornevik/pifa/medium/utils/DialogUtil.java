/*
 * Static helpers that build or show dialogs: platform AlertDialogs that wrap a caller's view, and
 * MaterialDialogs with a message, a list or buttons. The AlertDialog builders adapt the
 * no-argument OnDialogButtonClickListener to DialogInterface.OnClickListener through the nested
 * listener classes. Some MaterialDialog helpers start from createThemedBuilder, which sets the
 * colours, a light theme and non-cancelable. Others repeat those colour settings inline or use the
 * library defaults. The helpers with a context null check show nothing when the context is null.
 */
package com.dornevik.pifa.medium.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dornevik.pifa.R;

public class DialogUtil {
    /**
     * Builds the dialog but does not show it, with no title or buttons, so the caller must show
     * and dismiss it.
     */
    public static Dialog createViewDialog(Context context, View view) {
        return new AlertDialog.Builder(context).setView(view).create();
    }

    /**
     * positiveText labels the positive button, negativeText the negative button and title the title.
     * cancelable controls both back-key cancel and touch-outside dismissal. Null listeners are
     * allowed; that button then only closes the dialog.
     */
    public static Dialog createViewDialogWithButtons(Context context, View view, int positiveText, int negativeText, int title, OnDialogButtonClickListener positiveListener, OnDialogButtonClickListener negativeListener, boolean cancelable) {
        // Each button gets its own adapter around the caller's callback; a button click closes the
        // AlertDialog whether or not a callback is set.
        Dialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(view).setPositiveButton(positiveText, new PositiveButtonListener(positiveListener)).setNegativeButton(negativeText, new NegativeButtonListener(negativeListener)).create();
        // With cancelable false, neither the back key nor a touch outside closes the dialog, so
        // only the buttons can.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    /**
     * Same as createViewDialogWithButtons, but the labels are literal strings and no title is set.
     */
    public static Dialog createViewDialogWithTextButtons(Context context, View view, String positiveText, String negativeText, OnDialogButtonClickListener positiveListener, OnDialogButtonClickListener negativeListener, boolean cancelable) {
        Dialog dialog = new AlertDialog.Builder(context).setView(view).setPositiveButton(positiveText, new TextPositiveButtonListener(positiveListener)).setNegativeButton(negativeText, new TextNegativeButtonListener(negativeListener)).create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    public static MaterialDialog.Builder createThemedBuilder(Context context) {
        // Shared defaults: dark title and content text, the light theme, one text colour for all
        // three buttons, and non-cancelable; a later call in the caller's chain overrides any of
        // them.
        return new MaterialDialog.Builder(context).titleColorRes(R.color.light_black_color).contentColorRes(R.color.light_black_color).theme(Theme.LIGHT).positiveColorRes(R.color.dialog_button_text_color).negativeColorRes(R.color.dialog_button_text_color).neutralColorRes(R.color.dialog_button_text_color).cancelable(false);
    }

    public static void showCancelableMessage(Context context, int content, int positiveText, boolean cancelable) {
        if (context != null) {
            // Uses the library's default colours and theme; only the cancelable argument decides
            // whether the dialog can be cancelled.
            new MaterialDialog.Builder(context).content(content).positiveText(positiveText).cancelable(cancelable).show();
        }
    }

    public static void showCancelableTextMessage(Context context, String content, int positiveText, boolean cancelable) {
        if (context != null) {
            new MaterialDialog.Builder(context).content(content).positiveText(positiveText).cancelable(cancelable).show();
        }
    }

    public static void showColoredConfirm(Context context, int content, Integer positiveText, Integer negativeText, MaterialDialog.ButtonCallback callback) {
        if (context != null) {
            // The (int) casts unbox positiveText and negativeText, so a null Integer throws
            // NullPointerException before anything is shown.
            new MaterialDialog.Builder(context).content(content).contentColorRes(R.color.light_black_color).theme(Theme.LIGHT).positiveText((int) positiveText).positiveColorRes(R.color.dialog_button_text_color).negativeText((int) negativeText).negativeColorRes(R.color.dialog_button_text_color).callback(callback).cancelable(false).show();
        }
    }

    public static void showColoredMessage(Context context, int content, Integer positiveText) {
        if (context != null) {
            // Single-button form of showColoredConfirm; cancelable(false) stops the back key and
            // outside touches from closing it.
            new MaterialDialog.Builder(context).content(content).contentColorRes(R.color.light_black_color).theme(Theme.LIGHT).positiveText((int) positiveText).positiveColorRes(R.color.dialog_button_text_color).cancelable(false).show();
        }
    }

    public static void showColoredTextConfirm(Context context, String content, Integer positiveText, Integer negativeText, MaterialDialog.ButtonCallback callback) {
        if (context != null) {
            // Same chain as showColoredConfirm with string content, and the same unboxing rule for
            // the button labels.
            new MaterialDialog.Builder(context).content(content).contentColorRes(R.color.light_black_color).theme(Theme.LIGHT).positiveText((int) positiveText).positiveColorRes(R.color.dialog_button_text_color).negativeText((int) negativeText).negativeColorRes(R.color.dialog_button_text_color).callback(callback).cancelable(false).show();
        }
    }

    public static void showColoredTextMessage(Context context, String content, Integer positiveText) {
        if (context != null) {
            new MaterialDialog.Builder(context).content(content).contentColorRes(R.color.light_black_color).theme(Theme.LIGHT).positiveText((int) positiveText).positiveColorRes(R.color.dialog_button_text_color).cancelable(false).show();
        }
    }

    public static void showConfirm(Context context, int content, int positiveText, MaterialDialog.ButtonCallback callback) {
        if (context != null) {
            // The negative button always shows the cancel string; cancelable(false) repeats the
            // builder's own default.
            createThemedBuilder(context).positiveText(positiveText).negativeText(R.string.cancel).content(content).cancelable(false).callback(callback).show();
        }
    }

    public static void showConfirmDialog(Context context, int content, MaterialDialog.ButtonCallback callback) {
        // Fixed ok and cancel labels over the themed defaults, so the dialog is not cancelable and
        // a button is the only way out.
        createThemedBuilder(context).positiveText(R.string.ok).negativeText(R.string.cancel).content(content).callback(callback).show();
    }

    public static void showItemList(Context context, String[] items, MaterialDialog.ListCallback listCallback) {
        if (context != null) {
            // A list dialog with no buttons; listCallback receives the chosen item, and cancelable
            // stays at the library default.
            new MaterialDialog.Builder(context).items(items).theme(Theme.LIGHT).itemsCallback(listCallback).contentColorRes(R.color.light_black_color).show();
        }
    }

    public static void showMessage(Context context, int content) {
        // A single OK button on the themed builder, so the dialog is not cancelable.
        createThemedBuilder(context).positiveText(R.string.ok).content(content).show();
    }

    public static void showTextConfirm(Context context, String content, MaterialDialog.ButtonCallback callback, boolean cancelable) {
        // cancelable replaces the builder's non-cancelable default because it is applied later.
        createThemedBuilder(context).positiveText(R.string.ok).negativeText(R.string.cancel).content(content).cancelable(cancelable).callback(callback).show();
    }

    public static void showTextMessage(Context context, String content) {
        // Same as showMessage, but with string content in place of a resource id.
        createThemedBuilder(context).positiveText(R.string.ok).content(content).show();
    }

    /**
     * Callback with no arguments, adapted to DialogInterface.OnClickListener by the button
     * listeners below.
     */
    public static abstract interface OnDialogButtonClickListener
  {
    public abstract void onClick();
  }

    /**
     * All four adapter classes have the same body: each ignores the dialog and which arguments and
     * calls the wrapped callback only when it is not null.
     */
    static final class NegativeButtonListener implements DialogInterface.OnClickListener {
        final DialogUtil.OnDialogButtonClickListener listener;

        NegativeButtonListener(DialogUtil.OnDialogButtonClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (this.listener != null) {
                this.listener.onClick();
            }
        }
    }

    static final class PositiveButtonListener implements DialogInterface.OnClickListener {
        final DialogUtil.OnDialogButtonClickListener listener;

        PositiveButtonListener(DialogUtil.OnDialogButtonClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (this.listener != null) {
                this.listener.onClick();
            }
        }
    }

    static final class TextNegativeButtonListener implements DialogInterface.OnClickListener {
        final DialogUtil.OnDialogButtonClickListener listener;

        TextNegativeButtonListener(DialogUtil.OnDialogButtonClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (this.listener != null) {
                this.listener.onClick();
            }
        }
    }

    static final class TextPositiveButtonListener implements DialogInterface.OnClickListener {
        final DialogUtil.OnDialogButtonClickListener listener;

        TextPositiveButtonListener(DialogUtil.OnDialogButtonClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (this.listener != null) {
                this.listener.onClick();
            }
        }
    }
}
