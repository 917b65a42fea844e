/*
 * Click listener for a link message in the chat. It opens the message's URL in
 * CustomWebViewActivity with the captured context, and it reads the URL at click time rather than
 * when the listener is built.
 */
package com.dornevik.pifa.business.im.adapter;

import android.content.Context;
import android.view.View;

import com.dornevik.pifa.business.im.entity.ImLinkMessage;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;

class ImChatAdapter$2 implements View.OnClickListener {
    final ImChatAdapter adapter;
    final Context context;
    final ImLinkMessage linkMessage;

    ImChatAdapter$2(ImChatAdapter adapter, Context context, ImLinkMessage linkMessage) {
        this.adapter = adapter;
        this.context = context;
        this.linkMessage = linkMessage;
    }

    @Override
    public void onClick(View v) {
        //跳转到站外网页h5
        CustomWebViewActivity.start(context, linkMessage.getUrl());
    }
}
