/*
 * Opens a buyer's chat with a shop. handleIntent reads the shop from the Intent and stores its id
 * and any known conversation id. It then starts a product-card request when a goods alias is
 * present, fetches the shop URL for the menu, registers the IM listener and connects.
 * resumeChatSession either opens the known conversation or asks the IM client for one by shop id.
 * The answer arrives in PurchaseImChatCallback, which opens the chat fragment unless the activity
 * is stopped. Failures show a dialog whose OK button finishes the activity.
 */
package com.dornevik.pifa.business.im.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.dornevik.imsdk.util.NetworkUtils;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.im.client.ImClient;
import com.dornevik.pifa.business.im.client.ImListenerAdapter;
import com.dornevik.pifa.business.im.constant.ImConstants;
import com.dornevik.pifa.business.im.entity.ConversationEntity;
import com.dornevik.pifa.business.product.entity.ProductCardEntity;
import com.dornevik.pifa.business.product.goods.GoodsApi;
import com.dornevik.pifa.business.purchase.constant.PurchaseConstants;
import com.dornevik.pifa.business.purchase.entity.ChatShopInfo;
import com.dornevik.pifa.business.shop.api2.ShopRemoteApi;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.ThemedToolbarActivity;
import com.youzan.metroplex.RequestParams;
import com.youzan.mobile.core.request.ApiCallback;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.KeyboardUtils;
import com.youzan.mobile.core.utils.StringUtils;

public class PurchaseImChatActivity extends ThemedToolbarActivity {

    /**
     * One instance is added in handleIntent and removed in onDestroy, so both calls must use this
     * same object.
     */
    private PurchaseImChatCallback chatCallback = new PurchaseImChatCallback();

    private ImChatFragment chatFragment;

    /**
     * These start empty and handleIntent fills them. conversationId stays empty when the shop info
     * carries no name.
     */
    private String shopId = "";
    private String shopUrl = "";
    private String conversationId = "";

    /**
     * Set in onStop and cleared in onResume and onNewIntent. While true, ids delivered by
     * the IM client do not open a conversation.
     */
    private boolean stopped = false;

    private void handleIntent(Intent intent) {

        // A missing Intent and a lack of network both end in the same dialog, before any extra is
        // read.
        if (intent == null || !NetworkUtils.isNetworkAvailable(this)) {
            showNetworkError();
            return;
        }

        ChatShopInfo shopInfo = null;
        // The shop arrives one of two ways. A JSON string under messageCenterAction is checked
        // first; otherwise a Serializable ChatShopInfo is read under messageEntityKey.
        if (intent.hasExtra(PurchaseConstants.messageCenterAction)) {
            String messageCenterAction = intent.getStringExtra(PurchaseConstants.messageCenterAction);
            shopInfo = new Gson().fromJson(messageCenterAction, ChatShopInfo.class);
        } else if(intent.hasExtra(PurchaseConstants.messageEntityKey)) {
            shopInfo = (ChatShopInfo)intent.getSerializableExtra(PurchaseConstants.messageEntityKey);
        }

        // A blank kdt id is handled like a missing shop and also ends in the network dialog.
        if (shopInfo != null && !StringUtils.isBlank(shopInfo.getKdtId())) {
            setToolbarTitle(shopInfo.getShopName());

            shopId = shopInfo.getKdtId();
            // The shop info's name serves as the conversation id. When it is blank,
            // resumeChatSession asks the IM client by shop id instead.
            conversationId = shopInfo.getName();

            final String productId = shopInfo.getGoodsAlias();
            if (!StringUtils.isBlank(productId)) {
                // On the first launch no chat fragment exists yet. The card is sent only if
                // chatFragment is set by the time the request succeeds.
                sendProductCard(productId);
            }

            loadShopUrl();

            // The listener is added before connecting, so callbacks from this connection, such as
            // onAuthSuccess, reach it.
            ImClient.addListener(chatCallback);
            ImClient.connectToServer();

            // onAuthSuccess calls this again only while no chat fragment has been opened.
            resumeChatSession();
        } else {
            showNetworkError();
        }

    }

    private void openConversation(String chatUserId) {
        Bundle bundle = new Bundle();
        // Only conversationId is set, so every other field the fragment receives keeps its
        // default.
        ConversationEntity entity = new ConversationEntity();
        entity.conversationId = chatUserId;
        bundle.putParcelable(ImConstants.CONVERSATION_KEY, entity);

        chatFragment = ImChatFragment.newInstance();

        chatFragment.setArguments(bundle);

        // The timestamp gives each added fragment its own tag, for example "ImChatFragment_"
        // followed by the current milliseconds.
        String tag = "ImChatFragment_" + System.currentTimeMillis();

        addFragmentByTagToStack(R.id.common_fragment_container, chatFragment, tag, false);
    }

    private void sendProductCard(String numIid) {
        GoodsApi goodsApi = new GoodsApi();
        goodsApi.getGoodsItem(this, numIid, new ApiCallback<ProductCardEntity>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(final ProductCardEntity productCard, int code) {
                // When the card is null, or no chat fragment exists yet, nothing is sent and
                // nothing is reported.
                if (productCard != null) {
                    String url = productCard.getUrl();
                    String price = productCard.getPrice();
                    String title = productCard.getTitle();
                    String desc = productCard.getDesc();
                    if (chatFragment != null) {
                        chatFragment.sendCard(title, url, price, desc);
                    }
                }
            }

            @Override
            public void onPrepare(RequestParams params) {
                super.onPrepare(params);
            }
        });
    }

    private void openShopPage() {
        // loadShopUrl fills shopUrl asynchronously. Tapping the menu before it arrives shows the
        // network dialog instead.
        if (!StringUtils.isBlank(shopUrl)) {
            CustomWebViewActivity.startWithUrl(this, shopUrl);
        } else {
            showNetworkError();
        }
    }

    private void loadShopUrl() {
        ShopRemoteApi shopRemoteApi = new ShopRemoteApi();
        shopRemoteApi.getShopUrl(this, shopId, new com.youzan.mobile.core.api.ApiCallback<String>() {
            @Override
            public void onSuccess(String url, int code) {
                // Only success stores the URL, so after a failure shopUrl stays empty.
                shopUrl = url;
            }
        });

    }

    private void showNetworkError() {
        // This can be reached from IM callbacks such as onRequestConversationIdFailed after the
        // window has gone, which raises BadTokenException.
        try {
            DialogUtils.newThemedBuilder(this)
                    .content(R.string.im_net_fail)
                    .positiveText(R.string.pf_ok)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // Confirming the dialog closes the whole chat screen, whatever the
                            // error was.
                            finish();
                        }
                    })
                    .show();
        } catch (WindowManager.BadTokenException e) {
            // the dialog could not be shown; nothing else to do
        }
    }

    private void startChatSession() {
        resumeChatSession();
    }

    private void resumeChatSession() {
        // Example: with conversationId "", the IM client is asked by shopId and the answer arrives
        // in onReceiveConversationId. A non-blank id opens at once.
        if (StringUtils.isBlank(conversationId)) {
            ImClient.requestConversationByShop(shopId);
        } else {
            openConversation(conversationId);
        }
    }

    @Override
    public void onBackClicked() {
        // chatFragment is still null when back comes before a conversation has opened. The
        // activity then simply finishes.
        if (this.chatFragment != null) {
            KeyboardUtils.hideKeyboard(this, this.chatFragment.getInputEdit());
            if (this.chatFragment.isMessageAdded()) {
                setResult(RESULT_OK);
            }
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.chatFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        handleIntent(getIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_chat, menu);

        // Returning true shows the inflated menu without calling super.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addListener call in handleIntent.
        ImClient.removeListener(chatCallback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean removeEvent = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (this.chatFragment != null && this.chatFragment.isEmojiShowing()) {
                    this.chatFragment.lazyLoad();
                } else {
                    this.onBackClicked();
                }
                removeEvent = true;
                break;
            default:
                break;
        }

        // Back is always consumed, and other keys go to the default handling.
        return removeEvent || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Cleared before the new Intent is handled, so ids from the IM client can still open a
        // conversation, and an id carried in the Intent opens directly.
        stopped = false;
        handleIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.menu_into_shop) {
            openShopPage();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is requested again on resume. Any conversation id that arrived while stopped has
        // already been dropped.
        stopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    protected int getThemeRes() {
        return R.style.LightNoDisplayTheme;
    }


    private class PurchaseImChatCallback extends ImListenerAdapter {

        @Override
        public void onRequestConversationIdFailed() {
            super.onRequestConversationIdFailed();
            // A failed conversation request shows the same dialog, so confirming it finishes the
            // activity.
            showNetworkError();
        }

        @Override
        public void onReceiveConversationId(final String chatUserId) {
            // While stopped the id is not stored, so it is never opened later.
            if (!stopped) {
                openConversation(chatUserId);
            }
        }

        @Override
        public void onAuthSuccess() {
            // An auth success reruns the session start only while no chat fragment is open.
            if (chatFragment == null) {
                startChatSession();
            }
        }

    }
}
