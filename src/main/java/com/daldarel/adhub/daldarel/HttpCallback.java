/*
 * Adapts OkHttp's Callback so subclasses handle just an open successful Response or an error
 * message.
 */
package com.daldarel.adhub.daldarel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Passes successful responses to onResponse; network failures and
 * unsuccessful responses go to onError.
 */
public abstract class HttpCallback implements Callback {

    @Override
    public void onFailure(Call call, IOException e) {
        // The message comes from the IOException and may be null.
        onError(e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()){
            onResponse(response);
        }else {
            // Only this branch closes the body; on success the subclass receives the response open
            // and must close it.
            response.close();
            onError(response.message());
        }
    }

    public abstract void onError(Object msg);

    public abstract void onResponse(Response response);
}
