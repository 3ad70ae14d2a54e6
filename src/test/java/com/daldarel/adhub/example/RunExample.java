package com.daldarel.adhub.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.VideoView;

import com.daldarel.adhub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts ExampleActivity under Robolectric, the host here, for five seconds. It plays the user:
 * each ad screen that the app starts is opened, a video is watched to the end, and the screen is
 * closed. Not part of the default test run: see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(ExampleActivity.class).setup();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                System.out.println("user sees " + started.getComponent().getShortClassName());
                Class<? extends Activity> screen = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(screen, started).setup().get();
                VideoView video = activity.findViewById(R.id.ad_video);
                if (video != null) {
                    shadowOf(video).getOnCompletionListener().onCompletion(null);
                }
                activity.finish();
            }
            Thread.sleep(50);
        }
    }
}
