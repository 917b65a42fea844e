/*
 * Builds an error result whose message is the text registered for the code, or null when the code
 * is not registered.
 */
package com.dornevik.imdb.error;

import com.dornevik.imdb.model.error.ErrorMessages;
import com.dornevik.imdb.model.error.ResultModel;

public class ErrorResultFactory {
    public static ResultModel buildErrorResult(int code) {
        ResultModel result = new ResultModel();
        result.code = code;
        result.message = ErrorMessages.errorMessages.get(code);
        return result;
    }
}
