// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.biz;

import com.google.gson.JsonParser;
import com.td.framework.mvp.view.BaseView;

import io.reactivex.subscribers.ResourceSubscriber;
import retrofit2.HttpException;

/** Turns every failure of a request into a {@link NetError} and hands it to the view. */
public abstract class ApiSubscriber<T> extends ResourceSubscriber<T> {
    private final BaseView view;

    public ApiSubscriber(BaseView view) {
        this.view = view;
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof NetError) {
            onFail((NetError) e);
        } else if (e instanceof HttpException) {
            onFail(new NetError(errorMessage((HttpException) e), ((HttpException) e).code()));
        } else {
            onFail(new NetError(e.getMessage(), -1));
        }
    }

    /** The message of the answer's envelope ({code, message}), else the HTTP status line. */
    private static String errorMessage(HttpException e) {
        try {
            return new JsonParser().parse(e.response().errorBody().string()).getAsJsonObject().get("message").getAsString();
        } catch (Exception notAnEnvelope) {
            return e.getMessage();
        }
    }

    public void onFail(NetError error) {
        if (view != null) view.onFail(error);
    }

    @Override
    public void onComplete() {
        if (view != null) view.complete(null);
    }
}
