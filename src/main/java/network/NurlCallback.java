/*
 * AdUtils.sendNurl enqueues its request with this handler. Both methods only null-check their
 * arguments, so success and failure are discarded alike. The package-private constructor limits
 * creation to the network package.
 */
package network;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

public final class NurlCallback implements Callback {
    @Override
    public void onResponse(@NotNull Call call, @NotNull Response response) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(response, "response");
    }

    @Override
    public void onFailure(@NotNull Call call, @NotNull IOException e) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(e, "e");
    }

    NurlCallback() {
    }
}
