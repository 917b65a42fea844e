/*
 * Declares the Retrofit calls for updating or adding a product item and for fetching team business
 * data, each returning an Observable of the raw retrofit2.Response.
 */
package com.dornevik.pifa.business.product.service;

import com.dornevik.pifa.business.product.service.response.ProductSuccessResponse;
import com.dornevik.pifa.business.shop.response.ShopEntityListResponse;
import com.youzan.mobile.core.remote.response.DataResponse;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface ProductItemApi {

    /**
     * num_iid is sent as its own field, and each map entry is sent as another. A map key of
     * num_iid would add a second field with that name.
     */
    @POST("youni.goods.item/1.0.0/update")
    @FormUrlEncoded
    Observable<Response<DataResponse>> updateItem(@Field("num_iid") long goodId, @FieldMap Map<String, String> fields);

    @POST("youni.goods.item/1.0.0/add")
    @FormUrlEncoded
    Observable<Response<ProductSuccessResponse>> addItem(@FieldMap Map<String, String> fields);

    /**
     * A POST with no parameters, so the request carries no form fields.
     */
    @Headers("ZanCache: cache-before")
    @POST("youni.team.business/1.1.0/get")
    Observable<Response<ShopEntityListResponse>> getTeamBusiness();

}
