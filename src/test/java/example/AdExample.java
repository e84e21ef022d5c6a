/*
 * Runs the library end to end against a local ad server reached as an HTTPS proxy: it fetches one
 * bid, prints it, sends its win notice, reports an event, converts the banner height and feeds a
 * tap through TapGestureDetector. It sets no proxy properties itself.
 */
package example;

import android.content.Context;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;

import network.AdApi;
import network.AdEventInfo;
import network.AdUtils;
import network.AppInfo;
import network.BidResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.DisplayUtils;
import ui.TapGestureDetector;

// The library as a caller uses it. Start stubs/AdServer.java first; see README.
@RunWith(RobolectricTestRunner.class)
public class AdExample {
    @Test
    public void run() throws Exception {
        // trust the stand-in's self-signed certificate for adserver.example
        System.setProperty("javax.net.ssl.trustStore", "target/adserver.p12");
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        Context context = RuntimeEnvironment.getApplication();
        // AppInfo.instance is shared state that fetchExchange reads, so both values are set before
        // the fetch; NetworkTest shows them sent as the pkg and uid query parameters.
        AppInfo.instance.setPackageName("com.example.app");
        AppInfo.instance.setUid("user-42");

        BidResponse bid = AdApi.factory.create().fetchExchange("banner-1", 320, 50, null, 1, "device-1", "make", "model", "carrier").execute().body();
        System.out.println("bid " + bid.getBidId() + " dsp " + bid.getDspId() + " campaign " + bid.getCid() + " creative " + bid.getCrid()
                + " price " + bid.getPrice() + "\nadm " + bid.getAdm() + "\nnurl " + bid.getNurl());

        AdUtils.sendNurl(bid.getNurl());
        // Whatever is passed last here, reportEvent posts the default browser's package as
        // custom1, which is "unknown" under Robolectric while no browser resolves.
        AdUtils.reportEvent(context, 1, new AdEventInfo(bid.getDspId(), bid.getCid(), bid.getCrid(), bid.getBidId(), bid.getPrice(), ""));
        // Robolectric's default mdpi density scales by 1, so this prints 50px; hdpi would give 75.
        System.out.println("banner height 50dp = " + DisplayUtils.instance.dipToPxRounded(50f, context) + "px");

        TapGestureDetector detector = new TapGestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                System.out.println("tap at " + e.getX() + "," + e.getY());
                return true;
            }
        });
        long now = SystemClock.uptimeMillis();
        detector.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40f, 25f, 0));
        // The up comes 50 ms after the down at the same point, so it counts as a tap and the
        // listener prints 40.0,25.0.
        detector.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 40f, 25f, 0));

        Thread.sleep(2000); // let the win notice and the event reach the server
    }
}
