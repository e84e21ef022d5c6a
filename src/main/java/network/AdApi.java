package network;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
        bv = {1, 0, 3},
        k = 1,
        d1 = {"\u0000.\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\b\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u000e\n\u0002\b\n\bf\u0018\u0000 \u00152\u00020\u0001:\u0001\u0015J\"\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u00062\b\b\u0001\u0010\u0007\u001a\u00020\bH'Jr\u0010\t\u001a\b\u0012\u0004\u0012\u00020\n0\u00032\b\b\u0001\u0010\u000b\u001a\u00020\f2\b\b\u0001\u0010\r\u001a\u00020\u00062\b\b\u0001\u0010\u000e\u001a\u00020\u00062\n\b\u0001\u0010\u000f\u001a\u0004\u0018\u00010\f2\b\b\u0001\u0010\u0010\u001a\u00020\u00062\n\b\u0001\u0010\u0011\u001a\u0004\u0018\u00010\f2\n\b\u0001\u0010\u0012\u001a\u0004\u0018\u00010\f2\n\b\u0001\u0010\u0013\u001a\u0004\u0018\u00010\f2\n\b\u0001\u0010\u0014\u001a\u0004\u0018\u00010\fH'¨\u0006\u0016"},
        d2 = {"Lcom/carameladslib/model/RequestApi;", "", "event", "Lretrofit2/Call;", "Ljava/lang/Void;", "type", "", "adinfo", "Lcom/carameladslib/model/EventInfo;", "exchange", "Lcom/carameladslib/model/MainResponse;", "unitkey", "", "width", "height", "gaid", "type_sdk", "device_id", "brand", "model", "carrier", "Factory", "library_release"},
        mv = {1, 1, 16}
)
public interface AdApi {
    Factory factory = Factory.instance;

    @POST("event")
    @NotNull
    Call<Void> postEvent(@Query("type") int type, @Body @NotNull AdEventInfo eventInfo);

    @GET("ex")
    @NotNull
    Call<BidResponse> fetchExchange(@Query("unitkey") @NotNull String unitKey, @Query("width") int width, @Query("height") int height, @Query("gaid") @Nullable String gaid, @Query("s") int sdkType, @Query("devid") @Nullable String deviceId, @Query("make") @Nullable String make, @Query("model") @Nullable String model, @Query("carrier") @Nullable String carrier);

    final class Factory {
        @NotNull
        public final AdApi create() {
            OkHttpClient client = new OkHttpClient().newBuilder().addInterceptor(new HeaderInterceptor()).build();
            AdApi api = (new Retrofit.Builder()).addConverterFactory(GsonConverterFactory.create()).baseUrl("https://adserver.example/").client(client).build().create(AdApi.class);
            Intrinsics.checkExpressionValueIsNotNull(api, "retrofit.create(AdApi::class.java)");
            return api;
        }

        private Factory() {
        }
        static final AdApi.Factory instance;
        static {
            instance = new AdApi.Factory();
        }
    }
}
