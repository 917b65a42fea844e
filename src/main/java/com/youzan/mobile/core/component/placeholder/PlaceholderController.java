package com.youzan.mobile.core.component.placeholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youzan.mobile.core.R;

/**
 * Placeholder view controller, is responsible for dealing content switching and inflating new view.
 */
public class PlaceholderController {

    private PlaceholderHost host;

    /**
     * Using view type by default.
     *
     * @param originalView The original content view which will be switched.
     */
    public PlaceholderController(View originalView) {
        this(new ViewPlaceholderHost(originalView));
    }

    public PlaceholderController(PlaceholderHost host) {
        this.host = host;
    }

    /**
     * Restore host view.
     */
    public void restore() {
        host.restore();
    }

    /**
     * Show loading view with the specified message.
     */
    public void showLoading(String loadingMsg) {
        View loadingView = host.inflate(R.layout.layout_loading_view_loading);
        TextView loadingTip = (TextView)loadingView.findViewById(R.id.loading_msg);
        if (!TextUtils.isEmpty(loadingMsg))
            ((TextView) loadingView.findViewById(R.id.loading_msg)).setText(loadingMsg);
        else
            loadingTip.setVisibility(View.GONE);
        host.show(loadingView);
    }

    /**
     * Show a message view.
     *
     * @param message            The message to show.
     */
    public void showMessage(String message, View.OnClickListener listener) {
        View messageView = host.inflate(R.layout.layout_loading_view_message);
        TextView msgTextView = (TextView) messageView.findViewById(R.id.message_info);
        if (!TextUtils.isEmpty(message))
            msgTextView.setText(message);
        else
            msgTextView.setText(host.getContext().getResources().getString(R.string.pf_empty_msg));
        ImageView iv = (ImageView) messageView.findViewById(R.id.message_icon);
        iv.setImageResource(R.mipmap.empty_list_cannot_add);

        if (null != listener)
            messageView.setOnClickListener(listener);

        host.show(messageView);
    }


}
