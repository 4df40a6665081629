// Stand-in for the okhttputils library: the request builder returned by OkHttpUtils.post()/get().
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * okhttputils returns a GetBuilder from get() and a PostFormBuilder from post(). Here one builder
 * serves both, chosen by the post flag.
 */
public class RequestBuilder {

    private final boolean post;
    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public RequestBuilder(boolean post) {
        this.post = post;
    }

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    /** Builds the okhttp3 request: a url-encoded form body for POST, query parameters for GET. */
    public RequestCall build() {
        Request.Builder builder = new Request.Builder();
        if (post) {
            builder.url(url);
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            builder.post(form.build());
        } else {
            okhttp3.HttpUrl.Builder u = okhttp3.HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                u.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(u.build());
        }
        return new RequestCall(builder.build());
    }
}
