/*
 * Routes each Single result from the API to onResponse or onResponseError. onResponseError gets
 * error envelopes, failures of the Single, and exceptions thrown from onResponse after it was
 * called. All error paths share deliverError, which logs first and then calls the subclass.
 */
package com.torvenix.sejourmobile.core.network;

import com.torvenix.sejourmobile.core.data.model.mdlBaseResponse;
import com.torvenix.sejourmobile.core.data.model.mdlResponseBaseMultiTable;
import com.torvenix.sejourmobile.core.util.UtilsLog;

import io.reactivex.observers.DisposableSingleObserver;

/**
 * Single observer for the API calls. A response whose envelope reports an error goes to
 * onResponseError with the server message, and anything thrown by onResponse goes there too.
 */
public abstract class BaseObserver<T> extends DisposableSingleObserver<T> {

    private static final String TAG = "BaseObserver";

    public BaseObserver() {
    }

    public abstract void onResponse(T response);

    public abstract void onResponseError(Throwable e);

    @Override
    public void onSuccess(T response) {
        // The envelope check runs before onResponse, so a subclass never sees a response flagged
        // as an error. A response of any other type goes straight to onResponse.
        if (response instanceof mdlBaseResponse && ((mdlBaseResponse) response).isError()) {
            deliverError(new Exception(errorText(((mdlBaseResponse) response).getErrorMsg())));
            return;
        }
        if (response instanceof mdlResponseBaseMultiTable && ((mdlResponseBaseMultiTable) response).isError()) {
            deliverError(new Exception(errorText(((mdlResponseBaseMultiTable) response).getErrorMsg())));
            return;
        }
        // Only Exception is caught here, so an Error thrown by onResponse is not passed to
        // onResponseError.
        try {
            onResponse(response);
        } catch (Exception e) {
            deliverError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Failures of the Single itself arrive here and take the same logging path as envelope
        // errors.
        deliverError(e);
    }

    /**
     * An exception thrown by onResponseError itself is only logged, so it never reaches RxJava's
     * undeliverable-error handler.
     */
    private void deliverError(Throwable e) {
        UtilsLog.e(TAG, e.getMessage());
        try {
            onResponseError(e);
        } catch (Exception ex) {
            UtilsLog.e(TAG, ex.getMessage());
        }
    }

    /**
     * A missing server message becomes "", so callers can search the message without a null check.
     */
    private static String errorText(String errorMsg) {
        return errorMsg == null ? "" : errorMsg;
    }
}
