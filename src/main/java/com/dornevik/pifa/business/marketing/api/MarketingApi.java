/*
 * Wraps the marketing endpoints for campaigns, their goods, the member zone and feed publishing.
 * Each method starts a RequestParams from createOauthRequest for one endpoint path. It then sets
 * the HTTP method and path segments where needed, adds body fields, and passes the request with
 * the caller's ApiCallback to the inherited request or sendRequest. No fields are kept, so calls
 * are independent and results arrive only through the callback.
 */
package com.dornevik.pifa.business.marketing.api;

import android.content.Context;
import android.text.TextUtils;

import com.dornevik.pifa.business.marketing.entity.CampaignPage;
import com.dornevik.pifa.business.marketing.entity.CampaignTopInfo;
import com.dornevik.pifa.business.marketing.entity.MarketingCampaign;
import com.dornevik.pifa.business.product.entity.GoodsItemEntity;
import com.dornevik.pifa.business.product.entity.GoodsListEntity;
import com.dornevik.pifa.medium.base.BaseRequestHandler;
import com.youzan.metroplex.RequestParams;
import com.youzan.mobile.core.request.ApiCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微营销 API
 */
public class MarketingApi extends BaseRequestHandler {

    /**
     * 根据玩法拉取商品列表
     *
     * @param context           Context
     * @param pageNumber        页号
     * @param pageSize          页大小
     * @param activityId        活动Id
     * @param goodsGroup        商品筛选条件
     * @param searchText        搜索词
     * @param apiCallback       回调
     */
    public void findActivityGoodsList(Context context, int pageNumber, int pageSize,
                             String activityId, String goodsGroup, String searchText,
                             ApiCallback<List<GoodsItemEntity>> apiCallback) {
        // Same endpoint as findActivityGoods, but this variant adds "list" to the path segments
        // for a List<GoodsItemEntity> callback and sends the search text as "keyword" rather than
        // "q".
        RequestParams params = createOauthRequest("/youni.ump.guidemarketing/1.0.0/findgoodslist");
        params.setMethod("POST");
        params.setPathSegments(new String[]{"response", "list"});
        params.addBodyParam("activity_id", activityId);

        // Null or empty filter values are left out of the body rather than sent blank, since
        // TextUtils.isEmpty treats both alike.
        if (!TextUtils.isEmpty(goodsGroup)) {
            params.addBodyParam("group_id", goodsGroup);
        }

        if (!TextUtils.isEmpty(searchText)) {
            params.addBodyParam("keyword", searchText);
        }

        // Numbers are sent as strings, for example pageNumber 3 and pageSize 20 become "3" and
        // "20". Results are ordered newest first by creation time.
        params.addBodyParam("page", "" + pageNumber);
        params.addBodyParam("page_size", "" + pageSize);
        params.addBodyParam("order_by", "created:desc");
        // The third argument is true only for page 1. The ternary gives the same value as the
        // plain comparison in findActivityGoods.
        sendRequest(context, params, pageNumber == 1 ? true : false, apiCallback);
    }

    /**
     * 拉取玩法商品列表
     *
     * @param context           Context
     * @param pageNumber        页号
     * @param pageSize          页大小
     * @param activityId        活动Id
     * @param goodsGroup        商品筛选条件
     * @param searchText        搜索词
     * @param apiCallback       回调
     */
    public void findActivityGoods(Context context, int pageNumber, int pageSize,
                                  String activityId, String goodsGroup, String searchText,
                                  ApiCallback<GoodsListEntity> apiCallback) {
        RequestParams params = createOauthRequest("/youni.ump.guidemarketing/1.0.0/findgoodslist");
        params.setMethod("POST");
        params.setPathSegments(new String[]{"response"});
        params.addBodyParam("activity_id", activityId);

        if (!TextUtils.isEmpty(goodsGroup)) {
            params.addBodyParam("group_id", goodsGroup);
        }

        if (!TextUtils.isEmpty(searchText)) {
            params.addBodyParam("q", searchText);
        }

        params.addBodyParam("page", "" + pageNumber);
        params.addBodyParam("page_size", "" + pageSize);
        params.addBodyParam("order_by", "created:desc");
        // Goes through sendRequest with a first-page flag, where most other methods here use
        // request.
        sendRequest(context, params, pageNumber == 1, apiCallback);
    }

    /**
     * 拉取会员专区商品列表
     *
     * @param context           Context
     * @param pageNumber        页号
     * @param apiCallback       回调
     */
    public void findMemberGoods(Context context, int pageNumber, ApiCallback<GoodsListEntity> apiCallback) {
        RequestParams params = createOauthRequest("/youni.member.area/1.0.0/findmembergoods");
        params.setPathSegments(new String[]{"response"});
        params.addBodyParam("page", "" + pageNumber);
        // Page size is fixed at 20, so callers choose only the page number.
        params.addBodyParam("page_size", "20");
        request(context, params, apiCallback);
    }

    /**
     * 获取会员专区信息
     *
     * @param context           Context
     * @param apiCallback       回调
     */
    public void getMemberZoneInfo(Context context,  ApiCallback<CampaignTopInfo> apiCallback) {
        // Sends no body fields. The callback receives a CampaignTopInfo.
        RequestParams params = createOauthRequest("/youni.member.area/1.0.0/getbykdtid");
        params.setPathSegments(new String[]{"response"});
        request(context, params, apiCallback);
    }

    /**
     * create
     *
     * @param context           Context
     * @param params            参数
     * @param apiCallback       回调
     */
    public void createCampaign(Context context, Map<String, String> params, ApiCallback<String> apiCallback) {
        RequestParams requestParams = createOauthRequest("/youni.ump.guidemarketing/1.0.0/create");
        requestParams.forcePost();
        // The path segments end at activity_id and the callback takes a String. getCampaign,
        // findJoinedGoods and deleteCampaign each take an activity id as their key.
        requestParams.setPathSegments(new String[]{"response", "activity_id"});
        // Every entry of the caller's map becomes a body field, and its keys are not checked here.
        requestParams.addBodyParams(params);
        request(context, requestParams, apiCallback);
    }

    public void publishFeed(Context context, HashMap<String, String> params,
                            ApiCallback<String> apiCallback) {
        // No path segments are set, unlike most methods here.
        RequestParams requestParams = createOauthRequest("/youni.feeds.content/1.0.0/publish");
        requestParams.setMethod("POST");
        requestParams.addBodyParams(params);
        request(context, requestParams, apiCallback);
    }

    public void editMemberGoods(Context context, String addGoodsIds, String cancelGoodsIds, ApiCallback<String> apiCallback) {
        RequestParams params = createOauthRequest("/youni.member.area/1.0.0/editgoodsismember");
        params.setPathSegments(new String[]{"response"});
        // Both id strings are added without an emptiness check, unlike the optional filters in the
        // goods list queries.
        params.addBodyParam("add_goods_ids", addGoodsIds);
        params.addBodyParam("cancel_goods_ids", cancelGoodsIds);
        params.post();
        request(context, params, apiCallback);
    }

    public void getCampaign(Context context, String activityId, ApiCallback<MarketingCampaign> apiCallback) {
        RequestParams params = createOauthRequest("/youni.ump.guidemarketing/1.0.0/get");
        params.setPathSegments(new String[]{"response"});
        params.addBodyParam("activity_id", activityId);
        request(context, params, apiCallback);
    }

    /**
     * 拉取玩法下所有已选商品
     *
     * @param context           Context
     * @param activityId        活动Id
     * @param apiCallback       回调
     */
    public void findJoinedGoods(Context context, String activityId, ApiCallback<GoodsListEntity> apiCallback) {
        RequestParams params = createOauthRequest("/youni.ump.guidemarketing/1.0.0/findjoingoodslist");
        params.setMethod("POST");
        params.setPathSegments(new String[]{"response"});
        // Asks for page 1 with size 5000, so one call returns at most 5000 joined goods.
        params.addBodyParam("page", "1");
        params.addBodyParam("page_size", "5000");
        params.addBodyParam("activity_id", activityId);
        request(context, params, apiCallback);
    }

    public void findCampaigns(Context context, int pageNumber, ApiCallback<CampaignPage> apiCallback) {
        RequestParams params = createOauthRequest("/youni.ump.guidemarketing/1.0.0/findbykdtid");
        params.setPathSegments(new String[]{"response"});
        // Campaigns come 20 per page, and CampaignPage.isHasNext tells the caller whether to ask
        // for pageNumber + 1.
        params.addBodyParam("page_size", "20");
        params.addBodyParam("page", "" + pageNumber);
        request(context, params, apiCallback);
    }

    public void editCampaign(Context context, Map<String, String> data, ApiCallback<String> apiCallback) {
        RequestParams params = createOauthRequest("/youni.ump.guidemarketing/1.0.0/edit");
        // Nothing besides the data map is added to the body, so any activity id must come from the
        // caller's map.
        params.forcePost();
        params.addBodyParams(data);
        request(context, params, apiCallback);
    }

    public void deleteCampaign(Context context, String activityId, ApiCallback<String> apiCallback) {
        RequestParams params = createOauthRequest("/youni.ump.guidemarketing/1.0.0/delete");
        // Only the activity id is sent, and no method or path segments are set.
        params.addBodyParam("activity_id", activityId);
        request(context, params, apiCallback);
    }

    /**
     * 设置置顶
     *
     * @param context           Context
     * @param top               是否置顶
     * @param apiCallback       回调
     */
    public void saveTopFlag(Context context, boolean top, ApiCallback<String> apiCallback) {
        RequestParams params = createOauthRequest("/youni.member.area/1.0.0/save");
        // The boolean is sent as "1" or "0", the same encoding that CampaignTopInfo.isTop and
        // MarketingCampaign.isTop compare against.
        params.addBodyParam("is_top", top ? "1" : "0");
        request(context, params, apiCallback);
    }
}
