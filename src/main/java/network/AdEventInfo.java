/*
 * Gson-serialized event payload that AdApi.postEvent sends as the request body.
 * AdUtils.reportEvent replaces custom with the default browser's package name just before posting,
 * so only custom is mutable. The bid fields are nullable and sent as given.
 */
package network;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdEventInfo {
    @SerializedName(
            value = "dspid"
    )
    @Nullable
    private final String dspId;
    @SerializedName(
            value = "cid"
    )
    @Nullable
    private final String campaignId;
    @SerializedName(
            value = "crid"
    )
    @Nullable
    private final String creativeId;
    @SerializedName(
            value = "id"
    )
    @Nullable
    private final String bidId;
    @SerializedName(
            value = "price"
    )
    private final float price;
    @SerializedName(
            value = "custom1"
    )
    @NotNull
    private String custom;

    /**
     * Rejects null through the Kotlin intrinsic, keeping custom non-null for serialization.
     */
    public final void setCustom(@NotNull String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.custom = value;
    }

    public AdEventInfo(@Nullable String dspId, @Nullable String campaignId, @Nullable String creativeId, @Nullable String bidId, float price, @NotNull String custom) {
        Intrinsics.checkParameterIsNotNull(custom, "custom");
        this.dspId = dspId;
        this.campaignId = campaignId;
        this.creativeId = creativeId;
        this.bidId = bidId;
        this.price = price;
        this.custom = custom;
    }

    // Kotlin default-argument constructor: bit 0x20 of the mask means custom was omitted
    public AdEventInfo(String dspId, String campaignId, String creativeId, String bidId, float price, String custom, int mask, DefaultConstructorMarker marker) {
        // An omitted custom becomes the four-character text "null", not a null reference. For
        // example, mask 32 yields custom "null", while mask 0 keeps the passed value.
        this(dspId, campaignId, creativeId, bidId, price, (mask & 32) != 0 ? "null" : custom);
    }
}
