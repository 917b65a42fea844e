/*
 * A TextView that loads a font from the app assets under "Roboto/", named by the first attribute
 * of its styleable. Loading is skipped in the layout editor and when the attribute is absent.
 */
package com.dornevik.pifa.medium.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dornevik.pifa.AppAttrs;

public class TypefacedTextView extends TextView {

  public TypefacedTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The layout preview cannot load asset fonts, so it keeps the default typeface.
    if (!isInEditMode()) {
      TypedArray attributes = context.obtainStyledAttributes(attrs,
              AppAttrs.Styleable.TypefacedTextView);
      String customFont = attributes.getString(0);
      attributes.recycle();
      if (customFont != null) {
        // E.g. the value "Light.ttf" loads "Roboto/Light.ttf"; each view creates its own Typeface.
        setTypeface(Typeface.createFromAsset(context.getAssets(),
                "Roboto/" + customFont));
      }
    }

  }
}
