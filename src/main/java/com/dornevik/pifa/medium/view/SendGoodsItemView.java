/*
 * Builds one row of a send-goods list from a TradeGoodsItem: picture, title, SKU, optional remark,
 * and price and quantity for items that are not prizes. The row also has a checkbox that is shown
 * and enabled only when the item allows sending, and a state label shown for refund states.
 * Callers read the check state, oid and state string back. They can also change the checkbox
 * visibility, check state and label visibility afterwards.
 */
package com.dornevik.pifa.medium.view;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.order.entity.TradeGoodsItem;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.yzimg.YzImgView;

public class SendGoodsItemView extends FrameLayout {
    private TradeGoodsItem goods;
    private AppCompatCheckBox checkBox;
    private TextView sendedView;
    private String oid;

    /**
     * Inflates no layout and stores no item; only the item constructor sets up the child views the
     * accessors use.
     */
    public SendGoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SendGoodsItemView(Context context, TradeGoodsItem goods) {
        super(context);

        this.goods = goods;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching so that it is added only at the end, after every child has
        // been filled.
        View view = inflater.inflate(R.layout.layout_sendgoods_goods_view, this, false);

        checkBox = (AppCompatCheckBox) view.findViewById(R.id.layout_sendgoods_goods_checkbox);
        YzImgView imgView = (YzImgView) view.findViewById(R.id.layout_sendgoods_goods_img);
        TextView title = (TextView) view.findViewById(R.id.layout_sendgoods_goods_title);
        TextView sku = (TextView) view.findViewById(R.id.layout_sendgoods_goods_sku);
        TextView priceView = (TextView) view.findViewById(R.id.layout_sendgoods_goods_price);
        TextView numView = (TextView) view.findViewById(R.id.layout_sendgoods_goods_num);
        TextView remarkView = (TextView) view.findViewById(R.id.goods_remark);
        sendedView = (TextView) view.findViewById(R.id.layout_sendgoods_goods_sended);
        imgView.loadUrl(goods.getPicThumbPath());

        String goodsRemarkFormatString = context.getString(R.string.pf_trades_goods_remark);
        String goodsRemark = goods.getGoodsRemark();
        // A null or empty remark hides the remark line. Otherwise the remark fills the format
        // string, e.g. remark "gift wrap" goes into pf_trades_goods_remark.
        if (StringUtils.isEmpty(goodsRemark)) {
            remarkView.setVisibility(View.GONE);
        } else {
            remarkView.setVisibility(VISIBLE);
            remarkView.setText(String.format(goodsRemarkFormatString, goodsRemark));
        }

        title.setText(goods.getTitle());
        // Prize items get no price or quantity text, and their SKU uses the prize tip colour
        // instead of the normal tip colour.
        if (!goods.isPrize()) {
            String priceFormatString = context.getString(R.string.trades_total_price);
            String numFormatString = context.getString(R.string.trades_send_goods_number);

            priceView.setText(String.format(priceFormatString, goods.getPrice()));
            numView.setText(String.format(numFormatString, goods.getNum()));
            sku.setTextColor(context.getResources().getColor(R.color.pf_text_tip));
        } else {
            sku.setTextColor(context.getResources().
                    getColor(R.color.trade_prize_tip_color));
        }

        sku.setText(goods.getSkupropertiesname());

        // The label shows only when the state string exactly equals one of two localized strings,
        // e.g. a state equal to getString(refunded_success) gives VISIBLE. Any other state, null
        // included, gives GONE.
        sendedView.setVisibility(
                (context.getString(R.string.refunded_success).equals(goods.getStateStr()) ||
                        context.getString(R.string.trades_list_filter_refund).equals(goods.getStateStr()))
                        ? View.VISIBLE : View.GONE);
        sendedView.setText(goods.getStateStr());

        // A disallowed item gets INVISIBLE, which keeps its space, while
        // setCheckBoxVisibility(false) uses GONE, which collapses it.
        checkBox.setVisibility(goods.isAllowSend() ? View.VISIBLE : View.INVISIBLE);
        checkBox.setEnabled(goods.isAllowSend());

        // Cached once here; getOid does not re-read the item.
        oid = goods.getOid();

        addView(view);
    }

    /**
     * Reads the item's own flag, not the label visibility that setGoodsSend changes.
     */
    public boolean isSend() {
        return goods.isSend();
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public int getCheckBoxVisibility() {
        return checkBox.getVisibility();
    }

    public String getOid() {
        return oid;
    }

    public String getState() {
        return goods.getStateStr();
    }

    public void setCheckBoxVisibility(boolean visibility) {
        checkBox.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void setChecked(boolean isChecked) {
        checkBox.setChecked(isChecked);
    }

    /**
     * Overrides the refund-based visibility chosen in the constructor; the label text stays the
     * state string.
     */
    public void setGoodsSend(boolean send) {
        sendedView.setVisibility(send ? VISIBLE : GONE);
    }
}
