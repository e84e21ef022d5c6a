/*
 * AdApi.Factory.create installs this on its OkHttpClient, so every postEvent and fetchExchange
 * call passes through it. AppInfo values are read at request time, so they must be set before the
 * first call.
 */
package network;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

// Adds app and SDK info as query parameters and a User-Agent header to each request.
public final class HeaderInterceptor implements Interceptor {
    @Override
    @NotNull
    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        Intrinsics.checkParameterIsNotNull(chain, "chain");

        Request original = chain.request();
        HttpUrl originalUrl = original.url();
        // addQueryParameter appends rather than replaces, so a URL that already has a pkg
        // parameter would carry it twice. av is the device API level, for example "29".
        HttpUrl url = originalUrl.newBuilder().addQueryParameter("pkg", AppInfo.instance.getPackageName()).addQueryParameter("uid", AppInfo.instance.getUid()).addQueryParameter("ver", "0.7.1").addQueryParameter("av", String.valueOf(Build.VERSION.SDK_INT)).build();
        Request.Builder builder = original.newBuilder().url(url);
        // The http.agent property may be unset, and then the header falls back to "android".
        String userAgent = System.getProperty("http.agent");
        Request requestWithUserAgent = builder.header("User-Agent", userAgent == null ? "android" : userAgent).build();
        // Only the rewritten request continues down the chain.
        Response response = chain.proceed(requestWithUserAgent);
        Intrinsics.checkExpressionValueIsNotNull(response, "chain.proceed(requestWithUserAgent)");
        return response;
    }
}
