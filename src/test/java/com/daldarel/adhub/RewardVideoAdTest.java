/*
 * Tests reward-video requests through the hub with a Recorder listener, which collects event names
 * and the ad it was handed. load waits for the first event of any kind. showAndClose shows that
 * ad, waits for "close" and expects exactly loaded, reward, close in that order. The cases cover
 * the default video, a second request while one is loading or loaded, a house video reached when
 * AdMob unit "bad" fails, and a hub with no second id. The house-video cases drive
 * RewardVideoActivity by hand under Robolectric.
 */
package com.daldarel.adhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.VideoView;

import com.daldarel.adhub.daldarel.Ad;
import com.daldarel.adhub.daldarel.RewardVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

public class RewardVideoAdTest extends HubTest {

    /**
     * Returns on the first event, loaded or error, so callers must check which one arrived.
     */
    private void load(Recorder listener, RequestParameter parameter) throws InterruptedException {
        hub.loadRewardVideoAd(parameter, listener);
        await(() -> !listener.events.isEmpty());
    }

    private void showAndClose(Recorder listener) throws InterruptedException {
        listener.ad.show();
        await(() -> listener.events.contains("close"));
        assertEquals(Arrays.asList("loaded", "reward", "close"), listener.events);
    }

    @Test
    public void adMobVideoRewardsThenCloses() throws InterruptedException {
        load(recorder, null);
        showAndClose(recorder);
        // Once shown and closed, the same ad no longer reports itself loaded.
        assertFalse(recorder.ad.isLoaded());
    }

    @Test
    public void requestWhileLoading_isRefused() {
        hub.loadRewardVideoAd(null, new Recorder());
        hub.loadRewardVideoAd(null, recorder);
        // Checked with no await, so the refusal reaches the second listener at once, while the
        // first request is still pending.
        assertEquals(Collections.singletonList("error"), recorder.events);
    }

    @Test
    public void requestWhileLoaded_getsTheLoadedVideoAndNoNewLoad() throws InterruptedException {
        Recorder first = new Recorder();
        load(first, null);
        load(recorder, null);
        // Lets pending work run, so a late second load or callback would show up in the events.
        idle();
        assertEquals(Collections.singletonList("loaded"), recorder.events);
        assertTrue(recorder.ad.isLoaded());
        showAndClose(recorder);
        // The first listener gets only its load; reward and close go to the listener that showed
        // the ad.
        assertEquals(Collections.singletonList("loaded"), first.events);
    }

    @Test
    public void houseVideo_afterAdMobFailsAndFacebookPasses_rewardsWhenPlayedToTheEnd() throws InterruptedException {
        load(recorder, parameter("bad", null));
        assertEquals(Collections.singletonList("loaded"), recorder.events);
        recorder.ad.show();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RewardVideoActivity.class.getName(), intent.getComponent().getClassName());
        File video = new File(((Ad) intent.getSerializableExtra("AD")).videoPath);
        // A non-empty file shows the video was stored on disk before "loaded" was reported.
        assertTrue(video.length() > 0);

        Activity screen = Robolectric.buildActivity(RewardVideoActivity.class, intent).setup().get();
        // Firing the completion listener stands for watching the video to the end, which is what
        // earns the reward.
        shadowOf((VideoView) screen.findViewById(R.id.ad_video)).getOnCompletionListener().onCompletion(null);
        screen.findViewById(R.id.ad_close).performClick();
        await(() -> recorder.events.contains("close"));
        assertEquals(Arrays.asList("loaded", "reward", "close"), recorder.events);
        // The stored video is deleted once the screen has closed.
        assertFalse(video.exists());
    }

    @Test
    public void houseVideoClosedBeforeTheEnd_givesNoReward() throws InterruptedException {
        load(recorder, parameter("bad", null));
        recorder.ad.show();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Finishing the screen without completion must close the ad with no reward.
        Robolectric.buildActivity(RewardVideoActivity.class, intent).setup().get().finish();
        await(() -> recorder.events.contains("close"));
        assertEquals(Arrays.asList("loaded", "close"), recorder.events);
    }

    @Test
    public void noVideoAppId_reportsError() throws InterruptedException {
        // Rebuilt with null as the second argument, the failing AdMob unit leads to a single error
        // instead of a house video.
        hub = hub("demo", null);
        load(recorder, parameter("bad", null));
        assertEquals(Collections.singletonList("error"), recorder.events);
    }
}
