/*
 * Checks a password change locally and, only if every check passes, encrypts both passwords and
 * posts them to the password update service. Input problems go to the validation callback and stop
 * the call at once. Encryption failures and server outcomes go to the result callback instead.
 */
package com.youzan.password;

import android.content.Context;
import android.text.TextUtils;

import com.youzan.account.callback.ApiException;
import com.youzan.account.callback.ResultCallback;
import com.youzan.account.callback.operator.ApiCallbackOperator;
import com.youzan.account.model.AccountResponse;
import com.youzan.account.model.AccountResult;
import com.youzan.account.password.api.PasswordUpdateApi;
import com.youzan.app.util.AesUtil;
import com.youzan.app.util.PasswordValidator;
import com.youzan.app.util.ResultFactory;
import com.youzan.mobile.remote.RemoteFactory;
import com.youzan.mobile.remote.response.ErrorResponse;
import com.youzan.mobile.remote.rx.subscriber.RemoteSubscriber;
import com.youzan.mobile.remote.rx.transformer.RxCallAdapter;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Func1;

public class PasswordChanger {

    /**
     * change the password
     *
     * @param context context
     * @param oldPassword old password
     * @param newPassword new password
     * @param confirmPassword confirm password
     * @param validationCallback receives input validation errors
     * @param resultCallback receives the request result
     */
    public static void changePassword(final Context context,
                                      final String oldPassword,
                                      final String newPassword,
                                      final String confirmPassword,
                                      final PasswordChangeCallback validationCallback, final ResultCallback<AccountResult> resultCallback) {
        // Checks run in a fixed order and only the first failure is reported; TextUtils.isEmpty
        // also treats a null old password as empty. A new password that passes both validator
        // checks but equals the old one stops at OLD_NEW_SAME, before the confirmation is
        // compared.
        if (TextUtils.isEmpty(oldPassword)) {
            validationCallback.onValidationError(PasswordChangeError.OLD_EMPTY);
            return;
        }

        if (!PasswordValidator.isLengthValid(context, newPassword)) {
            validationCallback.onValidationError(PasswordChangeError.NEW_LENGTH);
            return;
        }

        if (!PasswordValidator.isValid(context, newPassword)) {
            validationCallback.onValidationError(PasswordChangeError.NEW_CONTENT);
            return;
        }

        if (oldPassword.equals(newPassword)) {
            validationCallback.onValidationError(PasswordChangeError.OLD_NEW_SAME);
            return;
        }

        // Compared last, so a mismatched confirmation is reported only once the new password
        // itself is acceptable.
        if (!newPassword.equals(confirmPassword)) {
            validationCallback.onValidationError(PasswordChangeError.CONFIRM);
            return;
        }

        Map<String, String> params = new HashMap<>();
        // Both passwords are sent only in AesUtil-encrypted form. If either encryption throws, the
        // exception message is passed to resultCallback.onError as an ApiException with 0 as its
        // second argument, and no request is made.
        try {
            params.put("old_password", AesUtil.encrypt(oldPassword));
            params.put("new_password", AesUtil.encrypt(newPassword));
        } catch (Exception e) {
            resultCallback.onError(new ApiException(e.getMessage(), 0));
            return;
        }

        // The map step unwraps the reply's response field. A successful result then goes to
        // onSuccess, and a request error is converted by ResultFactory.toResult and passed to
        // onError.
        RemoteFactory
                .createService(PasswordUpdateApi.class)
                .updatePassword(params)
                .compose(new RxCallAdapter(context))
                .compose(new ApiCallbackOperator(resultCallback))
                .map(new Func1<AccountResponse, AccountResult>() {
                    @Override public AccountResult call(AccountResponse response) {
                        return response.response;
                    }
                })
                .subscribe(new RemoteSubscriber<AccountResult>(context) {
                    @Override public void onNext(AccountResult result) {
                        resultCallback.onSuccess(result);
                    }

                    @Override public void onRequestError(ErrorResponse error) {
                        resultCallback.onError(ResultFactory.toResult(error));
                    }
                });
    }

}
