/*
 * Opens a chat from the launching Intent's extras, but only after the IM connection is
 * authenticated. onCreate sets the title from the conversation's nickname, connects and registers
 * a listener. The first onAuthSuccess then adds ImChatFragment with those extras as arguments.
 * Until that happens chatFragment is null, so back goes straight to the inherited onBackClicked.
 */
package com.dornevik.pifa.business.im.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.im.client.ImClient;
import com.dornevik.pifa.business.im.client.ImListenerAdapter;
import com.dornevik.pifa.business.im.constant.ImConstants;
import com.dornevik.pifa.business.im.entity.ConversationEntity;
import com.dornevik.pifa.medium.base.ThemedToolbarActivity;

public class PushImChatActivity extends ThemedToolbarActivity {

    private ImChatFragment chatFragment;

    private PushImChatCallback chatCallback = new PushImChatCallback();

    /**
     * Kept so the fragment can be built later, after authentication. It is null when the Intent
     * has no extras.
     */
    private Bundle arguments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        arguments = getIntent().getExtras();
        if (arguments != null) {
            ConversationEntity conversation = (ConversationEntity) arguments.getParcelable(ImConstants.CONVERSATION_KEY);
            if (conversation != null) {
                setToolbarTitle(conversation.nickname);
            }
        }

        ImClient.connectToServer();
        // Pairs with the removeListener call in onDestroy.
        ImClient.addListener(chatCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImClient.removeListener(chatCallback);
    }

    private void showChatFragment() {
        // Each call builds a new fragment and replaces whatever chatFragment held.
        chatFragment = ImChatFragment.newInstance();
        chatFragment.setArguments(arguments);
        addFragment(R.id.common_fragment_container,chatFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // While the emoji panel is showing, back calls lazyLoad instead of leaving the
                // screen.
                if (this.chatFragment != null && this.chatFragment.isEmojiShowing()) {
                    this.chatFragment.lazyLoad();
                } else {
                    this.onBackClicked();
                }
                return true;
            default:
                break;
        }

        // Back is consumed above; other keys go to super.onKeyDown.
        return super.onKeyDown(keyCode, event);
    }

    private class PushImChatCallback extends ImListenerAdapter {

        @Override
        public void onAuthSuccess() {
            // Only the first auth success opens the chat; a reconnect keeps the open one.
            if (chatFragment != null) {
                return;
            }
            chatFragment = ImChatFragment.newInstance();
            chatFragment.setArguments(arguments);
            // showChatFragment builds a new instance and stores it in chatFragment, so that
            // instance, not the one created just above, is the one added.
            showChatFragment();
        }
    }
}
