// Small replacement for the RetrofitUrlManager library (me.jessyan.retrofiturlmanager), written for
// this project: once a global domain is set, every request through a client built with with(...)
// goes to that domain's scheme, host and port (path and query are kept).
package me.jessyan.retrofiturlmanager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class RetrofitUrlManager {

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private volatile HttpUrl globalDomain;

    private final Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(rewrite(chain.request()));
        }
    };

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    /** Adds the rewriting interceptor to the builder. */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(interceptor);
    }

    /**
     * Sends every later request to this domain.
     *
     * @throws IllegalArgumentException if domain is not an http or https url
     */
    public void setGlobalDomain(String domain) {
        HttpUrl url = domain == null ? null : HttpUrl.parse(domain);
        if (url == null) {
            throw new IllegalArgumentException("not an http(s) url: " + domain);
        }
        globalDomain = url;
    }

    private Request rewrite(Request request) {
        HttpUrl domain = globalDomain;
        if (domain == null) {
            return request;
        }
        HttpUrl newUrl = request.url().newBuilder()
                .scheme(domain.scheme())
                .host(domain.host())
                .port(domain.port())
                .build();
        return request.newBuilder().url(newUrl).build();
    }
}
