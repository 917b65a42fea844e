package com.dornevik.pifa.start;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds on a screen what AppDriver's look-ups by id miss: views of hidden fragments share ids. */
public final class Views {

    private Views() {
    }

    /** The shown view of this id (a hidden fragment below may hold one of the same id). */
    public static View shown(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The value a form row shows (as the hint of its text). */
    public static String hint(View view) {
        if (view instanceof TextView && ((TextView) view).getHint() != null && view.isShown()) {
            return ((TextView) view).getHint().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String hint = hint(((ViewGroup) view).getChildAt(i));
            if (hint != null) {
                return hint;
            }
        }
        return null;
    }
}
