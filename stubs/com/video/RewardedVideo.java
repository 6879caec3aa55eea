// Stand-in for the rewarded-video ad service: shows no ads and never rewards. It never loads:
// once the load is asked (by the constructor) it posts onAdFailedToLoad() to the main thread, so
// a listener set right after construction hears it.
package com.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideo {

    public interface Listener {
        void onAdLoaded();

        void onAdOpened();

        void onVideoStarted();

        void onAdClosed();

        void onRewarded();

        void onAdLeftApplication();

        void onAdFailedToLoad();
    }

    public interface RewardCallback {
        void onRewarded();
    }

    public Listener listener;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public RewardedVideo(Activity activity, String adUnitId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad();
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing is loaded, so nothing is shown and no reward is given. */
    public void show(RewardCallback callback) {
    }

    public void resume() {
    }

    public void pause() {
    }

    /** Drops the pending failure report. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
