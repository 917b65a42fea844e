/*
 * Hands SKU edit rows, a price and a limit to the view when started, and on submit builds fresh
 * rows from the template and passes them back to the view. The rows given to the constructor are
 * only displayed; submit() does not read them.
 */
package com.dornevik.pifa.business.product.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.product.contract.SkuEditContract;
import com.dornevik.pifa.business.product.data.ProductSkuEditData;
import com.dornevik.pifa.business.product.data.ProductSkuTemplate;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;

public class SkuEditDataPresenter implements SkuEditContract.Presenter {

    @NonNull
    private final SkuEditContract.View2 view;
    private ProductSkuTemplate template;
    private double price;
    private ArrayList<ProductSkuEditData> editDataList;
    private int limit;

    public SkuEditDataPresenter(SkuEditContract.View2 view, ArrayList<ProductSkuEditData> editDataList, ProductSkuTemplate template, double price, int limit) {
        this.view = Preconditions.requireNonNull(view);
        view.setPresenter(this);
        this.editDataList = new ArrayList<>();
        // The caller's list is kept by reference, so changes made to it elsewhere show up here.
        this.editDataList = editDataList;
        this.template = template;
        this.price = price;
        // Any limit of zero or below becomes -1; for example 0 gives -1 and 5 stays 5.
        this.limit = limit<=0 ? -1 : limit;
    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void subscribe() {

    }

    @Override
    public void onStart() {
        view.showSkuItems(editDataList,price,limit);
    }

    @Override
    public void submit() {
        ArrayList<ProductSkuEditData> editData;
        // Rows are rebuilt from the template, so what is submitted depends only on the template.
        editData = ProductSkuEditData.fromTemplate(template);
        view.submitSkuData(editData);
    }

}
