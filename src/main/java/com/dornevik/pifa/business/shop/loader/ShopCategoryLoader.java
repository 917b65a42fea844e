/*
 * Fetches the team's business categories through ShopApi on an IO thread, then on the main thread
 * turns each Category and its sub list into a ShopCategory with Item children and hands the whole
 * list to the callback. The callback receives only the finished list, never partial results, and
 * hears nothing when the request fails.
 */
package com.dornevik.pifa.business.shop.loader;

import android.content.Context;

import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.entity.Category;
import com.dornevik.pifa.business.shop.entity.ShopCategory;
import com.dornevik.pifa.business.shop.response.ShopEntityListResponse;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.callback.DataCallback;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads the main business categories (youni.team.business/get) for a two-level category picker.
 */
public class ShopCategoryLoader {

    public void load(Context context, final DataCallback<List<ShopCategory>> callback) {
        // subscribeOn and observeOn split the work, so the network call runs on the IO scheduler
        // and the callback always runs on the Android main thread.
        ServiceFactory.create(ShopApi.class).fetchTeamBusiness()
                .compose(new ResponseHandleTransformer<ShopEntityListResponse>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShopEntityListResponse>() {
                    @Override
                    public void call(ShopEntityListResponse response) {
                        List<ShopCategory> categories = new ArrayList<>();
                        // Null data still reaches the callback, as an empty list.
                        if (response.data != null) {
                            for (Category category : response.data) {
                                ShopCategory shopCategory = new ShopCategory();
                                shopCategory.id = category.categoryId;
                                shopCategory.name = category.categoryName;
                                // A category with a null sub list is still added, just with no
                                // items, so the output keeps one entry per response category in
                                // response order.
                                if (category.sub != null) {
                                    for (Category.SubCategory sub : category.sub) {
                                        ShopCategory.Item item = new ShopCategory.Item();
                                        item.id = sub.categoryId;
                                        item.name = sub.categoryName;
                                        shopCategory.subCategories.add(item);
                                    }
                                }
                                categories.add(shopCategory);
                            }
                        }
                        // Called exactly once per successful response, after the whole list is
                        // built.
                        callback.onSuccess(categories, 0);
                    }
                }, new Action1<Throwable>() {
                    // On error the callback is never invoked, so a caller waiting on onSuccess
                    // must not block on it.
                    @Override
                    public void call(Throwable throwable) {
                        // the picker stays empty; the caller shows its own failure message
                    }
                });
    }
}
