// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (not served): the
// stand-in player never fails to initialise, so none is ever made.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

/**
 * An enum in the real API, not an interface.
 */
public interface YouTubeInitializationResult {

    boolean isUserRecoverableError();

    Dialog getErrorDialog(Activity activity, int requestCode);
}
