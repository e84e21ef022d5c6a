/*
 * Tests the network library against an okhttp MockWebServer posing as the HTTPS ad server. The
 * JVM's HTTPS proxy properties point at the mock server, which answers the CONNECT and then speaks
 * TLS with a certificate for adserver.example that the class-wide trust store accepts. Each test
 * enqueues a tunnel reply and the real reply, calls the library, then takes the CONNECT and the
 * tunnelled request to check path, query, headers and body.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server and queued
     * replies never carry over.
     */
    private final MockWebServer server = new MockWebServer();
    private final Context context = RuntimeEnvironment.getApplication();

    // the library's base URL stays: the test server is its HTTPS proxy and answers for adserver.example with a certificate trusted here
    private static final HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("adserver.example").build();

    @BeforeClass
    public static void trustCertificate() throws Exception {
        // load(null, null) creates an empty store; without it setCertificateEntry throws because
        // the store is not initialised.
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("adserver", certificate.certificate());
        File file = File.createTempFile("trust", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            trust.store(out, "test".toCharArray());
        }
        // The default SSL context reads these properties when it is first built, so they are set
        // once before any test connects; from then on only this certificate is trusted.
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "test");
    }

    @Before
    public void setUp() throws Exception {
        // The true argument makes the server expect a plain CONNECT first and switch to TLS only
        // inside the tunnel.
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), true);
        server.start();
        // Java's default proxy selector reads these properties and sends HTTPS requests for any
        // host through the mock server.
        System.setProperty("https.proxyHost", server.getHostName());
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so a later test does not route through a server that has been shut down.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        server.shutdown();
    }

    private void enqueueThroughTunnel(MockResponse response) {
        // The first reply answers the CONNECT and starts TLS on the same socket; without it the
        // CONNECT would consume the real reply.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END));
        server.enqueue(response);
    }

    // the tunnel opens with a CONNECT to the ad server's HTTPS port
    private RecordedRequest takeTunnelledRequest() throws InterruptedException {
        // takeRequest gives null after the timeout, so a missing CONNECT fails here with a
        // NullPointerException, not an assertion message.
        assertEquals("CONNECT adserver.example:443 HTTP/1.1", server.takeRequest(5, TimeUnit.SECONDS).getRequestLine());
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    private void installBrowser(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        // Robolectric's package manager resolves a VIEW of an http URI to this package from now
        // on; the last test shows getDefaultBrowser returning it.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), info);
    }

    @Test
    public void fetchExchangeSendsAppInfoAndReadsTheBid() throws Exception {
        AppInfo.instance.setPackageName("com.example.app");
        AppInfo.instance.setUid("u-1");
        enqueueThroughTunnel(new MockResponse().setBody("{\"adm\":\"<b>ad</b>\",\"cid\":\"c1\",\"crid\":\"cr1\",\"dspid\":\"d1\",\"id\":\"b1\",\"nurl\":\"http://win/1\",\"price\":1.25}"));

        BidResponse bid = AdApi.factory.create().fetchExchange("unit", 320, 50, "g", 2, "dev", "make", "model", "carrier").execute().body();

        RecordedRequest request = takeTunnelledRequest();
        HttpUrl uri = request.getRequestUrl();
        assertEquals("/ex", uri.encodedPath());
        assertEquals("unit", uri.queryParameter("unitkey"));
        assertEquals("320", uri.queryParameter("width"));
        assertEquals("com.example.app", uri.queryParameter("pkg"));
        assertEquals("u-1", uri.queryParameter("uid"));
        // ver is a fixed value the library adds, and av is the SDK level Robolectric runs.
        assertEquals("0.7.1", uri.queryParameter("ver"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), uri.queryParameter("av"));
        String agent = System.getProperty("http.agent");
        // The library sends the http.agent property as User-Agent, or android when it is unset.
        assertEquals(agent == null ? "android" : agent, request.getHeader("User-Agent"));
        assertEquals("<b>ad</b>", bid.getAdm());
        assertEquals("c1", bid.getCid());
        assertEquals("cr1", bid.getCrid());
        assertEquals("d1", bid.getDspId());
        assertEquals("b1", bid.getBidId());
        assertEquals("http://win/1", bid.getNurl());
        assertEquals(1.25f, bid.getPrice(), 0f);
    }

    @Test
    public void reportEventPostsTheEventWithTheDefaultBrowser() throws Exception {
        installBrowser("com.example.browser");
        enqueueThroughTunnel(new MockResponse().setResponseCode(204));

        // Type 3 goes in the query; the body carries the event fields, but custom1 holds the
        // default browser's package, not the x passed here.
        AdUtils.reportEvent(context, 3, new AdEventInfo("d1", "c1", "cr1", "b1", 1.5f, "x"));

        RecordedRequest request = takeTunnelledRequest();
        HttpUrl url = request.getRequestUrl();
        assertEquals("POST", request.getMethod());
        assertEquals("/event", url.encodedPath());
        assertEquals("3", url.queryParameter("type"));
        assertEquals("{\"dspid\":\"d1\",\"cid\":\"c1\",\"crid\":\"cr1\",\"id\":\"b1\",\"price\":1.5,\"custom1\":\"com.example.browser\"}",
                request.getBody().readUtf8());
    }

    @Test
    public void sendNurlGetsTheUrlAndSkipsNullOrMalformedOnes() throws Exception {
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions thrown off the test thread would otherwise go unseen; collecting them makes a
        // throw from the null or malformed URL fail the test, and the finally restores the old
        // handler for other tests.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        // Only one reply is queued because only the absolute URL should produce a request.
        enqueueThroughTunnel(new MockResponse());
        try {
            AdUtils.sendNurl(null);
            AdUtils.sendNurl("/win?id=b0");
            AdUtils.sendNurl("https://adserver.example/win?id=b1");

            RecordedRequest request = takeTunnelledRequest();
            assertEquals("GET", request.getMethod());
            assertEquals("/win?id=b1", request.getPath());
            // Nothing more arrives within 200 ms, so neither the null nor the relative URL sent
            // anything.
            assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertEquals(Collections.emptyList(), uncaught);
    }

    @Test
    public void defaultBrowserIsUnknownUntilOneResolves() {
        // The check before installBrowser relies on Robolectric's package manager starting with
        // nothing that resolves a VIEW of http.
        assertEquals("unknown", AdUtils.getDefaultBrowser(context));
        installBrowser("com.example.browser");
        assertEquals("com.example.browser", AdUtils.getDefaultBrowser(context));
    }
}
