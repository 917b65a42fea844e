/*
 * Hosts the chat screen for one conversation, which the launching Intent carries as a
 * ConversationEntity. onCreate shows the stored nickname at once, then asks for the customer's
 * display name and replaces the title if one arrives. The Intent extras, plus an im_for_market
 * flag set to false, become the ImChatFragment's arguments. On back, an open emoji panel is
 * handled first. Otherwise the keyboard is hidden, RESULT_OK is set when the fragment added a
 * message, and the activity finishes.
 */
package com.dornevik.pifa.business.im.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.customer.task.CustomerInfoTask;
import com.dornevik.pifa.business.im.constant.ImConstants;
import com.dornevik.pifa.business.im.entity.ConversationEntity;
import com.dornevik.pifa.medium.base.ThemedToolbarActivity;
import com.youzan.mobile.core.request.ApiCallback;
import com.youzan.mobile.core.request.ErrorResponse;
import com.youzan.mobile.core.utils.KeyboardUtils;
import com.youzan.mobile.core.utils.StringUtils;

public class ImChatActivity extends ThemedToolbarActivity {

    private ImChatFragment fragment;

    private void loadCustomerName(String userId) {
        // A blank userId skips the request, so the nickname title stays.
        if(!StringUtils.isBlank(userId)) {
            CustomerInfoTask customerInfoTask = new CustomerInfoTask();
            customerInfoTask.loadUserInfo(this, userId, new ApiCallback<CustomerEntity>() {
                @Override
                public void onSuccess(final CustomerEntity customerEntity, final int code) {
                    // Only a non-null result replaces the title. A null entity leaves the nickname
                    // in place.
                    if (customerEntity != null) {
                        setToolbarTitle(customerEntity.getDisplayName());
                    }
                }

                @Override
                public boolean shouldSuppress(ErrorResponse errorResponse) {
                    // Returns true for every error response. Only onSuccess changes the title, so
                    // a failed lookup leaves the nickname title as it is.
                    return true;
                }
            });
        }
    }

    @Override
    public void onBackClicked() {
        // The fragment is created in onCreate, so it is always set by the time back is handled.
        KeyboardUtils.hideKeyboard(this, fragment.getInputEdit());
        if (fragment.isMessageAdded()) {
            // When no message was added, the caller gets the default result instead of RESULT_OK.
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the fragment unchanged.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        Bundle bundle = getIntent().getExtras();
        ConversationEntity conversation = bundle.getParcelable(ImConstants.CONVERSATION_KEY);
        if (conversation != null) {
            setToolbarTitle(conversation.nickname);
            loadCustomerName(conversation.userId);
        }
        fragment = ImChatFragment.newInstance();
        // The flag goes into the same extras Bundle, so it reaches the fragment together with the
        // conversation.
        bundle.putBoolean("im_for_market", false);
        fragment.setArguments(bundle);
        addFragment(R.id.common_fragment_container,fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean removeEvent = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // While the fragment reports its emoji panel as showing, back calls lazyLoad
                // instead of leaving the screen.
                if (fragment != null && fragment.isEmojiShowing()) {
                    fragment.lazyLoad();
                } else {
                    this.onBackClicked();
                }
                removeEvent = true;
                break;
            default:
                break;
        }

        // Back is always consumed here, and every other key falls through to the default handling.
        return removeEvent || super.onKeyDown(keyCode, event);
    }
}
