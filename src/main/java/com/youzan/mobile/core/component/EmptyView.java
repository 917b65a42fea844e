/*
 * Placeholder view for empty screens. It inflates one layout into itself and keeps handles to that
 * layout's image, message and clickable container. Callers can then set an icon by resource or
 * URL, a message by resource or string, and a tap handler. Every setter writes straight into the
 * inflated children, so each works at any time after construction.
 */
package com.youzan.mobile.core.component;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youzan.mobile.core.R;
import com.youzan.yzimg.YzImgView;

public class EmptyView extends RelativeLayout {
    private Context context;
    private YzImgView icon;
    private TextView message;
    private LinearLayout layout;

    public EmptyView(Context context) {
        super(context);
        this.context = context;
        // Inflated with attachToRoot false and then attached by addView, so the layout's root
        // becomes one child of this RelativeLayout. With only this one-argument constructor, the
        // platform's XML inflation cannot create the view.
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_pf_empty_view, this, false);
        icon = (YzImgView) view.findViewById(R.id.empty_layout_icon);
        layout = (LinearLayout) view.findViewById(R.id.empty_layout_layout);
        message = (TextView) view.findViewById(R.id.empty_layout_msg);
        addView(view);
    }

    public void setEmptyIcon(@DrawableRes int res) {
        icon.showImageResource(res);
    }

    public void setEmptyIcon(String url) {
        icon.loadUrl(url);
    }

    public void setEmptyMsg(@StringRes int res) {
        message.setText(res);
    }

    public void setEmptyMsg(String string) {
        message.setText(string);
    }

    /**
     * The listener goes on the inner container, not on this view, so only taps landing inside that
     * container reach it.
     */
    public void setEmptyViewClickListener(OnClickListener listener){
        layout.setOnClickListener(listener);
    }
}
