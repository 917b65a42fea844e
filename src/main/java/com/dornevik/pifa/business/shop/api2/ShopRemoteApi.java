/*
 * Builds remote calls for shop, team and goods-visibility operations and hands each one to the
 * inherited sender along with the caller's callback. Every method follows the same order:
 * createOauthRequest with an endpoint path, then setPathSegments with the nested reply keys that
 * are paired with the callback's type, then any body parameters, then sendRequest. For example,
 * "response", "is_success" is paired with a Boolean and "response", "kdt_id" with a Long. The
 * class keeps no fields, so the methods carry no state between calls and can be called in any
 * order.
 */
package com.dornevik.pifa.business.shop.api2;

import android.content.Context;

import com.dornevik.pifa.business.product.entity.GoodsListEntity;
import com.dornevik.pifa.business.shop.entity.CategoryEntity;
import com.dornevik.pifa.business.shop.entity.TeamInfo;
import com.dornevik.pifa.business.shop.entity.ShopPurchaseSetting;
import com.dornevik.pifa.medium.base.BaseRequestHandler;
import com.youzan.metroplex.RequestParams;
import com.youzan.mobile.core.api.ApiCallback;

import java.util.List;
import java.util.Map;

@Deprecated
public class ShopRemoteApi extends BaseRequestHandler {

    /**
     * Fetches one page of hidden goods. pageNo and pageSize go as decimal text, so page 3 of size
     * 20 sends "3" and "20", and the whole response object is parsed into GoodsListEntity.
     */
    public void listHiddenGoods(Context context, int pageNo, int pageSize,
                                ApiCallback<GoodsListEntity> callback) {
        RequestParams requestParams = createOauthRequest("/youni.goods.list.markethide/1.0.0/get");
        requestParams.setPathSegments("response");
        requestParams.addBodyParam("page_no", pageNo + "");
        requestParams.addBodyParam("page_size", pageSize + "");
        sendRequest(context, requestParams, callback);
    }


    /**
     * 修改拿货价显示状态
     *
     * @param context
     * @param status
     * @param callback
     */
    public void updateWholesalePriceStatus(Context context, int status, ApiCallback<Boolean> callback) {
        // Uses the same update endpoint as updateShopField, but the Boolean result is read from
        // response.is_success. The status is sent as decimal text, so 1 becomes "1".
        RequestParams params = createOauthRequest("/youni.shop/1.0.0/update");
        params.setPathSegments("response", "is_success");
        params.addBodyParam("wholesale_price_status", status + "");
        sendRequest(context, params, callback);
    }

    /**
     * 品牌商圈--获取经营产品分类
     *
     * @param context
     * @param callback
     */
    public void getTeamBusinessList(Context context, ApiCallback<List<CategoryEntity>> callback) {
        RequestParams params = createOauthRequest("/youni.team.business/1.1.0/get");
        params.setPathSegments("response");
        // This is the only call in the class that passes the extra true argument to sendRequest.
        // The whole response is parsed as a list of CategoryEntity.
        sendRequest(context, params, true, callback);
    }

    /**
     * 选择商圈团队再次登录
     *
     * @param context
     * @param kdtId
     * @param callback
     */
    public void chooseTeam(Context context, String kdtId, ApiCallback<TeamInfo> callback) {
        RequestParams params = createOauthRequest("/youni.team/1.0.0/choose");
        // The callback receives the team_info object under response as a TeamInfo.
        params.setPathSegments("response", "team_info");
        params.addBodyParam("kdt_id", kdtId);
        sendRequest(context, params, callback);
    }

    /**
     * 设置商品隐藏/显示
     *
     * @param hideIds
     * @param showIds
     */
    public void setGoodsHidden(Context context, String hideIds, String showIds, ApiCallback<Boolean> callback) {
        RequestParams params = createOauthRequest("/youni.goods.markethide/1.0.0/set");
        params.setPathSegments("response");
        // showIds travels as unhide_goods_ids and hideIds as hide_goods_ids. Both strings are
        // passed through unchanged, so the caller must supply them already formatted.
        params.addBodyParam("unhide_goods_ids", showIds);
        params.addBodyParam("hide_goods_ids", hideIds);
        sendRequest(context, params, callback);
    }

    /**
     * 申请添加商铺
     *
     * @param context
     * @param params
     * @param callback
     */
    public void addTeam(Context context, Map<String, String> params, ApiCallback<Long> callback) {
        RequestParams requestParams = createOauthRequest("/youni.team/1.0.0/add");
        requestParams.setPathSegments("response", "kdt_id");
        // addTeam is the only method here that switches the request to POST. The map entries are
        // then copied into the body under their own keys, and the new kdt_id comes back as a Long.
        requestParams.post();
        requestParams.addBodyParams(params);
        sendRequest(context, requestParams, callback);
    }

    /**
     * 获取商圈列表
     *
     * @param context
     * @param callback
     */
    public void getTeamList(Context context, ApiCallback<List<TeamInfo>> callback) {
        RequestParams params = createOauthRequest("/youni.team/1.0.0/getlist");
        // The team list is read from response.list into TeamInfo objects, and no body parameters
        // are sent.
        params.setPathSegments("response", "list");
        sendRequest(context, params, callback);
    }

    /**
     * 获取商铺地址
     *
     * @param context
     * @param shopID
     * @param callback
     */
    public void getShopUrl(Context context, String shopID, ApiCallback<String> callback) {
        RequestParams requestParams = createOauthRequest("/youni.shop.url/1.0.0/get");
        requestParams.setPathSegments("response", "shop_url");
        // The caller's shopID is sent under the key shop_id, and the String result comes from
        // response.shop_url.
        requestParams.addBodyParam("shop_id", shopID);
        sendRequest(context, requestParams, callback);
    }

    /**
     * 更新店铺字段
     *
     * @param context  上下文
     * @param name     字段名
     * @param value    字段新值
     * @param callback 回调
     */
    public void updateShopField(Context context, String name, String value, ApiCallback<Boolean> callback) {
        RequestParams params = createOauthRequest("/youni.shop/1.0.0/update");
        params.setPathSegments("response");
        // name itself becomes the body key, so any shop field can be updated this way. For
        // example, name "wholesale_price_status" with value "1" sends the same body as
        // updateWholesalePriceStatus with 1, but here the whole response object is what feeds the
        // Boolean callback.
        params.addBodyParam(name, value);
        sendRequest(context, params, callback);
    }

    /**
     * 货款设置
     *
     * @param context
     * @param callback
     */
    public void getShopManageCommon(Context context, ApiCallback<ShopPurchaseSetting> callback) {
        RequestParams requestParams = createOauthRequest("/youni.shop.manage.common/1.0.0/get");
        // No body parameters are sent, and the entire response object is parsed as a
        // ShopPurchaseSetting.
        requestParams.setPathSegments("response");
        sendRequest(context, requestParams, callback);
    }

}
