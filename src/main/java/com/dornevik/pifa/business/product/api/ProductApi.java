/*
 * Fetches one page of the shop's on-sale products with a POST to the goods list endpoint and
 * passes the result to the caller's callback. The static method creates a new handler for each
 * call, and that handler fills in the parameters and sends the request. The path segments response
 * and list name where the product list sits in the reply.
 */
package com.dornevik.pifa.business.product.api;

import android.content.Context;
import android.text.TextUtils;

import com.dornevik.pifa.business.product.entity.Product;
import com.dornevik.pifa.medium.base.BaseRequestHandler;
import com.youzan.metroplex.RequestParams;
import com.youzan.mobile.core.request.ApiCallback;

import java.util.List;

/**
 * The shop's products on sale, a page at a time, filtered by a keyword (the product choosers).
 */
public class ProductApi extends BaseRequestHandler {

    public static void getProductList(Context context, int page, int pageSize, String keyword, ApiCallback<List<Product>> callback) {
        new ProductApi().requestProductList(context, page, pageSize, keyword, callback);
    }

    private void requestProductList(Context context, int page, int pageSize, String keyword, ApiCallback<List<Product>> callback) {
        RequestParams params = createOauthRequest("/youni.goods.list/1.0.0/get");
        params.post();
        params.setPathSegments(new String[]{"response", "list"});
        params.addBodyParam("type", "onsale");
        // A null or empty keyword adds no q parameter, so no keyword filter is sent.
        if (!TextUtils.isEmpty(keyword)) {
            params.addBodyParam("q", keyword);
        }
        params.addBodyParam("page_no", "" + page);
        params.addBodyParam("page_size", "" + pageSize);
        sendRequest(context, params, callback);
    }
}
