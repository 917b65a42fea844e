/*
 * A layout for editing one SKU row: tag, price and stock fields, plus the SKU's ids and list
 * position kept as plain fields. Text getters return the trimmed field text. The tag passes
 * through parseTagText on the way in and has its separators stripped on the way out. When onClick
 * receives removeBtn, it plays a remove animation on skuItemLayout and hides that layout once the
 * animation ends.
 */
package com.dornevik.pifa.business.product.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dornevik.pifa.R;

public class GoodsSkuEditLayout extends LinearLayout implements View.OnClickListener {

    ImageButton removeBtn;
    private RelativeLayout skuItemLayout;
    private EditText tagEdt;
    private EditText priceEdt;
    private EditText stockEdt;
    private String skuOutId;
    private long skuId;
    private int position;

    private OnRemoveSkuLayoutListener removeSkuLayoutListener;
    private Context context;
    Handler handler;

    protected GoodsSkuEditLayout() {
        super(null);
    }

    /**
     * Splits on ';'. For each entry, it keeps the fourth part when the entry splits into exactly
     * four on ':', replacing what was collected so far, and otherwise appends the whole entry. So
     * "a:b:c:Red;Large" gives "RedLarge", while "x;a:b:c:Red" gives "Red". The else branch runs
     * only when every ';' part is empty, as in ";;", which is then returned whole.
     */
    private String parseTagText(String tagText) {
        String rightTagText = "";
        String[] leftTagArray = tagText.split(";");
        if (leftTagArray.length > 0) {
            for (String leftTagEntry : leftTagArray) {
                String[] entryArray = leftTagEntry.split(":");
                if (entryArray.length == 4) {
                    rightTagText = entryArray[3];
                } else {
                    rightTagText += leftTagEntry;
                }
            }
        } else {
            String[] entryArray = tagText.split(":");
            if (entryArray.length == 4) {
                rightTagText = entryArray[3];
            } else {
                rightTagText += tagText;
            }
        }
        return rightTagText;
    }

    public int getPosition() {
        return position;
    }

    public String getPriceText() {
        return priceEdt.getText().toString().trim();
    }

    public long getSkuId() {
        return skuId;
    }

    public String getSkuOutId() {
        return skuOutId;
    }

    public String getStockText() {
        return stockEdt.getText().toString().trim();
    }

    public String getTagText() {
        // Removes every ':', ';' and ',' after trimming; the first two are the separators
        // parseTagText splits on.
        return tagEdt.getText().toString().trim().replace(":", "").replace(";", "").replace(",", "");
    }

    @Override
    public void onClick(View v) {
        if (v == removeBtn) {
            Animation appearAnimation = AnimationUtils.loadAnimation(
                    this.context, R.anim.goods_sku_item_remove);
            appearAnimation
                    .setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // A row that is already hidden or invisible is left as it is.
                            if (skuItemLayout.getVisibility() == View.VISIBLE) {
                                skuItemLayout.setVisibility(View.GONE);
                            }
                        }
                    });

            skuItemLayout.startAnimation(appearAnimation);
        }

    }

    public void setOnRemoveSkuLayoutListener(
            OnRemoveSkuLayoutListener removeSkuLayoutListener) {
        this.removeSkuLayoutListener = removeSkuLayoutListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPriceText(String text) {
        priceEdt.setText(text);
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setSkuOutId(String skuOutId) {
        this.skuOutId = skuOutId;
    }

    public void setStockText(String text) {
        stockEdt.setText(text);
    }

    public void setTagHintText(String hintText) {
        tagEdt.setHint(hintText);
    }

    public void setTagText(String tagText) {
        tagEdt.setText(parseTagText(tagText));
    }

    public static interface OnRemoveSkuLayoutListener {
    }

}
