/*
 * Declares the two form-encoded POST calls the verification screens make: a lookup of a coupon by
 * its verify code, and a paged query of verify records. Each call returns an RxJava Observable of
 * the Retrofit Response, which the presenters unwrap.
 */
package com.dornevik.pifa.business.verification.data;

import com.dornevik.pifa.business.verification.response.CouponByCodeResponse;
import com.dornevik.pifa.business.verification.response.VerifyRecordResponse;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CouponApi {

    @FormUrlEncoded
    @POST("youni.ump.coupon/1.0.0/getcouponcardbyverifycode")
    Observable<Response<CouponByCodeResponse>> getCouponByVerifyCode(@Field("verify_code") String code);

    /**
     * The map is sent as form fields as given; VerifyRecordPresenter passes page_size and page.
     */
    @FormUrlEncoded
    @POST("youni.ump.coupon/1.0.0/findcouponcardverifyrecords")
    Observable<Response<VerifyRecordResponse>> findVerifyRecords(@FieldMap Map<String, String> queries);
}
