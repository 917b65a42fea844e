package com.dornevik.pifa.business.cash.ui;

import android.view.View;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.logic.ShopHelper;
import com.dornevik.pifa.medium.manager.share.ShareActivity;
import com.dornevik.pifa.medium.manager.share.model.ShareImageParams;
import com.youzan.ovulaovum.model.ShareType;

class QuotaCashierDetailFragment$4 implements View.OnClickListener {
    final QuotaCashierDetailFragment this$0;

    QuotaCashierDetailFragment$4(QuotaCashierDetailFragment quotacashierdetailfragment) {
        this.this$0 = quotacashierdetailfragment;
    }

    @Override
    public void onClick(View view) {
        // The title and text are built at tap time, so they use the current shop name and price.
        // The url is shared as a web page with the shop logo as its image.
        String title = this.this$0.buildShareTitle();
        String text = String.format(this.this$0.activity.getString(R.string.quota_cashier_share_text), new Object[]{
                this.this$0.price
        });
        ShareActivity.share(this.this$0.activity, ShareType.WEB_PAGE, title, this.this$0.url, new ShareImageParams(ShopHelper.getShopLogo()), text);
    }
}
