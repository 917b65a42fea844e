/*
 * Drives one screen that either creates a marketing campaign or edits an existing one, and
 * onViewBound chooses the mode by whether a serialized campaign arrived in the arguments. Selected
 * products live in the shared MarketingCache map, and the registered receiver copies that map into
 * the products list and updates the product hint whenever the refresh action arrives. The
 * rich-text detail comes back through onActivityResult and is stored on campaign. On save, the
 * title, top flag and comma-joined product ids are copied onto campaign and sent to the create or
 * edit API. Each successful create, edit or delete broadcasts a list refresh and finishes the host
 * activity.
 */
package com.dornevik.pifa.business.marketing.ui.marketing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.marketing.api.MarketingApi;
import com.dornevik.pifa.business.marketing.broadcast.MarketingIntents;
import com.dornevik.pifa.business.marketing.entity.MarketingCampaign;
import com.dornevik.pifa.business.marketing.manager.MarketingCache;
import com.dornevik.pifa.business.product.entity.GoodsItemEntity;
import com.dornevik.pifa.business.product.entity.GoodsListEntity;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.components.editor.RichEditorActivity;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;
import com.youzan.mobile.core.api.ApiCallback;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 营销活动创建页面
 *
 */
public class MarketingCampaignCreateOrEditFragment extends BaseFragment {



    /**
     * 标题输入框
     */
    @BindView(R.id.marketing_campaign_title_input)
    EditText mCampaignTitleInput;
    /**
     * 置顶开关
     */
    @BindView(R.id.stick_to_shop_top)
    FormLabelSwitchView mStickToTopSwitch;
    /**
     * 营销活动详情编辑
     */
    @BindView(R.id.marketing_campaign_detail_button)
    FormLabelButtonView mCampaignDetailButton;
    /**
     * 营销活动商品选择
     */
    @BindView(R.id.marketing_campaign_product_button)
    FormLabelButtonView mCampaignProductButton;

    /**
     * Shown only in create mode. showCreateView and loadCampaignDetail toggle it against the edit
     * view, so one is VISIBLE and the other GONE.
     */
    @BindView(R.id.campaign_create_button_view)
    View mCampaignCreateButtonView;
    @BindView(R.id.campaign_edit_view)
    View mCampaignProductEditView;
    /**
     * Read by saveCampaign and readyToCampaignProduct. registerProductReceiver creates it empty,
     * the receiver refills it through showSelectedProducts, and loadSelectedProducts replaces it
     * outright with the server list.
     */
    private List<GoodsItemEntity> products;
    /**
     * After onViewBound this is never null. Create mode gets a fresh MarketingCampaign, and
     * loadCampaignDetail2 can swap it for the server copy.
     */
    private MarketingCampaign campaign;

    public MarketingCampaignCreateOrEditFragment(){}

    public static MarketingCampaignCreateOrEditFragment newInstance() {
        return new MarketingCampaignCreateOrEditFragment();
    }

    /**
     * Deletes on the server by activity id. On success it toasts, asks the campaign list to
     * refresh through a local broadcast and closes the host activity; only the success path is
     * handled here.
     */
    private void deleteCampaign(MarketingCampaign campaign){
        MarketingApi marketingApi = new MarketingApi();
        marketingApi.deleteCampaign(activity, campaign.getActivityId(), new ApiCallback<String>() {
            @Override
            public void onSuccess(String s, int i) {
                showToast(R.string.marketing_campaign_delete_success);
                sendLocalIntent(MarketingIntents.createCampaignListRefreshIntent());
                activity.finish();
            }
        });
    }

    /**
     * Copies the given list into this.products and shows its size in the product hint; for
     * example, three items format the unit string with "3". On null or empty input only the hint
     * is reset to the tip and this.products is left as it was, which is why the receiver clears
     * the list itself before passing null.
     */
    private void showSelectedProducts(ArrayList<GoodsItemEntity> products){
        if(products==null || products.isEmpty()){
            mCampaignProductButton.setItemTextHint(R.string.marketing_campaign_product_tip);
        }else{
            this.products.clear();
            this.products.addAll(products);
            int size = this.products.size();
            String tip = activity.getResources().getString(R.string.product_num_unit_format);
            mCampaignProductButton.setItemTextHint(String.format(tip, size + ""));
        }
    }

    private void registerProductReceiver(){

        products = new ArrayList<>();
        // Starts from an empty list and an empty cache, so products picked on an earlier visit are
        // not carried into this screen.
        MarketingCache.clearProducts();

        BroadcastReceiver receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The intent carries no data; the cache map is the source. Its keys are product
                // ids, so each product appears once, and the list order follows the HashMap rather
                // than the order of selection.
                HashMap<Long, GoodsItemEntity> pMap = MarketingCache.productsById;
                if(pMap.isEmpty()){
                    products.clear();
                    // An empty map means every product was deselected, so the list is cleared here
                    // and the hint goes back to the tip.
                    showSelectedProducts((ArrayList<GoodsItemEntity>)null);
                }else{
                    ArrayList<GoodsItemEntity> pList = new ArrayList<>();
                    for(Long key : pMap.keySet()){
                        pList.add(pMap.get(key));
                    }
                    showSelectedProducts(pList);
                }
            }
        };

        // Only intents with this action string reach the receiver.
        registerReceiver(receiver, "com.dornevik.pifa.marketing.shop.dynamic.refresh.selected.product");
    }


    private void showCreateView(){
        mCampaignCreateButtonView.setVisibility(View.VISIBLE);
        mCampaignProductEditView.setVisibility(View.GONE);
    }
    /**
     * Fills the edit-mode form from the argument copy: title, top switch and, when content exists,
     * the 'has set' hint on the detail button. Products are not shown here; they come from the
     * separate API calls.
     */
    private void loadCampaignDetail(){
        mCampaignCreateButtonView.setVisibility(View.GONE);
        mCampaignProductEditView.setVisibility(View.VISIBLE);
        mCampaignTitleInput.setText(campaign.getTitle());
        mStickToTopSwitch.setSwitchChecked(campaign.isTop());

        if(!StringUtils.isEmpty(campaign.getContent())){
            mCampaignDetailButton.setItemTextHint(R.string.has_set);
        }
    }

    /**
     * Sends the fields as string parameters, where goods_ids is the list built in saveCampaign.
     * The string result is passed to the success screen as marketing_campaign_id, then the list
     * refresh is broadcast and the activity finishes.
     */
    private void createCampaign(){

        HashMap<String,String> data = new HashMap<>();
        data.put("title",campaign.getTitle());
        data.put("content",campaign.getContent());
        data.put("is_top",campaign.getTopFlag());
        data.put("goods_ids",campaign.getGoodsIds());

        MarketingApi marketingApi = new MarketingApi();
        marketingApi.createCampaign(activity, data, new ApiCallback<String>() {
            @Override
            public void onSuccess(String s, int i) {
                Bundle args = new Bundle();
                args.putString("marketing_campaign_id", s);
                startActivityClass(MarketingCampaignCreateSuccessActivity.class,args);
                sendLocalIntent(MarketingIntents.createCampaignListRefreshIntent());
                activity.finish();
            }
        });
    }

    /**
     * Uses the same parameters as createCampaign plus activity_id, which names the campaign being
     * edited. Success only refreshes the list and finishes.
     */
    private void  updateCampaign(){
        HashMap<String,String> data = new HashMap<>();
        data.put("title",campaign.getTitle());
        data.put("activity_id",campaign.getActivityId());
        data.put("content",campaign.getContent());
        data.put("is_top",campaign.getTopFlag());
        data.put("goods_ids",campaign.getGoodsIds());

        MarketingApi marketingApi = new MarketingApi();
        marketingApi.editCampaign(activity, data, new ApiCallback<String>() {
            @Override
            public void onSuccess(String s, int i) {
                sendLocalIntent(MarketingIntents.createCampaignListRefreshIntent());
                activity.finish();
            }
        });
    }

    /**
     * Fetches the full campaign by id and replaces the argument copy, so later saves, edits and
     * previews use the server fields. The hint shows the server's goods count rather than the
     * local list size.
     */
    private void loadCampaignDetail2(){
        MarketingApi marketingApi = new MarketingApi();
        marketingApi.getCampaign(activity, campaign.getActivityId(), new ApiCallback<MarketingCampaign>() {
            @Override
            public void onSuccess(MarketingCampaign result, int i) {
                if(result!=null){
                    campaign = null;
                    campaign = result;
                    String tip = activity.getResources().getString(R.string.product_num_unit_format);
                    mCampaignProductButton.setItemTextHint(String.format(tip, result.getGoodsCount()));
                }
            }
        });
    }

    /**
     * Reads MarketingCache.activityId, so onViewBound must set it first. The cache is rebuilt
     * keyed by getNumIid, and duplicate ids collapse to one entry in the map. The product hint is
     * not updated here.
     */
    private void loadSelectedProducts(){
        MarketingApi marketingApi = new MarketingApi();
        marketingApi.findJoinedGoods(activity, MarketingCache.activityId, new ApiCallback<GoodsListEntity>() {
            @Override
            public void onSuccess(GoodsListEntity goodsListEntity, int i) {
                MarketingCache.clearProducts();
                products = goodsListEntity.getItems();
                for(GoodsItemEntity p : products){
                    MarketingCache.productsById.put(p.getNumIid(),p);
                }

            }
        });
    }

    /**
     * The receiver is registered and the cache reset before anything else, so the cache fill from
     * loadSelectedProducts, which arrives later, is not wiped. Create mode sets the cache activity
     * id to "0". Edit mode uses the campaign's id and starts three loads: the form fill, the full
     * campaign fetch and the joined goods.
     */
    @Override
    public void onViewBound(View view) {

        registerProductReceiver();

        Bundle args = getArguments();
        if(args!=null){
            campaign = (MarketingCampaign) args.getSerializable("marketing_campaign_entity");
        }

        if(campaign==null){
            campaign = new MarketingCampaign();
            MarketingCache.activityId = "0";
            showCreateView();
        }else{
            MarketingCache.activityId = campaign.getActivityId();
            loadCampaignDetail();
            loadCampaignDetail2();
            //load data from api
            loadSelectedProducts();
        }

    }

    /**
     * Asks for confirmation first. The campaign passed on confirm is the current one, which may
     * already be the server copy.
     */
    @OnClick(R.id.campaign_delete)
    void deleteMarketingCampaignDialog(){
        DialogUtils.showConfirmCallback(activity, R.string.marketing_campaign_delete_tip_2, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                deleteCampaign(campaign);
            }
        });
    }
    /**
     * An empty title or an empty product list shows a message dialog and stops. The title and top
     * switch are written onto campaign before the product check, so they stay set even when that
     * check fails. isCreate chooses between the create and edit API.
     */
    void saveCampaign(boolean isCreate){
        String campaignTitle = mCampaignTitleInput.getEditableText().toString();
        if(StringUtils.isEmpty(campaignTitle)){
            DialogUtils.showMessageDialog(activity, R.string.marketing_campaign_title_hint);
            return;
        }

        campaign.setTitle(campaignTitle);
        campaign.setTop(mStickToTopSwitch.isSwitchChecked());
        if(products==null || products.isEmpty()){
            DialogUtils.showMessageDialog(activity, R.string.marketing_campaign_product_hint);
            return;
        }

        // Each id is prefixed with a comma and the first comma is then dropped; for example, ids
        // 11, 22 and 33 give ",11,22,33" and then "11,22,33".
        String productIds = "";
        for(GoodsItemEntity product : products){
            productIds += ",";
            productIds += product.getNumIid();
        }
        productIds = productIds.replaceFirst(",","");
        campaign.setGoodsIds(productIds);

        if(isCreate){
            createCampaign();
        }else{
            updateCampaign();
        }
    }

    /**
     * Button in the create-mode view.
     */
    @OnClick(R.id.marketing_campaign_create_done_button)
    void gotoCreateMarketintCampaignPage() {
        saveCampaign(true);
    }

    /**
     * Button in the edit-mode view.
     */
    @OnClick(R.id.campaign_save)
    void gotoEditMarketintCampaignPage() {
        saveCampaign(false);
    }

    /**
     * Opens campaign.getActivityUrl() in the in-app web view with a fixed preview title.
     */
    @OnClick(R.id.marketing_campaign_preview_button)
    void gotoMarketingCampaignWebPage() {
        CustomWebViewActivity.startWithFixedTitle(activity,
                true,
                activity.getResources().getString(R.string.marketing_campaign_preview),
                campaign.getActivityUrl()
        );
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_marketing_campaign_create;
    }

    /**
     * Left empty because all loading starts from onViewBound.
     */
    @Override
    protected void loadData() {

    }

    /**
     * The request is started on the host activity, so its result arrives at the activity's
     * onActivityResult, and this fragment's handler sees it only when the activity passes it on.
     */
    @OnClick(R.id.marketing_campaign_detail_button)
    void readyToCampaignDetailEdit(){
        String defaultHtml = campaign.getContent();
        Intent intent = new Intent(activity, RichEditorActivity.class);
        intent.putExtra("DEFAULT_HTML", defaultHtml);
        intent.putExtra("EXTRA_PAGE_TITLE",
                activity.getResources().getString(R.string.marketing_campaign_detail));
        intent.putExtra("EXTRA_INPUT_HINT",
                activity.getResources().getString(R.string.marketing_campaign_detail_hint));
        // 161: rich text editor request code
        activity.startActivityForResult(intent, 161);
    }

    /**
     * With no products the chooser screen opens; otherwise the screen listing the current
     * selection opens. Neither screen is given arguments.
     */
    @OnClick(R.id.marketing_campaign_product_button)
    void readyToCampaignProduct(){
        if(products==null || products.isEmpty()){ //未选择商品
            startActivityClass(CampaignProductChooseActivity.class,null);
        }else { //已经选择商品
            startActivityClass(CampaignProductSelectedActivity.class, null);
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 161: rich text editor request, 177: editing done
        if (161 == requestCode
                    && 177 == resultCode) {

            // Content is overwritten even with an empty result. Non-empty text shows the
            // 'has set' hint; clearing the detail clears that hint.
            if (intent != null) {
                String detail = intent.getStringExtra("RESULT_HTML");
                campaign.setContent(detail);
                if(!StringUtils.isEmpty(detail)){
                    mCampaignDetailButton.setItemTextHint(R.string.has_set);
                }else{
                    mCampaignDetailButton.setItemTextHint("");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves the shared product cache empty once the screen is destroyed.
        MarketingCache.clearProducts();
    }
}
