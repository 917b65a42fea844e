/*
 * Click listener for one chat message row. It passes the captured row position and the message
 * content to the adapter's messageClickListener.
 */
package com.dornevik.pifa.business.im.adapter;

import android.view.View;

import com.dornevik.pifa.business.im.entity.ImChatMessage;

class ImChatAdapter$1 implements View.OnClickListener {
    final ImChatAdapter adapter;
    final int position;
    final ImChatMessage wrapper;

    ImChatAdapter$1(ImChatAdapter adapter, int position, ImChatMessage wrapper) {
        this.adapter = adapter;
        this.position = position;
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View v) {
        adapter.messageClickListener.onMessageClick(position, wrapper.getContent());
    }
}
