/*
 * Checks each successful HTTP response for an error payload: a 200 body containing both error keys
 * is parsed with Gson and raised as an exception, and any other 200 body is rebuilt and passed on.
 */
package com.solriro.streaming.util.network;

import com.solriro.streaming.data.network.model.ErrorResponse;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns error payloads delivered with HTTP 200 into {@link AppHttpException}s.
 */
public class CustomErrorInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());

        ResponseBody responseBody = response.body();

        if (response.code() == 200 && responseBody != null) {
            // string() reads and consumes the whole body, so it cannot be read again downstream.
            String responseBodyString = responseBody.string();

            // A plain substring check, so any 200 body that mentions both keys is treated as an
            // error.
            if (responseBodyString != null && responseBodyString.contains("error_code")
                    && responseBodyString.contains("error_message")) {
                Gson gson = new Gson();
                ErrorResponse errorResponse = gson.fromJson(responseBodyString, ErrorResponse.class);
                // Closing first releases the response before the exception leaves.
                response.close();
                throw new AppHttpException(errorResponse.getErrorMessage(), errorResponse.getErrorCode());
            }

            // The body has been consumed, so hand back a copy instead of sending the request again
            return response.newBuilder()
                    .body(ResponseBody.create(responseBody.contentType(), responseBodyString))
                    .build();
        }
        return response;
    }
}
