/*
 * Declares the Retrofit endpoints the customer screens call for invitations, join applications,
 * member and customer lists, remarks, tags and sold trades. Retrofit builds the implementation at
 * runtime; the presenters get it from ServiceFactory.create and chain each call through a
 * response-handling transformer before subscribing. Each method returns an RxJava 1 Observable of
 * a Retrofit Response, so nothing is sent until it is subscribed, and each subscription sends a
 * new request. Form-encoded POST methods put their arguments in the request body, while GET
 * methods put them in the query string.
 */
package com.dornevik.pifa.business.customer.api;

import com.dornevik.pifa.business.customer.response.ApplyListResponse;
import com.dornevik.pifa.business.customer.response.CustomerContactResponse;
import com.dornevik.pifa.business.customer.response.CustomerDetailResponse;
import com.dornevik.pifa.business.customer.response.CustomerListResponse;
import com.dornevik.pifa.business.customer.response.CustomerPageResponse;
import com.dornevik.pifa.business.customer.response.CustomerTagDataResponse;
import com.dornevik.pifa.business.customer.response.CustomerTagListResponse;
import com.dornevik.pifa.business.customer.response.CustomerTagsResponse;
import com.dornevik.pifa.business.customer.response.CustomerUserListResponse;
import com.dornevik.pifa.business.customer.response.MessageResponse;
import com.dornevik.pifa.business.customer.response.OrderSummaryResponse;
import com.dornevik.pifa.business.customer.response.StringValueResponse;
import com.dornevik.pifa.business.main.api.response.CustomerCountResponse;
import com.youzan.mobile.core.remote.response.StringResponse;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 粉丝 api
 */
public interface CustomerApi {

    /**
     * Each map entry becomes one form field; Retrofit rejects a null map, a null key or a null
     * value here rather than sending the request.
     */
    @FormUrlEncoded
    @POST("youni.member/1.0.0/findapplys")
    rx.Observable<Response<ApplyListResponse>> findApplies(
            @FieldMap Map<String, String> params
    );

    /**
     * The phones string goes out as one field without splitting; CustomerSmsNoticePresenter passes
     * its whole comma-separated list here. sendInvitationSuccessMessage2 posts to the same path
     * with the same field.
     */
    @FormUrlEncoded
    @POST("youni.member/1.0.0/sendmessagebyinvitationsuccess")
    rx.Observable<Response<StringResponse>> sendInvitationSuccessMessage(
            @Field("phones") String phones
    );

    /**
     * 发送邀请
     */
    @FormUrlEncoded
    @POST("youni.member/1.0.0/sendinvitationbyphone")
    rx.Observable<Response<StringResponse>> sendInvitationByPhone(
            @Field("phone") String phone,
            @Field("remark") String remark
    );

    /**
     * 发送邀请
     */
    @FormUrlEncoded
    @POST("youni.member/1.0.0/sendinvitationbyphone")
    rx.Observable<Response<StringResponse>> sendInvitation(
            @FieldMap Map<String, String> params
    );

    /**
     * 导入通讯录联系人手机号码
     */
    @FormUrlEncoded
    @POST("youni.member/1.0.0/importinvitationbyphone")
    rx.Observable<Response<CustomerCountResponse>> importInvitationByPhone(
            @Field("phone_data") String phoneData
    );

    /**
     * 获取邀请分享链接
     */
    @GET("youni.member/1.0.0/getmemberinvitationshareurl")
    rx.Observable<Response<CustomerContactResponse>> getInvitationShareUrl();

    /**查找用户*/
    @FormUrlEncoded
    @POST("youni.member/1.0.0/findusers")
    rx.Observable<Response<CustomerPageResponse>> findUsers(
            @FieldMap Map<String, String> params
    );

    /**
     * 获取会员列表
     */
    @FormUrlEncoded
    @POST("youni.member/1.0.0/findmembers")
    rx.Observable<Response<CustomerPageResponse>> findMembers(
            @FieldMap Map<String, String> params
    );

    /**
     * buyer_id goes in the query string, and Retrofit leaves the parameter out if the value is
     * null. CustomerDetailPresenter.loadCustomer never calls this with an empty id.
     */
    @GET("youni.member/1.0.0/getuserinfo")
    rx.Observable<Response<CustomerDetailResponse>> getUserInfo(
            @Query("buyer_id") String buyerId
    );

    /**
     * The reply is read as StringValueResponse, not the StringResponse that most other update
     * calls here use.
     */
    @FormUrlEncoded
    @POST("youni.member/1.0.0/setremark")
    rx.Observable<Response<StringValueResponse>> setRemark(
            @FieldMap Map<String, String> params
    );

    /**
     * names is one comma-joined string of tag names. CustomerTagPresenter.save turns any comma
     * inside a name into a dot before joining, then reads tag entities with ids from the reply and
     * passes them to setUserTags.
     */
    @FormUrlEncoded
    @POST("youni.member.tag/1.0.0/createtags")
    rx.Observable<Response<CustomerTagsResponse>> createTags(
            @Field("names") String tags
    );

    /**
     * A GET to the same path that findTagsByKdtId posts to; the map's entries become query
     * parameters, which CustomerTagPresenter.loadTags fills with page_size and a page number that
     * starts at 1.
     */
    @GET("youni.member.tag/1.0.0/findbykdtid")
    rx.Observable<Response<CustomerTagDataResponse>> findTags(
        @QueryMap Map<String, String> params
    );

    /**获取已售交易*/
    @GET("kdt.trades.sold/1.0.0/get")
    rx.Observable<Response<OrderSummaryResponse>> getSoldTrade(
            @QueryMap Map<String, String> params
    );

    /**新建标签*/
    @FormUrlEncoded
    @POST("youni.member.tag/1.0.0/create")
    rx.Observable<Response<StringResponse>> createTag(
            @FieldMap Map<String, String> params
    );

    /**编辑标签*/
    @FormUrlEncoded
    @POST("youni.member.tag/1.0.0/edit")
    rx.Observable<Response<StringResponse>> editTag(
            @FieldMap Map<String, String> params
    );

    /**删除标签*/
    @FormUrlEncoded
    @POST("youni.member.tag/1.0.0/delete")
    rx.Observable<Response<StringResponse>> deleteTag(
            @Field("tag_id") String tagId
    );

    /**设置客户标签*/
    @FormUrlEncoded
    @POST("youni.member.tag/1.0.0/setusertag")
    rx.Observable<Response<MessageResponse>> setUserTags(
            @FieldMap Map<String, String> params
    );

    /**
     * 解除邀请
     */
    @FormUrlEncoded
    @POST("youni.member/1.0.0/cancelmember")
    rx.Observable<Response<StringResponse>> cancelMember(
            @Field("buyer_id") String buyerId
    );

    /**
     * 通过手机获取会员信息
     */
    @FormUrlEncoded
    @POST("youni.member/1.0.0/getstatusbyphones")
    rx.Observable<Response<CustomerListResponse>> getStatusByPhones(
            @Field("phones") String phone
    );

    /**
     * 发送邀请成功消息
     */
    @FormUrlEncoded
    @POST("youni.member/1.0.0/sendmessagebyinvitationsuccess")
    rx.Observable<Response<StringResponse>> sendInvitationSuccessMessage2(
            @Field("phones") String phones
    );

    /**
     * 获取标签
     */
    @FormUrlEncoded
    @POST("youni.member.tag/1.0.0/get")
    rx.Observable<Response<CustomerUserListResponse>> getTag(
            @Field("tag_id") String tag_id
    );

    /**
     * 获取粉丝列表
     */
    @FormUrlEncoded
    @POST("youni.member/1.0.0/findcustomers")
    rx.Observable<Response<CustomerPageResponse>> findCustomers(
            @FieldMap Map<String, String> params
    );

    /**处理加入申请*/
    @FormUrlEncoded
    @POST("youni.member/1.0.0/dealapply")
    rx.Observable<Response<StringResponse>> dealApply(
            @Field("apply_id") String applyId,
            @Field("is_pass") String is_pass
    );

    /**删除加入申请*/
    @FormUrlEncoded
    @POST("youni.member/1.0.0/deleteapply")
    rx.Observable<Response<StringResponse>> deleteApply(
            @Field("apply_id") String applyId
    );

    /**
     * Same path as findTags, but the parameters travel as form fields in a POST body and the reply
     * is read as CustomerTagListResponse.
     */
    @FormUrlEncoded
    @POST("youni.member.tag/1.0.0/findbykdtid")
    rx.Observable<Response<CustomerTagListResponse>> findTagsByKdtId(
            @FieldMap Map<String,String> params
    );

}
