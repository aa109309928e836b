/*
 * Turns unsuccessful HTTP responses into typed exceptions. The body is parsed first as a generic
 * server response and, if that throws, as an auth object. A generic response becomes a
 * ServerException, and an auth object becomes a UserAuthError. Successful responses pass through
 * untouched.
 */
package com.fentazo.auctions.svc.api.interceptors;

import com.fentazo.auctions.event.SessionErrorEvent;
import com.fentazo.auctions.svc.err.ServerException;
import com.fentazo.auctions.svc.err.SessionException;
import com.fentazo.auctions.svc.err.UserAuthError;
import com.fentazo.auctions.svc.node.AuthObject;
import com.fentazo.auctions.svc.node.ErrorMessage;
import com.fentazo.auctions.svc.node.GenericServerResponse;
import com.fentazo.auctions.util.JsonParser;
import com.fentazo.auctions.util.LogUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.Interceptor.Chain;
import okhttp3.Request;
import okhttp3.Response;

public class ErrorInterceptor implements Interceptor {

    private static final String TAG = ErrorInterceptor.class.getSimpleName();
    public static int SERVICE_UNAVAILABLE_ERROR_CODE = 503;
    public static String ERROR_SERVICE_UNAVAILABLE = "SERVICE-UNAVAILABLE-ERROR";
    private JsonParser mJsonParser;

    public ErrorInterceptor(JsonParser jsonParser) {
        mJsonParser = jsonParser;

    }

    /**
     * Reads a peeked copy of the body, so each parse attempt sees all of its bytes.
     */
    private <T> T getAMServerResponse(Response response, Class<T> dataClass) throws IOException {
        // peekBody copies the body without consuming the original, so the second parse attempt in
        // intercept still reads from the first byte.
        InputStream inputStream = response.peekBody(Long.MAX_VALUE).byteStream();
        return (T) mJsonParser.fromJson(inputStream, dataClass);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Response response = chain.proceed(request);

        if (!response.isSuccessful()) {
            //try to retrieve it as general error
            Object serverResponse = null;
            try {
                serverResponse = getAMServerResponse(response, GenericServerResponse.class);
            } catch (Exception e) {

                // Reached only when the generic parse throws; if this parse also throws, the first
                // error is logged, the response is closed and the second error is wrapped in an
                // IOException.
                try {
                    serverResponse = getAMServerResponse(response, AuthObject.class);
                } catch (Exception auth) {
                    LogUtil.LOGE(TAG, e, "Failed to parse error from server");
                    response.close();
                    throw new IOException(auth);
                }


            }

            // If a parse returns null, the unsuccessful response is returned to the caller
            // unchanged.
            if (serverResponse != null) {
                response.close();

                if (serverResponse instanceof GenericServerResponse) {

                    GenericServerResponse error = (GenericServerResponse) serverResponse;

                    ErrorMessage errorMessage = new ErrorMessage();
                    // On 503 the message comes from the top-level response and the error class is
                    // fixed to the service-unavailable constant; for other codes the server's
                    // nested error object is used as is.
                    if (response.code() == SERVICE_UNAVAILABLE_ERROR_CODE) {
                        errorMessage.message = error.getMessage();
                        errorMessage.errorClass = ERROR_SERVICE_UNAVAILABLE;
                    } else {
                        errorMessage = error.error;
                    }


                    ServerException serverException = ServerException.createInstance(errorMessage);

                    // Session failures are also broadcast on the default EventBus before the
                    // exception is thrown.
                    if (serverException instanceof SessionException) {
                        EventBus.getDefault().post(new SessionErrorEvent(new Throwable(errorMessage.getMessage())));
                    }
                    throw serverException;
                } else if (serverResponse instanceof AuthObject) {
                    throw new UserAuthError();
                }

            }
        }

        return response;
    }
}
