package com.youzan.mobile.core.base;

import android.support.v4.app.DialogFragment;

/**
 * base dialog fragment.
 */

public class BaseDialogFragment extends DialogFragment {
}
