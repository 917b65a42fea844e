package com.dornevik.pifa.business.customer.presenter;

import com.dornevik.pifa.business.customer.api.CustomerApi;
import com.dornevik.pifa.business.customer.contract.CustomerBatchContract;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.response.StringResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions2;
import com.youzan.mobile.core.utils.StringUtils;

import rx.functions.Func1;

/**
 * Sends a phone invitation only when both inputs pass their checks; otherwise it routes back to
 * the view.
 */
public class CustomerAddPresenter  implements CustomerBatchContract.CustomerBatchPresenter {

    private CustomerBatchContract.CustomerBatchView view;
    private CustomerApi api;

    public CustomerAddPresenter(CustomerBatchContract.CustomerBatchView view) {
        this.view = Preconditions2.requireNonNull(view);
        view.setPresenter(this);
        api = ServiceFactory.create(CustomerApi.class);
    }

    @Override
    public void showResult(final String account, final String captcha) {

        // Order of checks: an empty account is handled first, then captcha is tested with
        // isMobile, and only when both pass is a request made.
        if (StringUtils.isEmpty(account)) {

            view.submit();

        } else if (!StringUtils.isMobile(captcha)) {

            view.showPhoneError();

        } else {

            view.showProgress();

            // Arguments go in as captcha first, then account.
            api.sendInvitationByPhone(captcha, account)
                    .compose(new ResponseHandleTransformer<StringResponse>())
                    .map(new Func1<StringResponse, String>() {
                        @Override
                        public String call(StringResponse response) {
                            return response.message;
                        }
                    })
                    .subscribe(new LoadingSubscriber<String>(view) {
                        // onNext forwards here. The mapped server message is not used; only
                        // captcha is passed on to search.
                        public void onSuccess(String aString) {

                            view.search(captcha);
                        }

                        @Override
                        public void onNext(String aString) {
                            onSuccess(aString);
                        }
                    });
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
