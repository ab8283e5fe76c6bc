// Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment (not served), as an
// AndroidX Fragment showing a black view. initialize() reports success with a player that, for each
// video it loads, reports loading, loaded, started and ended; all on the main thread, no network.
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(Color.BLACK);
        return view;
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Ignores the key and always reports success; the real fragment can report failure.
        post(() -> listener.onInitializationSuccess(this, new Player(), false));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static class Player implements YouTubePlayer {

        private PlayerStateChangeListener mListener;

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            mListener = listener;
        }

        @Override
        public void loadVideo(String videoId) {
            // Reports the video ended at once, unlike the real player, which ends after playback.
            post(() -> {
                mListener.onLoading();
                mListener.onLoaded(videoId);
                mListener.onVideoStarted();
                mListener.onVideoEnded();
            });
        }

        @Override
        public void play() {
        }
    }
}
