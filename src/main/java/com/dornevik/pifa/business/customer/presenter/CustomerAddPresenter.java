package com.dornevik.pifa.business.customer.presenter;

import com.dornevik.pifa.business.customer.api.CustomerApi;
import com.dornevik.pifa.business.customer.contract.CustomerAddMemberContract;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.response.StringResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import rx.functions.Func1;

/**
 * Sends a phone invitation only when both inputs pass their checks; otherwise it routes back to
 * the view.
 */
public class CustomerAddPresenter  implements CustomerAddMemberContract.CustomerAddMemberPresenter {

    private CustomerAddMemberContract.CustomerAddMemberView view;
    private CustomerApi api;

    public CustomerAddPresenter(CustomerAddMemberContract.CustomerAddMemberView view) {
        this.view = Preconditions.requireNonNull(view);
        view.setPresenter(this);
        api = ServiceFactory.create(CustomerApi.class);
    }

    @Override
    public void inviteMember(final String name, final String phone) {

        // Order of checks: an empty name is handled first, then phone is tested with
        // isMobile, and only when both pass is a request made.
        if (StringUtils.isEmpty(name)) {

            view.showNameError();

        } else if (!StringUtils.isMobile(phone)) {

            view.showPhoneError();

        } else {

            view.showProgress();

            // The phone goes first, then the name (sent as the remark).
            api.sendInvitationByPhone(phone, name)
                    .compose(new ResponseHandleTransformer<StringResponse>())
                    .map(new Func1<StringResponse, String>() {
                        @Override
                        public String call(StringResponse response) {
                            return response.message;
                        }
                    })
                    .subscribe(new LoadingSubscriber<String>(view) {
                        // onNext forwards here. The mapped server message is not used; only
                        // phone is passed on to openSmsNotice.
                        public void onSuccess(String aString) {

                            view.openSmsNotice(phone);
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
