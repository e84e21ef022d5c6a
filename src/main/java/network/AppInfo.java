/*
 * Process-wide holder for the package name and uid. HeaderInterceptor reads both on every request.
 * The values live in static fields, so every caller shares them through the single instance.
 */
package network;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AppInfo {
    @NotNull
    private static String packageName;
    @NotNull
    private static String uid;
    @NotNull
    public final String getPackageName() {
        return packageName;
    }

    public final void setPackageName(@NotNull String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        packageName = value;
    }

    @NotNull
    public final String getUid() {
        return uid;
    }

    public final void setUid(@NotNull String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        uid = value;
    }

    private AppInfo() {
    }

    static {
        // Both values start empty, so requests sent before the setters run carry empty pkg and uid
        // parameters.
        instance = new AppInfo();
        packageName = "";
        uid = "";
    }

    public static final AppInfo instance;
}
