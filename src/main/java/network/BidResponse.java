/*
 * Gson maps the fetchExchange JSON reply onto this class, and callers only read it through
 * getters.
 */
package network;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class BidResponse {
    @SerializedName(
            value = "adm"
    )
    @NotNull
    private String adm;
    @SerializedName(
            value = "cid"
    )
    @NotNull
    private String cid;
    @SerializedName(
            value = "crid"
    )
    @NotNull
    private String crid;
    @SerializedName(
            value = "dspid"
    )
    @NotNull
    private String dspId;
    @SerializedName(
            value = "id"
    )
    @NotNull
    private String bidId;
    @SerializedName(
            value = "nurl"
    )
    @NotNull
    private String nurl;
    /**
     * A missing price key stays at the float default of 0.0.
     */
    @SerializedName(
            value = "price"
    )
    private float price;

    @NotNull
    public final String getAdm() {
        return this.adm;
    }

    @NotNull
    public final String getCid() {
        return this.cid;
    }

    @NotNull
    public final String getCrid() {
        return this.crid;
    }

    @NotNull
    public final String getDspId() {
        return this.dspId;
    }

    @NotNull
    public final String getBidId() {
        return this.bidId;
    }

    @NotNull
    public final String getNurl() {
        return this.nurl;
    }

    public final float getPrice() {
        return this.price;
    }
}
