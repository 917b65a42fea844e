/*
 * Draws one emoji drawable resource as a square image span whose side is the size passed in by the
 * caller.
 */
package com.dornevik.pifa.medium.emojicon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/** Span of a emoji. */
class EmojiconSpan extends DynamicDrawableSpan {

	private final Context context;
	private final int resourceId;
	private final int size;

    private Drawable drawable;

	public EmojiconSpan(final Context context, final int resourceId, final int size) {
		this.context = context;
		this.resourceId = resourceId;
		this.size = size;
	}

	@Override
	public Drawable getDrawable() {
        // Loaded once on first request; if loading throws, drawable stays null, null is returned,
        // and the next call tries again.
        if (drawable == null) {
            try {
                drawable = context.getResources().getDrawable(resourceId);
                drawable.setBounds(0, 0, size, size); // 动态传入
            } catch (final Exception e) {
                // swallow
            }
        }

		return drawable;
	}
}
