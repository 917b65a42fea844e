/*
 * Shows why a certification failed and lists reason details taken from the certification result.
 * The constructor registers the presenter with the view and keeps a ShopInfo, which retryCertify
 * later hands to the view's edit screen. loadCertifyResult fetches the certification group for the
 * shop id stored in ShopPreferences and unwraps the response's data. It then passes qrCode to
 * showFailReason and description to showDescription. showDescription parses the description as a
 * JSON object and either adds matching values as reason details or hides the details section.
 * onStart and onStop do nothing.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.response.ShopCertifyResponse;
import com.dornevik.pifa.business.shop.contract.LicenseCertifyFailedContract;
import com.dornevik.pifa.business.shop.entity.ShopCertifyResult;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import rx.functions.Func1;

/**
 * Presenter bridging LicenseCertifyFailedContract view and Shop model.
 */
public class LicenseCertifyFailedPresenter implements LicenseCertifyFailedContract.Presenter {
    @NonNull
    private final  ShopApi shopApi;
    @NonNull
    private final LicenseCertifyFailedContract.View view;
    private ShopInfo shopInfo;

    /**
     * setPresenter runs before shopInfo is assigned, so retryCertify must not be reached from
     * inside setPresenter, or openCertifyEdit receives null.
     */
    public LicenseCertifyFailedPresenter(LicenseCertifyFailedContract.View view, ShopInfo shopInfo) {
        shopApi = ServiceFactory.create(ShopApi.class);
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.shopInfo = shopInfo;
    }

    // Shows every JSON value that is a single Chinese character; disables the view when there is none.
    private void showDescription(String desc) {
        if (StringUtils.isEmpty(desc)) {
            view.showReasonDetails(false);
        } else {
            try {
                JsonParser personParser = new JsonParser();
                // parse throws on malformed JSON, and the catch below turns that into hidden
                // details.
                JsonElement personElement = personParser.parse(desc);
                // Only a JSON object is read. An array, a primitive or JSON null hides the
                // details; for example "[\"x\"]" parses to an array and takes this branch.
                if (personElement == null || personElement.isJsonNull() || !personElement.isJsonObject()) {
                    view.showReasonDetails(false);
                } else {
                    int count = 0;
                    // Keys are ignored. Each value is tested on its own, in the object's entry
                    // order.
                    Set set =  personElement.getAsJsonObject().entrySet();
                    for (Iterator iterator = set.iterator(); iterator.hasNext();){
                        Map.Entry<String, JsonElement> entry = (Map.Entry)iterator.next();
                        // matches needs the whole string to fit the one-character class, so only
                        // values of length one pass; two characters from the same range together
                        // fail. A value that getAsString cannot turn into text throws and lands in
                        // the catch.
                        if (entry.getValue().getAsString().matches("[\\u4e00-\\u9fa5]")) {
                            view.addReasonDetail(entry.getValue().getAsString());
                            count++;
                        }
                    }

                    // count only records whether any value matched. Each match calls
                    // addReasonDetail, so the last match is the one left on the view.
                    if (count == 0) {
                        view.showReasonDetails(false);
                    }
                }
            } catch (Exception e) {
                // Any exception here hides the details, even if the loop had already added some.
                view.showReasonDetails(false);
            }
        }

    }
    @Override
    public void retryCertify() {
        // Hands on the ShopInfo given to the constructor; this presenter never changes it.
        view.openCertifyEdit(shopInfo);
    }

    @Override
    public void loadCertifyResult() {
        view.showLoading();
        // The shop id comes from ShopPreferences at call time, not from shopInfo.
        shopApi.getCertificationGroup(ShopPreferences.getShopId())
                .compose(new ResponseHandleTransformer<ShopCertifyResponse>())
                .map(new Func1<ShopCertifyResponse, ShopCertifyResult>() {
                    @Override
                    public ShopCertifyResult call(ShopCertifyResponse certifyResponse) {
                        // Only the data payload goes on, so a null data reaches onNext as null.
                        return certifyResponse.data;
                    }
                })
                .subscribe(new LoadingSubscriber<ShopCertifyResult>(view) {
                    @Override
                    public void onNext(ShopCertifyResult certifyResult) {
                        // A null result leaves both the fail reason and the details untouched.
                        if (certifyResult != null) {
                            view.showFailReason(certifyResult.qrCode);
                            showDescription(certifyResult.description);
                        }

                    }

                });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

}
