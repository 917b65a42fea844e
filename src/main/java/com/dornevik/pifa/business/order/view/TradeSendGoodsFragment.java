/*
 * Builds the ship-order screen for one trade. onCreate reads the trade id from the arguments and
 * creates a ShipOrderPresenter, which must reach setPresenter before onViewReady calls loadTrade.
 * When the presenter answers with showTrade, the buyer details are filled in and gift and goods
 * rows are added; only unsent items become selectable item views. Row clicks and the select-all
 * container keep selectedItemViews and the select-all checkbox in step. The send button turns the
 * selection, the shipping choice and the logistics inputs into one presenter.sendGoods call, and
 * onShipped closes the screen on success.
 */
package com.dornevik.pifa.business.order.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.order.contract.TradeShipContract;
import com.dornevik.pifa.business.order.entity.Trade;
import com.dornevik.pifa.business.order.entity.TradeGoodsItem;
import com.dornevik.pifa.business.order.entity.TradePrize;
import com.dornevik.pifa.business.order.presenter.ShipOrderPresenter;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.cache.PageUrls;
import com.dornevik.pifa.medium.components.qrcode.CaptureActivity;
import com.dornevik.pifa.medium.view.SendGoodsItemView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 普通订单发货
 *
 * 选择用户购买的商品，填写快递单号和物流公司，确认发货。
 */
public class TradeSendGoodsFragment extends DialogSupportFragment
    implements TradeShipContract.ShipView{
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.fragment_send_goods_radiogroup)
    RadioGroup radioGroup;//需要发货，不需要发货按钮

    /**
     * Tracks whether every unsent item view is selected; updateItemSelection sets it, and
     * onActionChooseAllGoods toggles it.
     */
    @BindView(R.id.fragment_send_goods_layout_goods_choose_all)
    AppCompatCheckBox checkBoxAll;

    /**
     * Tracking number input, filled by typing or by the scan result in onActivityResult; it is
     * blanked before sending when no shipping is needed.
     */
    @BindView(R.id.out_sid)
    EditText trackingNumber;

    /**
     * When checked, sending needs both a company name and a tracking number; when unchecked, the
     * logistics values are blanked before sending.
     */
    @BindView(R.id.need_send_radio_button)
    RadioButton rbNeed;

    /**
     * Shows how many items are already sent; a click asks the presenter to open the express detail
     * page.
     */
    @BindView(R.id.fragment_send_goods_sended_btnview)
    FormLabelButtonView goodsSentView;

    /**
     * Company name input with suggestions from logisticsCompanyNames; at send time its text is
     * matched back to a code.
     */
    @BindView(R.id.out_style_edit)
    AutoCompleteTextView mLogisticsCompanyEdit;

    /**
     * The radio group listener shows this panel for the need-shipping choice and hides it for the
     * other.
     */
    @BindView(R.id.fragment_send_goods_layout_logistics_content)
    View viewNeedContainer;
    @BindView(R.id.not_need_send_view)
    View viewNoNeedContainer;

    /**
     * A click on this container toggles select-all; addGoodsItems also clicks it itself when the
     * order has one item.
     */
    @BindView(R.id.fragment_send_goods_layout_goods_choose_all_container)
    View viewChooseAll;
    @BindView(R.id.fragment_send_goods_seller_note_container)
    View viewSellerContainer;
    @BindView(R.id.fragment_send_goods_sended_container)
    View viewSentProductContainer;
    @BindView(R.id.goods_all_container)
    View viewGoodsAllContainer;
    /**
     * Parent that addGoodsItems appends the item views to.
     */
    @BindView(R.id.fragment_send_goods_layout_goods_container)
    LinearLayout viewGoodsContainer;

    @BindView(R.id.fragment_send_goods_layout_buyer_info_buyername)
    TextView tvBuyerName;
    @BindView(R.id.fragment_send_goods_layout_buyer_info_buyerphone)
    TextView tvBuyerPhone;
    @BindView(R.id.fragment_send_goods_layout_buyer_info_buyeraddress)
    TextView tvBuyerAddress;
    @BindView(R.id.fragment_send_goods_layout_goods_num)
    TextView tvGoodsNum;
    @BindView(R.id.fragment_send_goods_layout_goods_tradeid)
    TextView tvTradeId;
    @BindView(R.id.fragment_send_goods_layout_goods_tradedate)
    TextView tvTradeDate;
    @BindView(R.id.fragment_send_goods_layout_goods_paydate)
    TextView tvPayDate;

    @BindView(R.id.fragment_send_goods_seller_note_container_content)
    TextView tvSellerNote;
    @BindView(R.id.fragment_send_goods_payer_note_container)
    View viewBuyerMessage;
    @BindView(R.id.fragment_send_goods_layout_buyer_info_buyernotecontent)
    TextView tvBuyerMessage;

    //选择的订单集合必然是订单列表的子集
    private HashSet<SendGoodsItemView> selectedItemViews = new HashSet<>();

    /**
     * Both lists are filled from the same resource entries, so index i of the names matches index
     * i of the codes.
     */
    private List<String> logisticsCompanyCodes = new ArrayList<>();
    private List<String> logisticsCompanyNames = new ArrayList<>();

    /**
     * Null until setPresenter runs; every presenter call in this class relies on it being set.
     */
    private TradeShipContract.ShipPresenter presenter;

    /**
     * Holds only unsent items, in list order; it stays null until addGoodsItems runs, which the
     * select-all handler checks for.
     */
    private List<SendGoodsItemView> goodsItemViews;
    /**
     * Count of items with isSend true, added up in addGoodsItems and shown in goodsSentView.
     */
    private int sentCount = 0;

    /**
     * Set at the end of showTrade; until then, focus on the company field does not open the
     * dropdown.
     */
    private boolean dataLoaded = false;

    /**
     * 动态添加订单商品item，已发货的商品只计数
     */
    private void addGoodsItems(List<TradeGoodsItem> goodsList) {
        // With a null list nothing is built and the goods area keeps its layout visibility.
        if(goodsList != null) {
            goodsItemViews = new ArrayList<>();
            for(int i = 0; i < goodsList.size() ; i++){
                        // Sent items get no view; they only raise sentCount.
                        if(goodsList.get(i).isSend()){
                            sentCount++;
                        }else{
                            // Each unsent item gets its own view and click listener; activity must
                            // be non-null here.
                            SendGoodsItemView itemView = new SendGoodsItemView(activity, goodsList.get(i));
                            itemView.setOnClickListener(new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    // A visible checkbox means the row can be toggled; otherwise a
                                    // click only explains why, by matching the row's state text
                                    // against the refunded and refunding strings.
                                    if(((SendGoodsItemView)v).getCheckBoxVisibility() == View.VISIBLE){
                                        ((SendGoodsItemView)v).setChecked(!((SendGoodsItemView)v).isChecked());
                                        updateItemSelection(((SendGoodsItemView)v).isChecked(), ((SendGoodsItemView)v));
                                    } else {
                                        if (activity.getResources().getString(R.string.refunded_success).equals(((SendGoodsItemView) v).getState())) {
                                            DialogUtils.showMessage(activity, R.string.send_goods_refunded_success_notice);
                                        } else if (activity.getResources().getString(R.string.trades_list_filter_refund).equals(((SendGoodsItemView) v).getState())) {
                                            DialogUtils.showMessage(activity, R.string.send_goods_refunding_notice);
                                        }
                                    }
                                }
                            });
                            // The view is both shown and kept in goodsItemViews, so select-all and
                            // the size check in updateItemSelection see it.
                            viewGoodsContainer.addView(itemView);
                            goodsItemViews.add(itemView);
                            //如果默认不能被选中
                            if(!goodsList.get(i).isAllowSend()){
                                // Rows whose item is not allowed to send are put into the selected
                                // set at once, without their checkbox being set.
                                selectedItemViews.add(itemView);
                            }
                        }
            }
            //设置已发货商品数量
            goodsSentView.setText(sentCount + activity.getResources().getString(R.string.unit_a));
            //设置已发货商品区域，如果已发货商品大于0则显示，否则隐藏
            viewSentProductContainer.setVisibility(sentCount > 0 ? View.VISIBLE : View.GONE);
            //订单中只有一个商品时自动全选
            if(1 == goodsList.size()){
                // callOnClick runs the container's click listener, onActionChooseAllGoods, which
                // checks every unsent row; the size test also counts sent items, so a one-item
                // order whose item is already sent has no row to check.
                viewChooseAll.callOnClick();
            }
            viewGoodsAllContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the selected set for one row's new checked state, then checks select-all only when
     * the set size equals the unsent row count; e.g. with 3 rows and 2 selected it stays
     * unchecked, and selecting the third checks it.
     */
    private void updateItemSelection(boolean checked, SendGoodsItemView goodsItemView){
        if(checked){
            selectedItemViews.add(goodsItemView);
        }else{
            selectedItemViews.remove(goodsItemView);
        }
        checkBoxAll.setChecked(selectedItemViews.size() == goodsItemViews.size());

    }


    /// 新建订单发货Fragment
    public static TradeSendGoodsFragment newInstance(String tradeId) {
        // The trade id goes into the arguments under trade_id so onCreate can read it back, also
        // when the system recreates the fragment.
        TradeSendGoodsFragment fragment = new TradeSendGoodsFragment();

            Bundle bundle = new Bundle();
            bundle.putString("trade_id", tradeId);
            fragment.setArguments(bundle);


        return fragment;
    }

    /**
     * Success callback from the presenter: shows a toast, then closes the screen.
     */
    @Override
    public void onShipped() {
        showToast(R.string.send_goods_success );
        finish();
    }

    @Override
    public void showMessage(int messageId) {
        showToast( messageId);
    }

    /**
     * Fills the company lists, sets up suggestions and dropdown behaviour, then moves the initial
     * focus to the tracking number.
     */
    private void initLogisticsCompanyInput(){

        String[] logisticsCompanyArray = activity.getResources().getStringArray(R.array.logistics_company_array);
        for (String str : logisticsCompanyArray){
            // Each array entry is split on commas into code then name, e.g. an entry "7,Name"
            // gives code 7 and name Name; an entry without a comma throws
            // ArrayIndexOutOfBoundsException.
            logisticsCompanyCodes.add(str.split(",")[0]);
            logisticsCompanyNames.add(str.split(",")[1]);
        }
        // Suggestions start after one typed character.
        mLogisticsCompanyEdit.setThreshold(1);

        //适配器 ArrayAdapter 装入包含数据的数组
        ArrayAdapter<String> logisticsCompanyNamesAdapter = new ArrayAdapter<>(activity, R.layout.auto_complete_edit_list_item, logisticsCompanyNames);

        //设置适配器
        mLogisticsCompanyEdit.setAdapter(logisticsCompanyNamesAdapter);
        mLogisticsCompanyEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The dropdown opens on focus only after showTrade has loaded data.
                if (hasFocus && dataLoaded){
                    mLogisticsCompanyEdit.showDropDown();
                }
            }
        });
        mLogisticsCompanyEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // After each edit the list opens again when the field is empty or still focused,
                // so suggestions stay up while typing and come back when the text is cleared.
                if (StringUtils.isEmpty(editable.toString()) || mLogisticsCompanyEdit.isFocused())
                    mLogisticsCompanyEdit.showDropDown();
            }
        });

        // Dropping focus here and focusing the tracking number keeps the company dropdown from
        // opening as the screen appears.
        mLogisticsCompanyEdit.clearFocus();

        trackingNumber.requestFocus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_send_goods;
    }

    /**
     * Fills buyer and trade details; nothing happens while the fragment has no activity.
     */
    private void showTradeInfo(Trade forder){
        if(activity != null){
            String receiverFormat = getString(R.string.pf_trades_buyer);
            tvBuyerName.setText(String.format(receiverFormat, forder.getReceiverName()));
            tvBuyerPhone.setText(forder.getReceiverMobile());
            // Address parts are joined without separators and nulls are skipped; e.g. state A,
            // city null, district C and address D give ACD.
            String addressStr = "";
            addressStr += (forder.getReceiverState() != null ? forder.getReceiverState() : "");
            addressStr += (forder.getReceiverCity() != null ? forder.getReceiverCity() : "");
            addressStr += (forder.getReceiverDistrict() != null ? forder.getReceiverDistrict() : "");
            addressStr += (forder.getReceiverAddress() != null ? forder.getReceiverAddress() : "");
            tvBuyerAddress.setText(addressStr);

            tvSellerNote.setText(forder.getTradeMemo());
            // The seller note block is hidden when the memo is empty, while the buyer message
            // block below is only ever made visible here.
            viewSellerContainer.setVisibility(StringUtils.isEmpty((forder.getTradeMemo())) ? View.GONE : View.VISIBLE);
            tvGoodsNum.setText(String.format(activity.getResources().getString(R.string.send_goods_goods_num), forder.getNum()));
            tvTradeId.setText(String.format(activity.getResources().getString(R.string.send_goods_trade_number), forder.getTid()));
            tvTradeDate.setText(String.format(activity.getResources().getString(R.string.send_goods_trade_date), forder.getCreated()));
            tvPayDate.setText(String.format(activity.getResources().getString(R.string.send_goods_pay_date), forder.getPayTime()));
            if(!StringUtils.isEmpty(forder.getBuyerMessage())){
                viewBuyerMessage.setVisibility(View.VISIBLE);
                tvBuyerMessage.setText(forder.getBuyerMessage());
            }
        }
    }

    /**
     * Forwards the contract's loading callbacks to the base fragment's loading display.
     */
    @Override
    public void showLoading17() {
        showLoading();
    }

    @Override
    public void hideLoading17() {
        hideLoading();
    }


    /**
     * Stores the presenter; setPresenter delegates here after a cast.
     */
    public void attachPresenter(TradeShipContract.ShipPresenter presenter) {

        this.presenter = presenter;
    }


    /**
     * Sets up the toolbar, asks the presenter for the trade, prepares the logistics input and
     * switches the two shipping panels with the radio group. The presenter must already be
     * attached, or loadTrade throws NullPointerException.
     */
    @Override
    protected void onViewReady(View rootView, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.pf_trades_send_goods);
        setupToolbar(mToolbar);

        // loadTrade is requested before the inputs are set up; dataLoaded keeps the dropdown
        // closed on focus until showTrade has run.
        presenter.loadTrade();
        initLogisticsCompanyInput();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id leaves both panels as they are.
                switch (checkedId){
                    case R.id.need_send_radio_button:
                        viewNeedContainer.setVisibility(View.VISIBLE);
                        viewNoNeedContainer.setVisibility(View.GONE);

                        break;
                    case R.id.not_need_send_radio_button:
                        viewNoNeedContainer.setVisibility(View.VISIBLE);
                        viewNeedContainer.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    @Override
    protected void onViewDestroyed() {

    }

    @Override
    protected void initData() {


    }



    /**
     * Builds one item list with gifts first and the trade's goods after them, then hands it to
     * addGoodsItems.
     */
    @Override
    public void showTrade(Trade tradeItem) {
        showTradeInfo(tradeItem);

        List<TradeGoodsItem> items = new ArrayList<>();
        //有赠品时,数据格式和商品一样
        if(tradeItem.getTradePrizeLsit() != null && !tradeItem.getTradePrizeLsit().isEmpty()){
            //有赠品,添加赠品信息
            List<TradePrize> prizes = tradeItem.getTradePrizeLsit();
            for(TradePrize prize : prizes){
                // Each gift is copied into a TradeGoodsItem flagged as a prize, with its notice in
                // the sku properties field, so it goes through the same row building as goods.
                TradeGoodsItem item = new TradeGoodsItem();
                item.setOid(prize.oid);
                item.setTitle(prize.title);
                item.setPicthumbpath(prize.picThumbPath);
                item.setAllowSend(prize.allowSend);
                item.setIsSend(prize.isSend);
                item.setIsPrize(true);
                item.setSkupropertiesname(prize.prizeNotice);
                items.add(item);
            }
        }

        // A null goods list throws NullPointerException here, even when gifts were found.
        items.addAll(tradeItem.getTradeGoodsListItems());

        addGoodsItems(items);

        dataLoaded = true;
    }

    @Override
    public void showExpressDetail(String tid) {
        // Opens the express detail page for the trade id in the in-app web view.
        CustomWebViewActivity.startWithUrl(activity, PageUrls.WholesaleUrls.getExpressDetailUrl(tid));
    }

    @Override
    public void showError(String errorInfo) {
        showToastMessage(errorInfo);
    }

    /**
     * Flips select-all first, then applies its new state to every unsent row and to the selected
     * set; e.g. with 2 rows and select-all off, one click checks it and selects both rows.
     */
    @OnClick(R.id.fragment_send_goods_layout_goods_choose_all_container)
    void onActionChooseAllGoods() {
        checkBoxAll.setChecked(!checkBoxAll.isChecked());

        if(goodsItemViews != null && goodsItemViews.size() > 0){
            for(int i = 0; i < goodsItemViews.size(); i++){
                goodsItemViews.get(i).setChecked(checkBoxAll.isChecked());
                if(checkBoxAll.isChecked()){
                    selectedItemViews.add(goodsItemViews.get(i));
                }else{
                    selectedItemViews.remove(goodsItemViews.get(i));
                }
            }
        }
    }

    @OnClick(R.id.fragment_send_goods_sended_btnview)
    void onActionShowGoodsLogistics(){
        presenter.openExpressDetail();
    }

    /**
     * Request code 0 is the one onActivityResult checks for the scan result.
     */
    @OnClick(R.id.scan_qrcode)
    void onActionScanLogisticsNumber(){
        openActivity(CaptureActivity.class, 0);
    }

    /**
     * Checks the selection and the logistics inputs, builds the id list and the code values, then
     * calls presenter.sendGoods.
     */
    @OnClick(R.id.send_goods_button)
    void onActionSendGoods() {
        if (selectedItemViews == null ||selectedItemViews.size() == 0) {
            DialogUtils.showMessage(activity, R.string.send_goods_no_choose_notice);
        } else {
            // Each id is added with a leading comma that substring(1) drops later; HashSet order
            // means the ids come out in no fixed order.
            String tradeItemIds = "";
            for(SendGoodsItemView goodsView : selectedItemViews){
                // Rows whose view reports isSend are left out of the ids.
                if(!goodsView.isSend()){
                    tradeItemIds += ("," + goodsView.getOid());
                }
            }
            // Two fixed ids always follow the selected ones, so the string is never empty before
            // substring; e.g. oids 11 and 12 give 11,12,YZTID__64,YZTID__63.
            tradeItemIds += ",YZTID__64,YZTID__63";
            tradeItemIds = tradeItemIds.substring(1);
            String outStyleName = mLogisticsCompanyEdit.getEditableText().toString();
            String trackingNumberStr = trackingNumber.getText().toString();
            // Only the need-shipping choice requires both a company name and a tracking number.
            if (rbNeed.isChecked() && (StringUtils.isEmpty(outStyleName) || StringUtils.isEmpty(trackingNumberStr))) {
                DialogUtils.showMessage(activity, R.string.send_goods_no_outstyle_notice);
            } else {
                // Default code kept when the typed name matches no list entry; the loop does not
                // stop at a match, so the last matching name wins.
                String mLogisticsCompanyCode = "41";
                for (int i = 0; i < logisticsCompanyNames.size(); i++) {
                    if (logisticsCompanyNames.get(i).equals(outStyleName)) {
                        mLogisticsCompanyCode = logisticsCompanyCodes.get(i);
                    }
                }
                //初始化
                String codeStr = "0";
                // Without shipping, the tracking number, company code and name are blanked and
                // codeStr becomes 1; with shipping it stays 0.
                if (!rbNeed.isChecked()){
                    trackingNumberStr = "";
                    //物流公司编号
                    mLogisticsCompanyCode ="0";
                    //物流公司名称
                    outStyleName = "";
                    codeStr = "1";
                }
                presenter.sendGoods(tradeItemIds, codeStr, mLogisticsCompanyCode, trackingNumberStr, outStyleName);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 扫描二维码/条码回传
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // The scanned text is read from the scan_result extra and replaces the tracking
            // number.
            if (data != null) {
                String content = data.getStringExtra("scan_result");
                trackingNumber.setText(content);
            }
        }
    }

    /**
     * Reads trade_id, or an empty string when it is absent, and creates the presenter; with no
     * arguments no presenter is created here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            String tradeId;
            tradeId = bundle.getString("trade_id", "");
            new ShipOrderPresenter(this,tradeId);
        }
    }



    @Override
    public void setPresenter(Object presenter) {
        // Throws ClassCastException for anything that is not a TradeShipContract.ShipPresenter.
        attachPresenter((TradeShipContract.ShipPresenter)presenter);
    }




}
