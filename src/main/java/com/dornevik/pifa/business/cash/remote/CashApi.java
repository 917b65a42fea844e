package com.dornevik.pifa.business.cash.remote;

import com.dornevik.pifa.business.cash.remote.response.AccountMoneyResponse;
import com.dornevik.pifa.business.cash.remote.response.BankAccountResponse;
import com.dornevik.pifa.business.cash.remote.response.BooleanResponse;
import com.dornevik.pifa.business.cash.remote.response.CashAccountResponse;
import com.dornevik.pifa.business.cash.remote.response.QrCodeResponse;
import com.dornevik.pifa.business.cash.remote.response.WeixinBindResponse;
import com.dornevik.pifa.business.cash.remote.response.WithdrawStateResponse;
import com.youzan.mobile.core.remote.response.JsonResponse;
import com.youzan.mobile.core.remote.response.StringResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 网络请求
 *
 */
public interface CashApi {

    //查询商家余额
    @GET("pay.account.money/1.0.0/get")
    Observable<Response<AccountMoneyResponse>>
    getAccountMoney();

    //商家申请结算
    @GET("pay.withdraw.apply/1.0.0/add")
    Observable<Response<StringResponse>>
    applyWithdraw(@QueryMap Map<String, String> params);

    //添加提现银行信息
    @GET("pay.withdraw.bank/1.0.0/add")
    Observable<Response<BankAccountResponse>> addWithdrawBank(@QueryMap
                                                                      HashMap<String, String> params);

    //修改提现信息
    @GET("pay.withdraw.bank/1.0.0/update")
    Observable<Response<BooleanResponse>> updateWithdrawBank(@QueryMap HashMap<String, String> params);

    /**
     * 查询提现状态
     *
     * @return<code>WithdrawStateResponse</code>
     */
    @GET("pay.withdraw/1.0.0/state")
    Observable<Response<WithdrawStateResponse>> getWithdrawState();

    /**
     * 账号安全-获取绑定账户
     */
    @GET("kdt.cash.account/1.0.0/get")
    Observable<Response<CashAccountResponse>> getCashAccount();

    /**
     * 账号安全-微信绑定
     */
    @GET("pay.customer.user.card/1.0.0/setwx")
    Observable<Response<WeixinBindResponse>> bindWeixin(@QueryMap HashMap<String, String> params);

    /**
     * 获取不需要验证的银行列表
     */
    @GET("pay.withdraw.bank/1.0.0/getnoverifybanklist")
    Observable<Response<JsonResponse>> getNoVerifyBankList();

    /**
     * 获取二维码
     */
    @GET("kdt.pay.qrcode/1.0.0/createqrcode")
    Observable<Response<QrCodeResponse>> createQrCode(@QueryMap HashMap<String, String> params);
}
