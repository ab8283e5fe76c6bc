/*
 * Plays a course's videos in an embedded YouTube player and moves through the course as each video
 * ends. Once the view exists, init starts player setup with this fragment as the listener. On
 * success, the player is kept and the video id is read from the hosting
 * CourseYoutubeVideoActivity. The matching CourseVideo is then looked up in the course whose id is
 * stored under "current_course_id". From then on the player's state callbacks drive the rest: a
 * start marks currentVideo as watched, and an end loads the course's next video and writes its id
 * back into the activity's intent.
 */
package by.si.soundsleeper.free.fragments;

import android.os.Bundle;
import android.view.View;

import by.si.soundsleeper.free.CourseYoutubeVideoActivity;
import by.si.soundsleeper.free.adapters.CourseDetailsAdapter;
import by.si.soundsleeper.free.model.Course;
import by.si.soundsleeper.free.model.CourseData;
import by.si.soundsleeper.free.model.CourseVideo;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import tarrk.framework.android.config.Settings;

import timber.log.Timber;

public class CourseVideoYoutubeFragment extends YouTubePlayerSupportFragment implements YouTubePlayer.OnInitializedListener, YouTubePlayer.PlayerStateChangeListener {

    /**
     * Set only in onInitializationSuccess; onVideoEnded calls it without a null check, so it
     * relies on initialisation having succeeded first.
     */
    YouTubePlayer player;
    /**
     * Key that onVideoEnded passes to getNextVideo, so it must always name the video that is
     * currently loaded.
     */
    String currentVideoId;
    /**
     * Stays null when no course is found or the course has no video with this id; onVideoStarted
     * then marks nothing.
     */
    CourseVideo currentVideo;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup is started from here rather than earlier so that it runs only once a view exists,
        // and again each time the view is recreated.
        init();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer,
                                        boolean wasRestored) {
        Timber.i("onInitializationSuccess");
        player = youTubePlayer;
        // The listener is attached only after the player is stored, because the callbacks it
        // triggers use the player field.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        player.setPlayerStateChangeListener(this);

        // A restored player already holds its video, so it only resumes. Either way the video id
        // comes from the activity.
        String videoId = ((CourseYoutubeVideoActivity)getActivity()).getVideoId();
        currentVideoId = videoId;
        // set currentVideo here
        Course course = CourseData.getCourseById(Settings.getInt("current_course_id"));
        // With no course for the stored id, currentVideo keeps whatever value it had before.
        if (course != null) {
            currentVideo = course.getVideo(videoId);
        }
        if (!wasRestored) {
            Timber.i("onInitializationSuccess not restored");
            player.loadVideo(videoId);
        } else {
            Timber.i("onInitializationSuccess restored");
            player.play();
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        Timber.i("onInitializationFailure");
        ((CourseYoutubeVideoActivity)getActivity()).onInitializationFailure(errorReason);
    }

    @Override
    public void onLoading() {
        Timber.i("onLoading");
    }

    @Override
    public void onLoaded(String videoId) {
        Timber.i("onLoaded");
    }

    @Override
    public void onAdStarted() {
        Timber.i("onAdStarted");
    }

    @Override
    public void onVideoStarted() {
        Timber.i("onVideoStarted");
        // The course is looked up again on each start rather than cached, so it always matches the
        // current value under "current_course_id".
        Course course = CourseData.getCourseById(Settings.getInt("current_course_id"));
        if (course != null && currentVideo != null) {
            // The position given to markAsWatched is computed by CourseDetailsAdapter from the
            // video's section index and its index within that section. This also runs after
            // onVideoEnded loads the next video, because that video starts too.
            currentVideo.markAsWatched(course, CourseDetailsAdapter.calculateVideoPosition(course, currentVideo.sectionIndex, currentVideo.indexInSection));
        }
    }

    @Override
    public void onVideoEnded() {
        Timber.i("onVideoEnded");
        Course course = CourseData.getCourseById(Settings.getInt("current_course_id"));
        if (course != null) {
            CourseVideo nextVideo = course.getNextVideo(currentVideoId);
            // currentVideo is replaced even when nextVideo is null, so after the last video of the
            // course the next start marks nothing.
            currentVideo = nextVideo;
            if (nextVideo != null) {
                Timber.i("onVideoEnded nextVideoId - %s", nextVideo.getYouTubeVideoId());
                player.loadVideo(nextVideo.getYouTubeVideoId());
                // With the new id stored, the next onVideoEnded looks up the video after this one,
                // and a restored player takes it from the activity.
                currentVideoId = nextVideo.getYouTubeVideoId();
                getActivity().getIntent().putExtra(CourseYoutubeVideoActivity.VIDEO_ID, currentVideoId);
            }
        }
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
        Timber.i("onError");
    }

    public void init() {
        Timber.i("init");
        // Passes this fragment as the OnInitializedListener, so the outcome arrives in
        // onInitializationSuccess or onInitializationFailure.
        initialize("YOUR_YOUTUBE_API_KEY", this);
    }
}
