/*
 * Shows the share screen after a campaign is saved. It reads the campaign id from the arguments,
 * fetches the campaign, then shortens its url and builds the share message. The calls run in the
 * order loadCampaign then lazyLoad, and shareReady becomes true only when the shortening call
 * returns, whether it succeeds or fails. Every button handler does nothing until then, and after
 * that the handlers pass the link, shop name, title, message and logo-based image url to the share
 * helpers or to the clipboard and SMS dispatcher.
 */
package com.dornevik.pifa.business.marketing.ui.marketing;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.main.task.ShortUrlTask;
import com.dornevik.pifa.business.marketing.api.MarketingApi;
import com.dornevik.pifa.business.marketing.entity.MarketingCampaign;
import com.dornevik.pifa.business.marketing.ui.dynamic.ShopDynamicCreateActivity;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.manager.share.ShareLauncher;
import com.youzan.mobile.core.api.ApiCallback;
import com.youzan.mobile.core.api.ApiError;
import com.youzan.ovulaovum.ProgressCallback;
import com.youzan.ovulaovum.ShareDispatcher;
import com.youzan.ovulaovum.model.ClipboardShareInfo;
import com.youzan.ovulaovum.model.ShareInfo;
import com.youzan.ovulaovum.model.SharePlatform;
import com.youzan.ovulaovum.model.SmsShareInfo;

/**
 * 营销活动创建成功页面
 *
 */
public class MarketingCampaignCreateSuccessFragment extends BaseFragment {

    /**
     * Taken from the arguments and used for the single fetch in loadCampaign.
     */
    private String campaignId;
    /**
     * Gates every click, and lazyLoad's callback sets it to true.
     */
    private boolean shareReady;
    private String shareMessage;
    /**
     * Starts as the campaign's full url and is replaced by the short url when shortening succeeds;
     * on error the full url stays.
     */
    private String shareLink;
    private String shopName;
    private String campaignTitle;
    private String shareImageUrl;

    private MarketingCampaign campaign;

    @BindView(R.id.campaign_share_tip_text)
    TextView mCampaignShareTip;

    private EmptyShareListener shareListener;

    /**
     * Ignores start and finish events, giving the share calls a callback object that shows no
     * progress.
     */
    private class EmptyShareListener implements ProgressCallback{

        @Override
        public void onStart() {

        }

        @Override
        public void onFinish() {

        }
    }



    public MarketingCampaignCreateSuccessFragment() {
        shareReady = false;
    }

    public static MarketingCampaignCreateSuccessFragment newInstance() {
        return new MarketingCampaignCreateSuccessFragment();
    }

    /**
     * Fetches the campaign by the id from the arguments. A null result leaves the screen not
     * ready, so all buttons stay inert; the shop name is read from preferences here.
     */
    private void loadCampaign(){
        MarketingApi  marketingApi = new MarketingApi();
        marketingApi.getCampaign(activity, campaignId, new ApiCallback<MarketingCampaign>() {
            @Override
            public void onSuccess(MarketingCampaign campaign, int i) {
                if(campaign!=null){
                    MarketingCampaignCreateSuccessFragment.this.campaign = campaign;
                    shareLink = MarketingCampaignCreateSuccessFragment.this.campaign.getActivityUrl();
                    shopName = ShopPreferences.getShopName();
                    campaignTitle = MarketingCampaignCreateSuccessFragment.this.campaign.getTitle();
                    lazyLoad();
                }
            }
        });
    }

    /**
     * Both callback paths build the message the same way, formatting the share string with shop
     * name, title and link in that order. Only the success path swaps in the shortened link first.
     */
    private void lazyLoad() {
        ShortUrlTask shortUrlTask = new ShortUrlTask();
        shortUrlTask.shortenUrl(activity, shareLink, new ApiCallback<String>() {

            @Override
            public void onSuccess(String url, int code) {
                shareLink = url;
                shareReady = true;
                shareMessage = activity.getResources().getString(R.string.marketing_campaign_share_format);
                shareMessage = String.format(shareMessage, shopName, campaignTitle, shareLink);

            }

            @Override
            public boolean onError(ApiError error) {
                shareReady = true;
                shareMessage = activity.getResources().getString(R.string.marketing_campaign_share_format);
                shareMessage = String.format(shareMessage, shopName, campaignTitle, shareLink);
                
                return true;
            }
        });
    }

    @Override
    public void onViewBound(View view) {
        // Appends the size suffix to the stored shop logo url to form the share image url.
        shareImageUrl = ShopPreferences.getShopLogo() + "!200x200.jpg";
        Bundle args = getArguments();
        if (args != null) {
            campaignId = args.getString("marketing_campaign_id");
            // The presence of this key switches the tip text, whatever value it holds.
            if(args.containsKey("marketing_campaign_share")){
                mCampaignShareTip.setText(R.string.marketing_campaign_share);
            }
        }

        // Created before loadCampaign, so it exists by the time the share buttons can act.
        shareListener = new EmptyShareListener();
        loadCampaign();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_marketing_campaign_create_success;
    }

    @Override
    protected void loadData() {

    }

    /**
     * Passes the loaded campaign to the dynamic-creation screen, with a flag marking the dynamic
     * as being for a campaign.
     */
    @OnClick(R.id.marketing_campaign_dynamic_button)
    void gotoCreateShopDynamicPage() {
        if (shareReady) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("marketing_campaign_entity", campaign);
            bundle.putBoolean("dynamic_for_campaign", true);
            startActivityClass(ShopDynamicCreateActivity.class, bundle);
        }
    }

    @OnClick(R.id.marketing_campaign_preview_button)
    void gotoPreviewCampaignWebPage() {
        if(shareReady){
            CustomWebViewActivity.startWithFixedTitle(activity, true,
                    activity.getResources().getString(R.string.marketing_campaign_preview),
                    campaign.getActivityUrl());
        }
    }

    /**
     * Sends shareMessage as text together with the image url through ShareLauncher.shareWeibo.
     */
    @OnClick(R.id.share_item_sms)
    void gotoShareSms() {
        if (shareReady) {
            ShareLauncher.shareWeibo(activity, shareListener, shareMessage, shareImageUrl, "");
        }
    }

    @OnClick(R.id.share_item_wx_session)
    void gotoShareWXSession() {
        if (shareReady) {
            ShareLauncher.shareWxSessionLink(activity, shareListener, shareLink, shopName, campaignTitle, shareImageUrl, "");
        }
    }

    /**
     * Passes the campaign title twice, where the session share passes the shop name and the title.
     */
    @OnClick(R.id.share_item_wx_timeline)
    void gotoShareWXTimeLine() {
        if (shareReady) {
            ShareLauncher.shareWxTimelineLink(activity, shareListener, shareLink, campaignTitle,
                    campaignTitle, shareImageUrl, "");
        }
    }

    @OnClick(R.id.share_item_qq)
    void gotoShareQQ() {
        if (shareReady) {
            ShareLauncher.shareQq(activity, shareLink, shopName, campaignTitle, shareImageUrl,"");
        }
    }

    @OnClick(R.id.share_item_qzone)
    void gotoShareQZone() {
        if (shareReady) {
            ShareLauncher.shareQzone(activity, shareLink, shopName, campaignTitle, shareImageUrl,"");
        }
    }

    /**
     * Puts shareMessage on the clipboard through the dispatcher with a toast. Exceptions from the
     * dispatcher are printed and otherwise ignored.
     */
    @OnClick(R.id.share_item_copy)
    void shareCopy() {
      if (shareReady) {
        ShareInfo shareInfo = new ClipboardShareInfo();
        shareInfo.setContext(activity);
        shareInfo.setPlatform(SharePlatform.CLIPBOARD);
        shareInfo.setText(shareMessage);
        shareInfo.setShowToast(true);
        shareInfo.setToastText("复制成功");

        try {
          ShareDispatcher.INSTANCE.share(shareInfo);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

  /**
   * Opens SMS with shareMessage as the body; failures are only printed.
   */
  @OnClick(R.id.share_sms) void shareSms() {
    if (shareReady) {
      ShareInfo shareInfo = new SmsShareInfo();
      shareInfo.setContext(activity);
      shareInfo.setPlatform(SharePlatform.SMS);
      shareInfo.setSmsBody(shareMessage);

      try {
        ShareDispatcher.INSTANCE.share(shareInfo);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
