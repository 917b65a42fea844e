/*
 * Chained builders for the app's themed MaterialDialogs. Static factories return a fresh
 * ConfirmDialog, ListDialog, SingleButtonDialog or ProgressDialog. Callers set text, cancel
 * behavior and listeners, and show then builds from the shared createBuilder style and displays
 * the dialog. Button and list callbacks dismiss the dialog before calling the app's listener. The
 * listener interfaces at the end chain default methods so that one callback type can be
 * implemented under several method names.
 */
package com.youzan.mobile.core.component;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.youzan.mobile.core.R;

import java.util.ArrayList;
import java.util.Arrays;

public class YZDialog {

    /**
     * Each call returns a new builder with its own state, so configuring one never affects
     * another.
     */
    public static ConfirmDialog confirm(Context context) {
        return new ConfirmDialog(context);
    }

    public static ListDialog list(Context context) {
        return new ListDialog(context);
    }

    public static SingleButtonDialog singleButton(Context context) {
        return new SingleButtonDialog(context);
    }

    public static ProgressDialog progress(Context context) {
        return new ProgressDialog(context);
    }

    /** A message with one button; the same as singleButton. */
    public static SingleButtonDialog alert(Context context) {
        return new SingleButtonDialog(context);
    }

    // The other names the app opens these dialogs by.

    public static SingleButtonDialog create(Context context) {
        return new SingleButtonDialog(context);
    }

    public static SingleButtonDialog createAlert(Context context) {
        return new SingleButtonDialog(context);
    }

    public static SingleButtonDialog alertBuilder(Context context) {
        return new SingleButtonDialog(context);
    }

    public static SingleButtonDialog messageBuilder(Context context) {
        return new SingleButtonDialog(context);
    }

    public static ConfirmDialog confirmBuilder(Context context) {
        return new ConfirmDialog(context);
    }

    public static ConfirmDialog createConfirm(Context context) {
        return new ConfirmDialog(context);
    }

    /**
     * build and with return a ConfirmDialog while builder returns a SingleButtonDialog, so the
     * alias chosen decides whether a cancel button appears.
     */
    public static ConfirmDialog build(Context context) {
        return new ConfirmDialog(context);
    }

    public static SingleButtonDialog builder(Context context) {
        return new SingleButtonDialog(context);
    }

    public static ListDialog listBuilder(Context context) {
        return new ListDialog(context);
    }

    /**
     * newBuilder opens a list dialog, not a confirm dialog.
     */
    public static ListDialog newBuilder(Context context) {
        return new ListDialog(context);
    }

    /** A message with confirm and cancel buttons; the same as confirm. */
    public static ConfirmDialog with(Context context) {
        return new ConfirmDialog(context);
    }

    /**
     * Same settings as DialogUtils.newThemedBuilder: non-cancelable with outside taps off. The
     * builders here override cancelable, but none of them turns outside-tap cancel back on.
     */
    private static MaterialDialog.Builder createBuilder(Context context) {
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
     * Collects item strings in call order and shows them as a tappable list. cancelable defaults
     * to false, and items start aligned to the start edge until centerItems is called.
     */
    public static class ListDialog {

        private Context context;

        private String title;

        private ArrayList<String> items;

        private boolean cancelable;

        private GravityEnum gravity;

        /**
         * show applies a divider color only when this is above zero, and the constructor sets it
         * to 0.
         */
        private int dividerFlag;

        private ItemSelectListener callback;

        ListDialog(Context context) {
            this.context = context;
            this.title = null;
            this.items = new ArrayList<>();
            this.gravity = GravityEnum.START;
            this.dividerFlag = 0;
        }

        public ListDialog centerItems() {
            this.gravity = GravityEnum.CENTER;
            return this;
        }

        public ListDialog setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ListDialog addItemsRes(@StringRes int... itemsRes) {
            // Each id is resolved now against the context's resources. Items keep the argument
            // order, and later calls append after earlier ones.
            for (int itemRes : itemsRes) {
                this.items.add(context.getResources().getString(itemRes));
            }
            return this;
        }

        public ListDialog addItems(String... itemsStr) {
            // addAll copies the elements out of the varargs array, so later changes to the
            // caller's array do not reach the list; a null array throws.
            this.items.addAll(Arrays.asList(itemsStr));
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog.Builder builder = YZDialog.createBuilder(this.context)
                    .title(title)
                    .items(items)
                    .cancelable(cancelable)
                    .itemsGravity(gravity)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            // Dismisses before calling the listener, so a listener that opens
                            // another dialog does so after this one is closing.
                            dialog.dismiss();
                            if (callback != null) {
                                // callback is read from the field at tap time, so a listener set
                                // after show is still the one called.
                                callback.onItemSelected(position, text.toString());
                            }
                        }
                    });
            if (dividerFlag > 0) {
                builder.dividerColor(Color.parseColor("#CCCCCC"));
            }
            return builder.show();
        }

        public ListDialog items(String... itemsStr) {
            return addItems(itemsStr);
        }

        public ListDialog items(java.util.List<String> itemsList) {
            // Copies the list into an array and appends it, so it adds to the items already
            // present rather than replacing them.
            return addItems(itemsList.toArray(new String[0]));
        }

        public ListDialog cancelable(boolean cancelable) {
            return setCancelable(cancelable);
        }

        /**
         * Despite its name, setItems appends like addItems: calling it twice shows both sets of
         * items.
         */
        public ListDialog setItems(String... itemsStr) {
            return addItems(itemsStr);
        }

        public ListDialog setItems(java.util.List<String> itemsList) {
            return items(itemsList);
        }

        public MaterialDialog display() {
            return show();
        }

        /**
         * Returns the same builder; nothing is built until show.
         */
        public ListDialog build() {
            return this;
        }

        public ListDialog listCallback(ItemSelectListener callback) {
            this.callback = callback;
            return this;
        }

    }

    /**
     * One message and one button. The button label defaults to the pf_known string and the message
     * to an empty string. Both are resolved at construction, so the context must be non-null.
     */
    public static class SingleButtonDialog {

        private Context context;

        private String message;

        private String buttonText;

        private boolean cancelable;

        private PositiveListener callback;

        SingleButtonDialog(Context context) {
            this.context = context;
            this.buttonText = context.getResources().getString(R.string.pf_known);
            this.message = "";
            this.cancelable = false;
        }

        public SingleButtonDialog setMessageRes(@StringRes int messageRes) {
            this.message = context.getResources().getString(messageRes);
            return this;
        }

        public SingleButtonDialog setCallback(PositiveListener callback) {
            this.callback = callback;
            return this;
        }

        public SingleButtonDialog setMessage(String message) {
            this.message = message;
            return this;
        }

        public SingleButtonDialog setButtonTextRes(@StringRes int buttonTextRes) {
            this.buttonText = context.getResources().getString(buttonTextRes);
            return this;
        }

        // The other names the app calls these setters by.

        public SingleButtonDialog setMessage(@StringRes int messageRes) {
            return setMessageRes(messageRes);
        }

        public SingleButtonDialog setMessageText(String message) {
            return setMessage(message);
        }

        /** The alert's one line of text, as the pages that name it a title give it. */
        public SingleButtonDialog title(@StringRes int titleRes) {
            return setMessageRes(titleRes);
        }

        public SingleButtonDialog message(@StringRes int messageRes) {
            return setMessageRes(messageRes);
        }

        public SingleButtonDialog message(String message) {
            return setMessage(message);
        }

        public SingleButtonDialog content(String message) {
            return setMessage(message);
        }

        public SingleButtonDialog setContent(String message) {
            return setMessage(message);
        }

        public SingleButtonDialog buttonText(@StringRes int buttonTextRes) {
            return setButtonTextRes(buttonTextRes);
        }

        public SingleButtonDialog setButtonText(@StringRes int buttonTextRes) {
            return setButtonTextRes(buttonTextRes);
        }

        public SingleButtonDialog positiveText(@StringRes int buttonTextRes) {
            return setButtonTextRes(buttonTextRes);
        }

        public SingleButtonDialog setPositiveText(@StringRes int buttonTextRes) {
            return setButtonTextRes(buttonTextRes);
        }

        public SingleButtonDialog positiveListener(PositiveListener callback) {
            return setCallback(callback);
        }

        public SingleButtonDialog setPositiveListener(PositiveListener callback) {
            return setCallback(callback);
        }

        /**
         * Adapts the no-argument OnPositiveListener to PositiveListener by overriding onPositive.
         * A null listener clears any earlier callback rather than wrapping null.
         */
        public SingleButtonDialog onPositive(final OnPositiveListener listener) {
            return setCallback(listener == null ? null : new PositiveListener() {
                @Override
                public void onPositive() {
                    listener.onClick();
                }
            });
        }

        public SingleButtonDialog setOnPositiveListener(OnPositiveListener listener) {
            return onPositive(listener);
        }

        /**
         * Same adaptation for OnConfirmListener: onConfirm runs when the button is pressed, and
         * null clears the callback.
         */
        public SingleButtonDialog setOnConfirmListener(final OnConfirmListener listener) {
            return setCallback(listener == null ? null : new PositiveListener() {
                @Override
                public void onPositive() {
                    listener.onConfirm();
                }
            });
        }

        public SingleButtonDialog cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MaterialDialog show() {

            // Dismisses first and then reads callback at click time, so a listener set after show
            // is still used.
            MaterialDialog.SingleButtonCallback singleButtonCallback = new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onPositive();
                    }
                }
            };
            return YZDialog.createBuilder(this.context)
                    .positiveText(this.buttonText)
                    .content(this.message)
                    .onPositive(singleButtonCallback)
                    .cancelable(this.cancelable)
                    .show();
        }


    }

    /**
     * Two-button dialog. Labels default to pf_ok and pf_cancel, resolved at construction, and
     * title and content default to empty strings. It stays non-cancelable, with no listeners,
     * until setters change that.
     */
    public static class ConfirmDialog {

        private Context context;

        private String title;

        private String content;

        private String positiveText;

        private String negativeText;

        private boolean cancelable;

        private PositiveListener positiveListener;

        private NegativeListener negativeListener;

        ConfirmDialog(Context context) {
            this.context = context;
            this.title = "";
            this.content = "";
            this.positiveText = context.getResources().getString(R.string.pf_ok);
            this.negativeText = context.getResources().getString(R.string.pf_cancel);
            this.cancelable = false;
            this.positiveListener = null;
            this.negativeListener = null;
        }

        public MaterialDialog show() {

            // One callback serves both buttons and picks the listener by DialogAction after
            // dismissing. Any other action only dismisses.
            MaterialDialog.SingleButtonCallback singleButtonCallback = new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                    if (DialogAction.POSITIVE == which) {
                        if (positiveListener != null) {
                            positiveListener.onPositive();
                        }
                    } else if (DialogAction.NEGATIVE == which) {
                        if (negativeListener != null) {
                            negativeListener.onNegative();
                        }
                    }
                }
            };

            MaterialDialog.Builder builder = YZDialog.createBuilder(this.context)
                    .positiveText(positiveText)
                    .negativeText(negativeText)
                    .content(content)
                    .onPositive(singleButtonCallback)
                    .onNegative(singleButtonCallback)
                    .cancelable(cancelable);

            // The title is applied only when non-empty, so the default empty string and a null
            // from title(String) both leave the builder's title unset.
            if (title != null && title.length() > 0) {
                builder.title(title);
            }

            return builder.show();
        }

        public ConfirmDialog setTitle(@StringRes int title) {
            // The resource is resolved immediately, so later changes to the locale or resources do
            // not alter a builder already configured.
            this.title = context.getResources().getString(title);
            return this;
        }

        public ConfirmDialog setNegativeListener(NegativeListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public ConfirmDialog setPositiveListener(PositiveListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public ConfirmDialog setContent(String content) {
            this.content = content;
            return this;
        }

        public ConfirmDialog setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ConfirmDialog setContentRes(@StringRes int contentRes) {
            this.content = context.getResources().getString(contentRes);
            return this;
        }

        public ConfirmDialog setPositiveText(@StringRes int positiveTexRes) {
            this.positiveText = context.getResources().getString(positiveTexRes);
            return this;
        }

        public ConfirmDialog setNegativeText(@StringRes int negativeTexRes) {
            this.negativeText = context.getResources().getString(negativeTexRes);
            return this;
        }

        // The other names the app calls these setters by.

        public ConfirmDialog setMessage(String content) {
            return setContent(content);
        }

        public ConfirmDialog setMessage(@StringRes int contentRes) {
            return setContentRes(contentRes);
        }

        public ConfirmDialog message(String content) {
            return setContent(content);
        }

        public ConfirmDialog message(@StringRes int contentRes) {
            return setContentRes(contentRes);
        }

        public ConfirmDialog content(String content) {
            return setContent(content);
        }

        public ConfirmDialog title(@StringRes int title) {
            return setTitle(title);
        }

        public ConfirmDialog title(String title) {
            // Stores the string exactly as given; null or empty means show adds no title.
            this.title = title;
            return this;
        }

        public ConfirmDialog setTitle(String title) {
            return title(title);
        }

        public ConfirmDialog positiveText(@StringRes int positiveTextRes) {
            return setPositiveText(positiveTextRes);
        }

        public ConfirmDialog positiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public ConfirmDialog negativeText(@StringRes int negativeTextRes) {
            return setNegativeText(negativeTextRes);
        }

        public ConfirmDialog negativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public ConfirmDialog cancelable(boolean cancelable) {
            return setCancelable(cancelable);
        }

        public ConfirmDialog positiveListener(PositiveListener positiveListener) {
            return setPositiveListener(positiveListener);
        }

        public ConfirmDialog negativeListener(NegativeListener negativeListener) {
            return setNegativeListener(negativeListener);
        }

        /**
         * Wraps OnPositiveListener's onClick in a PositiveListener that overrides onPositive. A
         * null listener clears the positive callback.
         */
        public ConfirmDialog onPositive(final OnPositiveListener listener) {
            return setPositiveListener(listener == null ? null : new PositiveListener() {
                @Override
                public void onPositive() {
                    listener.onClick();
                }
            });
        }

        public ConfirmDialog setOnPositiveListener(OnPositiveListener listener) {
            return onPositive(listener);
        }

        public ConfirmDialog setMessageRes(@StringRes int contentRes) {
            return setContentRes(contentRes);
        }

        public ConfirmDialog setOnPositiveClickListener(OnPositiveListener listener) {
            return onPositive(listener);
        }

        public ConfirmDialog setOnNegativeClickListener(OnNegativeListener listener) {
            return onNegative(listener);
        }

        /**
         * Same wrapping for OnConfirmListener, which also occupies the positive slot, so it
         * replaces any listener set by onPositive and vice versa.
         */
        public ConfirmDialog setOnConfirmListener(final OnConfirmListener listener) {
            return setPositiveListener(listener == null ? null : new PositiveListener() {
                @Override
                public void onPositive() {
                    listener.onConfirm();
                }
            });
        }

        /**
         * setOnNegativeClickListener also lands here. A null listener clears the negative
         * callback, so the cancel button then only dismisses.
         */
        public ConfirmDialog onNegative(final OnNegativeListener listener) {
            return setNegativeListener(listener == null ? null : new NegativeListener() {
                @Override
                public void onNegative() {
                    listener.onClick();
                }
            });
        }
    }

    /**
     * Unlike the other builders, its constructor is public and it starts cancelable. Title and
     * content stay null unless set from resources.
     */
    public static class ProgressDialog {
        private Context context;

        private String title;

        private String content;

        private boolean cancelable;

        private int progressValue;

        private boolean indeterminate;

        public ProgressDialog(Context context) {
            this.context = context;
            this.cancelable = true;
            this.title = null;
            this.content = null;
            this.indeterminate = false;
            this.progressValue = 0;
        }

        public ProgressDialog setTitle(@StringRes int titleRes) {
            this.title = context.getResources().getString(titleRes);
            return this;
        }

        public ProgressDialog setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ProgressDialog setContent(@StringRes int contentRes) {
            this.content = context.getResources().getString(contentRes);
            return this;
        }

        public ProgressDialog setIndeterminate(boolean indeterminate) {
            this.indeterminate = indeterminate;
            return this;
        }

        public ProgressDialog title(@StringRes int titleRes) {
            return setTitle(titleRes);
        }

        public ProgressDialog content(@StringRes int contentRes) {
            return setContent(contentRes);
        }

        public ProgressDialog cancelable(boolean cancelable) {
            return setCancelable(cancelable);
        }

        public ProgressDialog indeterminate(boolean indeterminate) {
            return setIndeterminate(indeterminate);
        }

        public MaterialDialog show() {
            // progress(true, progressValue) requests an indeterminate bar and passes
            // progressValue, 0 from the constructor, as the max. The indeterminate field is only
            // the argument of progressIndeterminateStyle, which picks the bar's style.
            return YZDialog.createBuilder(context)
                    .progressIndeterminateStyle(indeterminate)
                    .cancelable(cancelable)
                    .title(title)
                    .content(content)
                    .progress(true, progressValue)
                    .show();
        }
    }

    public static class InputDialog {

        private InputCallback callback;

        public InputDialog inputCallback(InputCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    /**
     * selectedIndex is the zero-based row the list reported, and selectedName is that row's text.
     */
    public interface ItemSelectListener {
        void onItemSelected(int selectedIndex, String selectedName);
    }

    /** The positive button's listener; the app implements it under either method name. */
    public interface PositiveListener {
        /**
         * Both methods have defaults, so an implementer overrides either onPositive or
         * onPositive2, and overriding neither makes the click do nothing. With no abstract method,
         * the interface cannot be a lambda target.
         */
        default void onPositive() {
            onPositive2();
        }

        default void onPositive2() {
        }
    }

    /** The negative button's listener; the app implements it under either method name. */
    public interface NegativeListener {
        /**
         * Same arrangement as PositiveListener: override onNegative or onNegative2, and overriding
         * neither makes the negative click do nothing.
         */
        default void onNegative() {
            onNegative2();
        }

        default void onNegative2() {
        }
    }

    /**
     * Has a single abstract method, so a lambda works; the builders wrap it into a
     * PositiveListener.
     */
    public interface OnPositiveListener {
        void onClick();
    }

    public interface OnNegativeListener {
        void onClick();
    }

    /** The positive button's listener under its other method name. */
    public interface OnPositiveClickListener extends OnPositiveListener {
        /**
         * onClick gets a default that forwards to onPositiveClick, so either may be overridden. No
         * abstract method is left, so this cannot be a lambda target.
         */
        @Override
        default void onClick() {
            onPositiveClick();
        }

        default void onPositiveClick() {
        }
    }

    /**
     * Adds nothing, and is accepted anywhere an OnNegativeListener is, such as
     * setOnNegativeClickListener.
     */
    public interface OnNegativeClickListener extends OnNegativeListener {
    }

    /**
     * Adds nothing, so any setter taking OnPositiveListener accepts it.
     */
    public interface OnClickCallback extends OnPositiveListener {
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    /** The list's listener under its other method names. */
    public interface ListCallback extends ItemSelectListener {
        /**
         * The chain runs onItemSelected, then onSelection, then onItemClick. Overriding one level
         * cuts off the levels below it, and overriding none makes a selection do nothing.
         */
        @Override
        default void onItemSelected(int position, String text) {
            onSelection(position, text);
        }

        default void onSelection(int position, String text) {
            onItemClick(position, text);
        }

        default void onItemClick(int position, String text) {
        }
    }

    /**
     * onItemClick stays abstract, so this can be a lambda; the builder's onItemSelected call is
     * routed to it.
     */
    public interface OnListItemClickListener extends ItemSelectListener {
        void onItemClick(int position, String text);

        @Override
        default void onItemSelected(int position, String text) {
            onItemClick(position, text);
        }
    }

    /**
     * Declares no methods; InputDialog only stores an instance of it.
     */
    public interface InputCallback {

    }
}
