/*
 * Holds one OkHttp client with a persistent cookie jar and builds Retrofit on top of it once a
 * domain is known. The constructor builds only the HTTP client. initBaseUrl must run before getApi
 * or getCookiesInStrings, because until then apiHelper and retrofit are null. Every call goes
 * through the same cookie jar, so cookies set by one request are sent with later ones and are kept
 * across restarts.
 */
package com.solriro.streaming.data.network;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solriro.streaming.util.network.CustomErrorInterceptor;
import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Cookie;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

@Singleton
public class NetworkClient {

    private NetworkApi apiHelper;
    private ClearableCookieJar cookieJar;
    private HttpLoggingInterceptor logging;
    private OkHttpClient httpClient;
    private String domain;
    private Retrofit retrofit;

    @Inject
    public NetworkClient(Context context) {
        init(context);
    }

    private void init(final Context context) {

        // The in-memory SetCookieCache is backed by shared preferences through
        // SharedPrefsCookiePersistor.
        cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));

        // Request bodies and headers carry passwords, tokens and cookies, so only the request line is logged
        logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Connect and read timeouts are both 30 seconds. Interceptors run in the order they are
        // added: logging first, then CustomErrorInterceptor.
        httpClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(logging)
            .addInterceptor(new CustomErrorInterceptor())
            .cookieJar(cookieJar)
            .build();

    }

    public void initBaseUrl(@NonNull String domain) throws Exception {
        retrofit = new Retrofit.Builder()
                .baseUrl("https://www."+domain)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();

        this.domain = domain;
        apiHelper = retrofit.create(NetworkApi.class);
    }

    public NetworkApi getApi() {
        return apiHelper;
    }

    public String getDomain() {
        return domain;
    }

    /**
     * Changes only the stored string, not the Retrofit base URL; initBaseUrl must be called again
     * to send requests to another domain.
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    public HashSet<String> getCookiesInStrings() {
        HashSet<String> result = new HashSet<>();
        // Returns the jar's cookies that match the base URL, and throws a NullPointerException if
        // initBaseUrl has not run yet. Only cookie names are logged, never their values.
        List<Cookie> cookies = cookieJar.loadForRequest(retrofit.baseUrl());
        for (Cookie cookie: cookies) {
            result.add(cookie.toString());
            Timber.d("Cookie: " + cookie.name());
        }
        return result;
    }
}
