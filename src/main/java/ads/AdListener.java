/*
 * Callback contract for ad lifecycle events; a load failure supplies a non-null code string.
 */
package ads;

import org.jetbrains.annotations.NotNull;

public interface AdListener {
    void onAdOpened();
    void onAdClosed();
    void onAdClicked();
    void onAdFailedToLoad(@NotNull String code);
    void onAdLoaded();
}
