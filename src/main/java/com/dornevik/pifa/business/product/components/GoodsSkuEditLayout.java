/*
 * Edits one SKU row, made up of a tag, a price and a stock field, plus a remove button that
 * animates the row out. The row also carries skuId, skuOutId and position for its owner. The text
 * getters trim their input, and the tag setter shows only the display part of a stored tag string.
 * When the removal animation ends, the row sends an empty message 1 to its handler.
 */
package com.dornevik.pifa.business.product.components;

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

    private long skuId;

    private String skuOutId;

    private int position;

    private EditText tagEdit;

    private EditText priceEdit;

    private EditText stockEdit;

    private ImageButton removeButton;

    private RelativeLayout rowLayout;

    private OnRemoveSkuLayoutListener removeListener;

    private Context context;

    private Handler handler;

    protected GoodsSkuEditLayout() {
        super(null);
    }

    /**
     * 获取规格型号标签文本，去除其中的特殊字符“:;,”
     */
    public String getTagText() {
        // Removes ':', ';' and ',', the separators extractTagName splits on, so " red:L; " becomes
        // "redL".
        return tagEdit.getText().toString().trim().replace(":", "").replace(";", "").replace(",", "");
    }

    public void setTagText(String tag) {
        tagEdit.setText(extractTagName(tag));
    }

    /**
     * 获取分割后每一列的数据
     * @param realTag           原始分割文本
     */
    private String extractTagName(String realTag) {

        // Each ';' part that splits into exactly four ':' fields replaces the result with its
        // fourth field, and other parts are appended. So "1:2:3:Red" gives "Red", "a;b" gives
        // "ab", "x;1:2:3:Red" gives "Red" and "1:2:3:Red;x" gives "Redx".
        String [] tags = realTag.split(";");
        String result = "";

        // split drops trailing empty strings, so tags is empty only when realTag is all
        // semicolons; then ";;" is returned unchanged through the else branch.
        if (tags.length > 0) {
            for (String tag : tags) {
                String[] tagsOfSKU = tag.split(":");
                if (tagsOfSKU.length == 4) {
                    result = tagsOfSKU[3];
                } else {
                    result += tag;
                }
            }
        } else {
            String[] tagOfSKU = realTag.split(":");
            if (tagOfSKU.length == 4) {
                result = tagOfSKU[3];
            } else {
                result += realTag;
            }
        }

        return result;
    }


    public String getPriceText() {
        return priceEdit.getText().toString().trim();
    }

    public void setPriceText(String price) {
        priceEdit.setText(price);
    }

    public String getStockText() {
        return stockEdit.getText().toString().trim();
    }

    public void setStockText(String stock) {
        stockEdit.setText(stock);
    }

    public void setOnRemoveSkuLayoutListener(OnRemoveSkuLayoutListener listener) {
        removeListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view == removeButton) {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.goods_sku_item_remove);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Disabling the button as the animation starts stops repeated taps from
                    // restarting it.
                    removeButton.setEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The row is removed only after the animation finishes, by posting message 1
                    // to the handler.
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            rowLayout.startAnimation(anim);
        }
    }

    public void setTagHintText(String hint) {
        tagEdit.setHint(hint);
    }

    public interface OnRemoveSkuLayoutListener {

    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public long getSkuId() {
        return skuId;
    }

    public String getSkuOutId() {
        return skuOutId;
    }

    public void setSkuOutId(String skuOutId) {
        this.skuOutId = skuOutId;
    }
}
