/*
 * Plays the downloaded video of a house ad passed under the "AD" extra and reports its progress as
 * broadcasts within the package. It sends "reward.ad.open" once playback starts, then
 * "reward.ad.complete" and "reward.ad.reward" when the video plays to the end, and
 * "reward.ad.close" each time finish() runs. Closing early therefore sends close with no reward.
 */
package com.daldarel.adhub.daldarel;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.daldarel.adhub.R;

/**
 * Plays a house reward video, the Ad under "AD", and tells RewardVideoAd how it went: a reward
 * only when it has played to the end.
 */
public class RewardVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adhub_reward_video);
        Ad ad = (Ad) getIntent().getSerializableExtra("AD");
        VideoView video = findViewById(R.id.ad_video);
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                send("reward.ad.complete");
                send("reward.ad.reward");
            }
        });
        // Needs the videoPath that VideoAdLoader.download sets; an Ad read straight from the list
        // has none.
        video.setVideoPath(ad.videoPath);
        video.start();
        send("reward.ad.open");
        findViewById(R.id.ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        send("reward.ad.close");
    }

    /**
     * Each broadcast is limited to this package, so only the app's own receivers hear it.
     */
    private void send(String action) {
        sendBroadcast(new Intent(action).setPackage(getPackageName()));
    }
}
