/*
 * Tests the interstitial chain end to end through the hub. With default ids AdMob serves; when the
 * AdMob unit is "bad", Facebook serves; when both ids are "bad", the house ad serves; and a hub
 * whose app id has no ad list reports a single error. Each ad that is served must report loaded
 * and then, after show(), close.
 */
package com.daldarel.adhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.daldarel.adhub.admob.AdMobInterstitialAd;
import com.daldarel.adhub.daldarel.Ad;
import com.daldarel.adhub.daldarel.InterstitialAdActivity;
import com.daldarel.adhub.facebook.FacebookInterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

public class InterstitialAdTest extends HubTest {

    /**
     * Waits for the first callback before showing, because recorder.ad is set only when loaded
     * arrives.
     */
    private void loadAndShow(RequestParameter parameter) throws InterruptedException {
        hub.loadInterstitialAd(parameter, recorder);
        await(() -> !recorder.events.isEmpty());
        recorder.ad.show();
        // close arrives only after show(), so this second wait also covers the dismiss path.
        await(() -> recorder.events.contains("close"));
        assertEquals(Arrays.asList("loaded", "close"), recorder.events);
    }

    @Test
    public void adMobInterstitialIsShownAndClosed() throws InterruptedException {
        loadAndShow(null);
        assertTrue(recorder.ad instanceof AdMobInterstitialAd);
    }

    @Test
    public void facebookServesWhenAdMobFails() throws InterruptedException {
        loadAndShow(parameter("bad", null));
        assertTrue(recorder.ad instanceof FacebookInterstitialAd);
    }

    @Test
    public void noAdapterServing_reportsError() throws InterruptedException {
        // The app id has no stub file, so the house adapter has no list and the whole chain fails.
        hub = hub("no-such-app", null);
        hub.loadInterstitialAd(parameter("bad", "bad"), recorder);
        await(() -> !recorder.events.isEmpty());
        assertEquals(Collections.singletonList("error"), recorder.events);
    }

    @Test
    public void houseInterstitialIsShownAndClosed() throws InterruptedException {
        hub.loadInterstitialAd(parameter("bad", "bad"), recorder);
        await(() -> !recorder.events.isEmpty());
        recorder.ad.show();
        // show() only starts the activity; Robolectric records the intent, which the test inspects
        // and then uses to build the activity by hand.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(InterstitialAdActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Puzzle Garden", ((Ad) intent.getSerializableExtra("ad")).ad_title);

        Activity screen = Robolectric.buildActivity(InterstitialAdActivity.class, intent).setup().get();
        assertEquals("Puzzle Garden", ((TextView) screen.findViewById(R.id.ad_headline)).getText().toString());
        // The close button calls finish(), and its dismiss broadcast is what produces the close
        // event.
        screen.findViewById(R.id.ad_close).performClick();
        await(() -> recorder.events.contains("close"));
        assertEquals(Arrays.asList("loaded", "close"), recorder.events);
    }
}
