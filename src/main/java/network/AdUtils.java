package network;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
        bv = {1, 0, 3},
        k = 2,
        d1 = {"\u0000\"\n\u0000\n\u0002\u0010\u000e\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0010\b\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0003\u001a\u000e\u0010\u0000\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003\u001a\u001e\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\t\u001a\u0010\u0010\n\u001a\u00020\u00052\b\u0010\u000b\u001a\u0004\u0018\u00010\u0001¨\u0006\f"},
        d2 = {"getDefaultBrowser", "", "context", "Landroid/content/Context;", "sendEvent", "", "typeEvent", "", "adInfo", "Lcom/carameladslib/model/EventInfo;", "sendNurlEvent", "nurl", "library_release"},
        mv = {1, 1, 16}
)
public final class AdUtils {
    @NotNull
    public static final String getDefaultBrowser(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        String result = "unknown";
        Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://"));
        PackageManager pacMgr = context.getPackageManager();
        ResolveInfo intentResolved = pacMgr.resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);

        if (intentResolved != null) {
            ActivityInfo activityInfo = intentResolved.activityInfo;
            if (activityInfo != null) {
                String packageName = activityInfo.packageName;
                if (packageName != null) {
                    result = packageName;
                }
            }
        }

        return result;
    }

    public static final void reportEvent(@NotNull Context context, final int typeEvent, @NotNull final AdEventInfo adInfo) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(adInfo, "adInfo");
        adInfo.setCustom(getDefaultBrowser(context));
        AdApi.factory.create().postEvent(typeEvent, adInfo).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NotNull Call<Void> call, @NotNull Response<Void> response) {
                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(response, "response");
            }

            @Override
            public void onFailure(@NotNull Call<Void> call, @NotNull Throwable t) {
                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(t, "t");
            }
        });
    }

    public static final void sendNurl(@Nullable final String nurl) {
        if (nurl != null) {
            try {
                (new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            Request request = (new Request.Builder()).url(nurl).build();
                            (new OkHttpClient()).newCall(request).enqueue(new NurlCallback());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
