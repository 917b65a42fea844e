/*
 * Builds OAuth requests for the goods service (keyword search, filtered and paged listing, paged
 * group listing and single-item lookup) and hands each to the inherited sendRequest with the
 * caller's callback. Each method creates params for an endpoint path, picks the JSON path of the
 * result through setPathSegments, adds body fields and sends. The search and list methods map an
 * integer status to a "type" value: 0 onsale, 1 outstock, 2 inventory. The list and group calls
 * also pass whether the first page is being requested to sendRequest. Results arrive only through
 * the callback.
 */
package com.dornevik.pifa.business.product.goods;

import android.content.Context;
import android.text.TextUtils;

import com.dornevik.pifa.business.product.entity.GoodsItemEntity;
import com.dornevik.pifa.business.product.entity.GoodsListEntity;
import com.dornevik.pifa.business.product.entity.ProductGroupItem;
import com.dornevik.pifa.business.product.entity.ProductCardEntity;
import com.dornevik.pifa.medium.base.BaseRequestHandler;
import com.youzan.metroplex.RequestParams;
import com.youzan.mobile.core.request.ApiCallback;

import java.util.List;

public class GoodsApi extends BaseRequestHandler {


    /**
     * Any status other than 0 to 2, such as the -1 passed by the shorter overload, sends no "type"
     * field at all.
     */
    public void searchGoods(Context context, int pageNo, int pageSize, int status, String keyword, ApiCallback<List<GoodsItemEntity>> callback) {
        RequestParams requestParams = createOauthRequest("/youni.goods.search/1.0.0/get");
        requestParams.post();
        // The callback receives the array found at response.list, not the whole response.
        requestParams.setPathSegments(new String[]{"response", "list"});
        if (status == 0) {
            requestParams.addBodyParam("type", "onsale");
        } else if (1 == status) {
            requestParams.addBodyParam("type", "outstock");
        } else if (2 == status) {
            requestParams.addBodyParam("type", "inventory");
        }
        requestParams.addBodyParam("page_no", "" + pageNo);
        requestParams.addBodyParam("page_size", "" + pageSize);
        // Comma-separated list of the fields asked for on each goods record; the same list is sent
        // by getGoodsList.
        requestParams.addBodyParam("fields", "pic_url,pic_thumb_url,detail_url,title,price,num,"
                + "sold_num,is_listing,is_lock,item_tags,num_iid,id,name,share_url");
        requestParams.addBodyParam("order_by", "created:desc");
        // A null keyword is sent as an empty string, so the parameter is always present.
        if (keyword == null) {
            requestParams.addBodyParam("keyword", "");
        } else {
            requestParams.addBodyParam("keyword", keyword);
        }
        sendRequest(context, requestParams, callback);
    }

    /**
     * 获取商品列表
     */
    public void getGoodsList(Context context, int pageNo, int pageSize, int status, String tagId, String keyword, ApiCallback<GoodsListEntity> callback) {
        RequestParams requestParams = createOauthRequest("/youni.goods.list/1.0.0/get");
        requestParams.post();
        requestParams.setPathSegments(new String[]{"response"});
        if (status == 0) {
            requestParams.addBodyParam("type", "onsale");
        } else if (1 == status) {
            requestParams.addBodyParam("type", "outstock");
        } else if (2 == status) {
            requestParams.addBodyParam("type", "inventory");
        } else {
            requestParams.addBodyParam("type", "");
        }
        // Group and keyword filters are added only when non-empty; the keyword goes out as "q"
        // here instead of "keyword".
        if (!TextUtils.isEmpty(tagId)) {
            requestParams.addBodyParam("group_id", tagId);
        }
        if (!TextUtils.isEmpty(keyword)) {
            requestParams.addBodyParam("q", keyword);
        }

        requestParams.addBodyParam("page_no", "" + pageNo);
        requestParams.addBodyParam("page_size", "" + pageSize);
        requestParams.addBodyParam("fields", "pic_url,pic_thumb_url,detail_url,title,price,num,"
                + "sold_num,is_listing,is_lock,item_tags,num_iid,id,name,share_url");
        requestParams.addBodyParam("order_by", "created:desc");
        // The pageNo == 1 flag tells sendRequest whether this is the first page; page 2 and beyond
        // pass false.
        sendRequest(context, requestParams, pageNo == 1, callback);
    }

    /**
     * Passes status -1, so the search runs with no "type" filter.
     */
    public void searchGoods(final Context context, int pageNo, int pageSize, String keyword, ApiCallback<List<GoodsItemEntity>> callback) {
        searchGoods(context, pageNo, pageSize, -1, keyword, callback);
    }

    /**
     * 商品分类
     */
    public void getGroupsByPage(Context context, ApiCallback<List<ProductGroupItem>> callback, int currentPage, int pageSize) {
        // No post() call here, so the HTTP method stays at whatever RequestParams uses by default.
        RequestParams requestParams = createOauthRequest("/youni.goods.group/1.0.0/getbypage");
        // The callback receives the array at response.tags.
        requestParams.setPathSegments(new String[]{"response", "tags"});
        requestParams.addBodyParam("page_no", "" + currentPage);
        requestParams.addBodyParam("page_size", "" + pageSize);

        sendRequest(context, requestParams, currentPage == 1, callback);
    }

    /**
     * 获取商品详情
     */
    public void getGoodsItem(final Context context, String aliasId, ApiCallback<ProductCardEntity> callback) {
        // The item is looked up by alias, and the whole response object maps to ProductCardEntity.
        RequestParams requestParams = createOauthRequest("/youni.goods.item/1.0.0/get");
        requestParams.setPathSegments(new String[]{"response"});
        // The alias is added as given, with no empty or null check.
        requestParams.addBodyParam("alias",aliasId);
        sendRequest(context, requestParams, callback);
    }
}
