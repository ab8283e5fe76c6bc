/*
 * Plays one course video in a YouTube player fragment, with the video id taken from the launching
 * intent's extras. The fragment is looked up in init once the layout is set, and getVideoId and
 * onInitializationFailure are public so other code can reach them. A recoverable player failure
 * shows a dialog whose result comes back through onActivityResult and starts the fragment again.
 * Other failures show a toast, and the dialog is dismissed on pause.
 */
package by.si.soundsleeper.free;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import by.si.soundsleeper.free.fragments.CourseVideoYoutubeFragment;

import com.google.android.youtube.player.YouTubeInitializationResult;

import timber.log.Timber;

public class CourseYoutubeVideoActivity extends ToolbarActivity {

    /**
     * Intent extra key that getVideoId reads the video id from.
     */
    public static final String VIDEO_ID = "video_id";
    /**
     * Request code given to the recovery dialog; onActivityResult checks for it before starting
     * the player again.
     */
    public static final int RECOVERY_DIALOG_REQUEST = 1;
    // YouTube player view

    CourseVideoYoutubeFragment videoFragment;
    /**
     * Last recovery dialog shown, kept so onPause can dismiss it; null until a recoverable failure
     * occurs.
     */
    Dialog errorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // android.R.id.content is the root of the layout just set, so init can find the player
        // fragment.
        init(findViewById(android.R.id.content));
    }

    @Override
    public void init(View view) {
        super.init(view);
        // Must run after setContentView; onActivityResult calls videoFragment.init() and depends
        // on this lookup.
        videoFragment = (CourseVideoYoutubeFragment) getSupportFragmentManager().findFragmentById(R.id.youtube_player);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
    }

    protected int getLayoutId() {
        return R.layout.activity_course_video;
    }

    @Override
    protected boolean isHomeButtonVisible() {
        return true;
    }

    @Override
    protected void onHomeButtonClick() {
        // Opens MainActivity with a new intent instead of finishing this activity.
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected String getToolbarTitle() {
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.i("onActivityResult");
        // Only the request code is checked, so the player is started again for any result code,
        // including a cancelled dialog.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            videoFragment.init();
        }
    }

    public String getVideoId() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Returns an empty string both when the key is missing and when the intent has no
            // extras.
            return extras.getString(VIDEO_ID, "");
        }
        return "";
    }

    public void onInitializationFailure(YouTubeInitializationResult errorReason) {
        Timber.i("onInitializationFailure - %s", errorReason.toString());
        if (errorReason.isUserRecoverableError()) {
            errorDialog = errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST);
            errorDialog.show();
        } else {
            // The failure's text is substituted into the error_player format string.
            String errorMessage = String.format(getString(R.string.error_player), errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

}
