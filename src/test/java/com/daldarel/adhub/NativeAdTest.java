/*
 * Tests native ads through the hub, using the example app's ad view and a plain container. It
 * covers AdMob content and app install ads, Facebook when the AdMob unit is missing or fails, the
 * house ad when no parameter is given, a load error when nothing serves, and ads answered from a
 * cache, which must be reported too. Each test checks the callback events, what the container
 * holds and the texts bound into the view.
 */
package com.daldarel.adhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldarel.adhub.example.ExampleActivity;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class NativeAdTest extends HubTest {

    /**
     * Shared by every load in a test; the assertions read its first child.
     */
    private final ViewGroup container = new FrameLayout(app);
    /**
     * Reused across the loads in a test, so text() reads whichever ad was bound most recently.
     */
    private final View adView = ExampleActivity.nativeAdView(app);

    private void load(RequestParameter parameter) throws InterruptedException {
        hub.loadNativeAd(adView, container, parameter, recorder);
        // Returns after the first callback, whether it is adLoaded or loadError.
        await(() -> !recorder.events.isEmpty());
    }

    private String text(int id) {
        return ((TextView) adView.findViewById(id)).getText().toString();
    }

    @Test
    public void adMobServesContentAndAppInstallAds() throws InterruptedException {
        load(parameter("ca-app-pub-1/10", null));
        assertEquals(Collections.singletonList("adLoaded"), recorder.events);
        // For AdMob the container holds the network's own ad view type, unlike Facebook, where the
        // container holds adView itself.
        assertTrue(container.getChildAt(0) instanceof NativeContentAdView);
        assertEquals("Content ad ca-app-pub-1/10", text(R.id.ad_headline));
        assertNotNull(((ImageView) adView.findViewById(R.id.ad_image)).getDrawable());
        // The link is read from the data of the intent that the click starts.
        assertEquals("https://www.example.com/ads/ca-app-pub-1/10", clickCallToAction());

        recorder.events.clear();
        load(parameter("ca-app-pub-1/11", null));
        assertTrue(container.getChildAt(0) instanceof NativeAppInstallAdView);
        assertEquals("App install ad ca-app-pub-1/11", text(R.id.ad_headline));
        assertEquals("Google Play", text(R.id.ad_social_context));
        assertEquals("https://www.example.com/ads/ca-app-pub-1/11", clickCallToAction());
    }

    private String clickCallToAction() {
        adView.findViewById(R.id.ad_call_to_action).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        // Null when the click started no activity.
        return started == null ? null : started.getDataString();
    }

    @Test
    public void adsWithoutAnOptionalAsset_areBound() throws InterruptedException {
        load(parameter("ca-app-pub-1/12", null)); // a content ad without a logo
        assertEquals(Collections.singletonList("adLoaded"), recorder.events);
        // A missing logo must leave the icon empty instead of making the bind fail.
        assertNull(((ImageView) adView.findViewById(R.id.ad_icon)).getDrawable());

        recorder.events.clear();
        // The call-to-action view is removed from the layout to check that Facebook binding still
        // works without it.
        View callToAction = adView.findViewById(R.id.ad_call_to_action);
        ((ViewGroup) callToAction.getParent()).removeView(callToAction);
        load(parameter(null, "1_2"));
        assertEquals(Collections.singletonList("adLoaded"), recorder.events);
        assertEquals("Facebook ad 1_2", text(R.id.ad_headline));
    }

    @Test
    public void facebookServesWhenNoAdUnitIsGiven() throws InterruptedException {
        load(parameter(null, "1_2"));
        assertEquals(Collections.singletonList("adLoaded"), recorder.events);
        // Facebook binds into adView and places that same view in the container.
        assertSame(adView, container.getChildAt(0));
        assertEquals("Facebook ad 1_2", text(R.id.ad_headline));
    }

    @Test
    public void failedAdMobRequestFallsThroughToFacebook() throws InterruptedException {
        load(parameter("bad", "1_2"));
        assertEquals(Collections.singletonList("adLoaded"), recorder.events);
        assertEquals("Facebook ad 1_2", text(R.id.ad_headline));
    }

    @Test
    public void noAdapterServing_reportsLoadError() throws InterruptedException {
        // The app id has no stub file, so the house adapter cannot serve after both networks fail.
        hub = hub("no-such-app", null);
        load(parameter("bad", "bad"));
        assertEquals(Collections.singletonList("loadError"), recorder.events);
    }

    @Test
    public void adServedFromTheCache_isReportedToo() throws InterruptedException {
        // Runs once for AdMob and once for Facebook.
        for (RequestParameter parameter : Arrays.asList(parameter(AD_UNIT, null), parameter(null, "1_2"))) {
            recorder.events.clear();
            load(parameter);
            idle(); // the preload that followed the bind fills the cache
            // The cache answers this second request without any await, and it must still call
            // onAdLoaded.
            hub.loadNativeAd(adView, container, parameter, recorder);
            assertEquals(Arrays.asList("adLoaded", "adLoaded"), recorder.events);
        }
    }

    @Test
    public void houseAdIsBoundAndItsClickOpensTheLink() throws InterruptedException {
        // Asked again until the ad list that the hub preloads has come.
        await(() -> {
            // Repeated on every await round until adLoaded appears, because the preloaded house
            // list may not have arrived yet; earlier rounds may record other events first.
            hub.loadNativeAd(adView, container, null, recorder);
            return recorder.events.contains("adLoaded");
        });
        assertEquals("Puzzle Garden", text(R.id.ad_headline));
        assertEquals("Grow a garden one puzzle at a time.", text(R.id.ad_body));
        assertEquals("Install", text(R.id.ad_call_to_action));
        // A bound house ad leaves the ad_ad_text view gone.
        assertEquals(View.GONE, adView.findViewById(R.id.ad_ad_text).getVisibility());
        MediaViewAdapterView media = adView.findViewById(R.id.ad_media);
        // Picasso fills this image view asynchronously, so the test waits until it has a drawable.
        ImageView image = media.showDaldaRelImageView();
        await(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());

        // The click is expected to start an intent whose data is the ad_link from the stub list.
        adView.findViewById(R.id.ad_call_to_action).performClick();
        assertEquals("https://www.example.com/puzzle-garden",
                shadowOf(app).getNextStartedActivity().getDataString());
    }
}
