/*
 * Base class for the hub's Robolectric tests. Before each test it starts a MockWebServer whose
 * dispatcher maps a request path to a file under stubs/daldarel, points AdHub.daldaRelServer at
 * that server and builds a hub with the demo app ids; after each test it shuts the server down.
 * Subclasses send requests through hub and read the results from recorder, using await so that the
 * main looper and real background threads both make progress.
 */
package com.daldarel.adhub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.Okio;

/**
 * Builds the hub as an app does, with the DaldaRel server played by a MockWebServer that serves
 * the stand-in's files.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HubTest {

    /**
     * The AdMob unit that each built hub uses for both interstitial and reward video.
     */
    protected static final String AD_UNIT = "ca-app-pub-1234/100";

    protected final Application app = RuntimeEnvironment.getApplication();
    protected final MockWebServer server = new MockWebServer();
    protected final Recorder recorder = new Recorder();
    /**
     * Tests that need other app ids rebuild it with hub(...), and each build also replaces AdHub's
     * static instance.
     */
    protected AdHub hub;

    @Before
    public void startServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The request path keeps its leading slash, so a server address ending in "/" plus
                // app id "demo" asks for /demo, which reads stubs/daldarel/demo.
                File file = new File("stubs/daldarel" + request.getPath());
                try (Buffer body = new Buffer()) {
                    body.writeAll(Okio.source(file));
                    return new MockResponse().setBody(body);
                } catch (IOException e) {
                    // A missing file gives a 404, so an app id with no stub file, such as
                    // no-such-app, gets no ad list.
                    return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start();
        // Must be set before hub() builds the DaldaRel adapter, because AdLoader reads it when it
        // is constructed.
        AdHub.daldaRelServer = server.url("/").toString();
        hub = hub("demo", "demo-video");
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    protected AdHub hub(String appId, String videoAppId) {
        return new AdHub.Builder(app)
                .setInterstitialId(AD_UNIT)
                .setRewardVideoId(AD_UNIT)
                .setFbInterstitialId("1234_5678")
                .setDaldaRelAppId(appId)
                .setDaldaRelVideoAppId(videoAppId)
                .build();
    }

    protected static RequestParameter parameter(String adUnit, String placementId) {
        RequestParameter parameter = new RequestParameter();
        parameter.adUnit = adUnit;
        parameter.placementId = placementId;
        return parameter;
    }

    /**
     * Runs the main looper until done, for ten seconds at most, moving the clock on with it (the
     * background loopers' delayed messages, such as Picasso's batches, wait for it).
     */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // 1000 rounds of 10 ms make the ten-second cap; the real sleep lets background threads
        // such as OkHttp's run while the looper clock moves on.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    protected static void idle() {
        // Runs only the messages already due on the main looper and does not move the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes down what a request gave back. */
    public static class Recorder implements Callback, RewardVideoAdAdapterListener {

        /**
         * Event names in the order the callbacks fired, so tests can check both which callbacks
         * came and their sequence.
         */
        public final List<String> events = new ArrayList<>();
        /**
         * The ad most recently handed to onLoaded, which the tests then show.
         */
        public AdAdapter ad;

        @Override
        public void onAdLoaded(View view) {
            events.add("adLoaded");
        }

        @Override
        public void onLoadError() {
            events.add("loadError");
        }

        @Override
        public void onLoaded(AdAdapter ad) {
            this.ad = ad;
            events.add("loaded");
        }

        @Override
        public void onError() {
            events.add("error");
        }

        @Override
        public void onClose() {
            events.add("close");
        }

        @Override
        public void onReward() {
            events.add("reward");
        }
    }
}
