package com.dornevik.pifa;

/**
 * The attribute sets of the app's own views, read by index (values/start_attrs.xml keeps the
 * attributes of each set in that index order).
 */
public final class AppAttrs {

    private AppAttrs() {
    }

    public static final class Styleable {

        public static final int[] FormLabelView = R.styleable.FormLabelView;
        public static final int[] FormLabelSwitchView = R.styleable.FormLabelSwitchView;
        public static final int[] TableButtonView = R.styleable.TableButtonView;
        public static final int[] AdminAvatarFrameLayout = R.styleable.AdminAvatarFrameLayout;
        public static final int[] TypefacedTextView = R.styleable.TypefacedTextView;

        private Styleable() {
        }
    }
}
