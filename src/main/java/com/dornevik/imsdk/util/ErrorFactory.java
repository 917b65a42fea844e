/*
 * Builds a ResultModel whose message is looked up by the same code in the ErrorMessages table.
 */
package com.dornevik.imsdk.util;

import com.dornevik.imdb.model.error.ResultModel;
import com.dornevik.imsdk.error.ErrorMessages;

public class ErrorFactory {

    public static ResultModel createError(int code) {
        ResultModel error = new ResultModel();
        error.code = code;
        error.message = ErrorMessages.MessageTable.messages.get(code);
        return error;
    }

}
