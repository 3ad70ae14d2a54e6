/*
 * Checks that a hub built with AdMob test mode gets test ads for a native request, and that the
 * device id comes from the ANDROID_ID setting. The stub AdRequest marks headlines "Test Ad" only
 * when a test device was added to it.
 */
package com.daldarel.adhub.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldarel.adhub.AdHub;
import com.daldarel.adhub.HubTest;
import com.daldarel.adhub.R;
import com.daldarel.adhub.example.ExampleActivity;

import org.junit.Test;

public class TestModeTest extends HubTest {

    @Test
    public void testModeServesTestAdsAndNamesThisDevice() throws InterruptedException {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        // For ANDROID_ID "abc" the id must be exactly this uppercase 32-digit hex string.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", DeviceIdHelper.getDeviceId(app));

        hub = new AdHub.Builder(app).setTestAdMob(true).setDaldaRelAppId("demo").build();
        View adView = ExampleActivity.nativeAdView(app);
        hub.loadNativeAd(adView, new FrameLayout(app), parameter(AD_UNIT, null), recorder);
        // Waits for the first event; a failed load would leave the headline without the test
        // prefix.
        await(() -> !recorder.events.isEmpty());
        String headline = ((TextView) adView.findViewById(R.id.ad_headline)).getText().toString();
        // The headline doubles as the failure message, so a wrong text is shown as it was.
        assertTrue(headline, headline.startsWith("Test Ad"));
    }
}
