/*
 * Declares the Retrofit endpoints the product screens use to read and change goods, groups, tags,
 * categories and sharing data. Retrofit builds each HTTP request from the annotations, and the
 * RxJava Observable it returns runs the call only when subscribed. Each result comes wrapped in
 * retrofit2.Response, so callers check the HTTP status themselves before reading the Gson-parsed
 * body class from the response package. Several methods share one path and differ only in a
 * ZanCache header value or in extra query parameters.
 */
package com.dornevik.pifa.business.product.service;

import com.dornevik.pifa.business.product.service.response.ProductCategoryListResponse;
import com.dornevik.pifa.business.product.service.response.ProductDefaultSettingsResponse;
import com.dornevik.pifa.business.product.service.response.ProductEntityListResponse;
import com.dornevik.pifa.business.product.service.response.ProductEntityResponse;
import com.dornevik.pifa.business.product.service.response.ProductGroupListResponse;
import com.dornevik.pifa.business.product.service.response.ProductGroupPageResponse;
import com.dornevik.pifa.business.product.service.response.ProductItemPageResponse;
import com.dornevik.pifa.business.product.service.response.ProductItemResponse;
import com.dornevik.pifa.business.product.service.response.ProductListingResponse;
import com.dornevik.pifa.business.product.service.response.ProductPicGoodsListResponse;
import com.dornevik.pifa.business.product.service.response.ProductShareResponse;
import com.dornevik.pifa.business.product.service.response.ProductShortUrlResponse;
import com.dornevik.pifa.business.product.service.response.ProductSuggestSkuResponse;
import com.dornevik.pifa.business.product.service.response.ProductTagResponse;
import com.dornevik.pifa.business.product.service.response.ProductTagSuggestResponse;
import com.youzan.mobile.core.remote.response.DataResponse;
import com.youzan.mobile.core.remote.response.JsonResponse;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ProductApi {

    /**
     * Same path and parameters as getGroupsFresh. Only the ZanCache header value differs
     * (cache-before here, refresh-cache there), so pick the variant by that header and not by
     * endpoint.
     */
    @GET("youni.goods.group/1.0.0/get")
    @Headers("ZanCache: cache-before")
    Observable<retrofit2.Response<ProductGroupListResponse>> getGroups();

    @GET("youni.goods.group/1.0.0/get")
    @Headers("ZanCache: refresh-cache")
    Observable<retrofit2.Response<ProductGroupListResponse>> getGroupsFresh();

    /**
     * Paged form of the group list. pageNo and pageSize are primitives and always sent, and the
     * reply nests the groups under tags together with a total_results count.
     */
    @GET("youni.goods.group/1.0.0/getbypage")
    Observable<retrofit2.Response<ProductGroupPageResponse>> getGroupsByPage(@Query("page_no") int pageNo, @Query("page_size") int pageSize);


    /**
     * Same list path as getItems plus a group_id filter. Of the youni.goods.list/get calls, only
     * getItemsCached and getItemsFresh carry a ZanCache header.
     */
    @GET("youni.goods.list/1.0.0/get")
    Observable<retrofit2.Response<ProductItemPageResponse>> getItemsByGroup(@Query("type") String type, @Query("page_no") int pageNo, @Query("page_size") int pageSize, @Query("group_id") long groupId,
                                                                   @Query("order_by") String orderBy);

    /**
     * Differs from getItems and getItemsFresh only in the ZanCache header. Retrofit leaves a null
     * type or orderBy out of the URL instead of sending an empty value.
     */
    @GET("youni.goods.list/1.0.0/get")
    @Headers("ZanCache: cache-before")
    Observable<retrofit2.Response<ProductItemPageResponse>> getItemsCached(@Query("type") String type, @Query("page_no") int pageNo, @Query("page_size") int pageSize, @Query("order_by") String orderBy);

    @GET("youni.goods.list/1.0.0/get")
    Observable<retrofit2.Response<ProductItemPageResponse>> getItems(@Query("type") String type, @Query("page_no") int pageNo, @Query("page_size") int pageSize, @Query("order_by") String orderBy);

    @GET("youni.goods.list/1.0.0/get")
    @Headers("ZanCache: refresh-cache")
    Observable<retrofit2.Response<ProductItemPageResponse>> getItemsFresh(@Query("type") String type, @Query("page_no") int pageNo, @Query("page_size") int pageSize, @Query("order_by") String orderBy);

    /**
     * The goodId argument is sent as tag_id, and keywork and filelds fill keyword and fields. A
     * null string leaves its parameter out of the query.
     */
    @GET("youni.goods.list/1.0.0/getbytag")
    Observable<retrofit2.Response<ProductItemPageResponse>> getItemsByTag(@Query("page_no") int pageNo, @Query("page_size") int pageSize, @Query("tag_id") long goodId, @Query("keyword") String keywork, @Query("order_by") String orderBy, @Query("fields") String filelds);

    /**
     * Every entry of params becomes an extra query parameter beside page_no and page_size.
     * Retrofit rejects a null map, key or value.
     */
    @GET("youni.goods.search/1.0.0/get")
    Observable<retrofit2.Response<ProductItemPageResponse>> searchItems(@Query("page_no") int pageNo, @Query("page_size") int pageSize, @QueryMap Map<String, String> params);

    /**
     * One item id goes in a form field. The reply is parsed as ProductListingResponse with the
     * item under data, unlike the batch calls below, which return a bare DataResponse.
     */
    @POST("kdt.item.update/1.0.0/listing")
    @FormUrlEncoded
    Observable<retrofit2.Response<ProductListingResponse>> listItem(@Field("num_iid") long iid);

    @POST("kdt.item.update/1.0.0/delisting")
    @FormUrlEncoded
    Observable<retrofit2.Response<ProductListingResponse>> delistItem(@Field("num_iid") long iid);

    @POST("kdt.item/1.0.0/delete")
    @FormUrlEncoded
    Observable<retrofit2.Response<DataResponse>> deleteItem(@Field("num_iid") long goodId);

    /**
     * The batch calls take all item ids in one num_iids string, so the caller joins the ids before
     * calling. Note the plural kdt.items path.
     */
    @POST("kdt.items/1.0.0/delete")
    @FormUrlEncoded
    Observable<retrofit2.Response<DataResponse>> deleteItems(@Field("num_iids") String numIids);

    @POST("kdt.items.update/1.0.0/listing")
    @FormUrlEncoded
    Observable<retrofit2.Response<DataResponse>> listItems(@Field("num_iids") String iids);

    @POST("kdt.items.update/1.0.0/delisting")
    @FormUrlEncoded
    Observable<retrofit2.Response<DataResponse>> delistItems(@Field("num_iids") String iids);

    /**
     * tagItems takes the ids first and the tag ids second, while untagItems takes one numeric
     * tag_id first. Keep the argument order straight when switching between them.
     */
    @POST("kdt.items.update/1.0.0/tag")
    @FormUrlEncoded
    Observable<retrofit2.Response<DataResponse>> tagItems(@Field("num_iids") String iids, @Field("tag_ids") String tag_ids);

    @POST("kdt.items.tag/1.0.0/delete")
    @FormUrlEncoded
    Observable<retrofit2.Response<DataResponse>> untagItems(@Field("tag_id") long tag_id, @Field("num_iids") String iids);

    /**
     * A null alias is dropped from the query, but goodId is a primitive and is always sent, even
     * when it is 0.
     */
    @GET("youni.goods.item/1.0.0/getdetail")
    Observable<retrofit2.Response<ProductItemResponse>> getItemDetail(@Query("goods_id") long goodId, @Query("alias") String goodAlias);

    /**
     * Of the tag calls, only creation is parsed into a typed body, with the tag under data.tag.
     * Update and delete return DataResponse.
     */
    @POST("kdt.itemcategories.tag/1.0.0/add")
    @FormUrlEncoded
    Observable<retrofit2.Response<ProductTagResponse>> addTag(@Field("name") String name);

    @POST("kdt.itemcategories.tag/1.0.0/update")
    @FormUrlEncoded
    Observable<retrofit2.Response<DataResponse>> updateTag(@Field("tag_id") long tag_id, @Field("name") String name);

    @POST("kdt.itemcategories.tag/1.0.0/delete")
    @FormUrlEncoded
    Observable<retrofit2.Response<DataResponse>> deleteTag(@Field("tag_id") long tag_id);

    @GET("youni.goods.defaultsetting/1.0.0/get")
    @Headers("ZanCache: cache-before")
    Observable<retrofit2.Response<ProductDefaultSettingsResponse>> getDefaultSettings();

    @POST("kdt.utility.url/1.0.0/toShort")
    @FormUrlEncoded
    Observable<retrofit2.Response<ProductShortUrlResponse>> toShortUrl(@Field("long_url") String longUrl);

    @GET("youni.goods.labels/1.0.0/suggest")
    @Headers("ZanCache: cache-before")
    Observable<retrofit2.Response<ProductTagSuggestResponse>> suggestTags(@Query("cid") long cid);

    /**
     * Cached and refresh variants of the same lookup by parent id. They differ only in the
     * ZanCache header.
     */
    @GET("youni.goods.category/1.0.0/getByParentId")
    @Headers("ZanCache: cache-before")
    Observable<retrofit2.Response<ProductCategoryListResponse>> getCategories(@Query("parent_id") long parentId);

    @GET("youni.goods.category/1.0.0/getByParentId")
    @Headers("ZanCache: refresh-cache")
    Observable<retrofit2.Response<ProductCategoryListResponse>> getCategoriesFresh(@Query("parent_id") long parentId);

    /**
     * categoryId is a String here, while the category calls above take a long. The query key is
     * camelCase.
     */
    @GET("youni.goods.category/1.0.0/getSkuByCategoryId")
    @Headers("ZanCache: cache-before")
    Observable<retrofit2.Response<ProductSuggestSkuResponse>> getSkusByCategory(@Query("categoryId") String categoryId);

    /**
     * groupId and the switch flag are ints and always sent. The reply carries an id and a url.
     */
    @POST("youni.shop.picgoods/1.0.0/create")
    @FormUrlEncoded
    Observable<retrofit2.Response<ProductShareResponse>> createPicGoods(@Field("label") String label, @Field("picUrl") String imageUrl, @Field("groupId") int groupId, @Field("title") String title, @Field("switch") int isOnLine);

    /**
     * The paging keys here are page and pageSize, not page_no and page_size as in the goods list
     * calls.
     */
    @GET("youni.shop.picgoods/1.0.0/getlist")
    @Headers("ZanCache: cache-before")
    Observable<retrofit2.Response<ProductPicGoodsListResponse>> getPicGoods(@Query("page") int pageNo, @Query("pageSize") int pageSize);

    /**
     * All aliases go in one goodsAlias field. The body is parsed as a generic JsonResponse rather
     * than a typed class.
     */
    @POST("youni.shop.batchshare/1.0.0/create")
    @FormUrlEncoded
    Observable<retrofit2.Response<JsonResponse>> shareBatch(@Field("goodsAlias") String items);

    /**
     * Takes no parameters and uses the cache-before header, as does getMemberLevel below.
     */
    @GET("youni.team.ext/1.0.0/get")
    @Headers("ZanCache: cache-before")
    Observable<retrofit2.Response<ProductEntityResponse>> getTeamExt();

    @GET("youni.member.level/1.0.0/findbykdtid")
    @Headers("ZanCache: cache-before")
    Observable<retrofit2.Response<ProductEntityListResponse>> getMemberLevel();

    /**
     * Posts to the same update path as ProductItemApi.updateItem, but every field, including any
     * item id, comes from the map.
     */
    @POST("youni.goods.item/1.0.0/update")
    @FormUrlEncoded
    Observable<retrofit2.Response<DataResponse>> updateItemFields(@FieldMap Map<String, String> params);
}
