/*
 * Checks and requests the RECORD_AUDIO and POST_NOTIFICATIONS runtime permissions. It can also
 * show a rationale dialog whose OK button goes on to the real record-audio request. Every request
 * uses REQUEST_CODE_PERMISSIONS, so the result callback cannot tell the two permissions apart by
 * code alone.
 */
package by.si.soundsleeper.free.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class PermissionHelper {
  public static final int REQUEST_CODE_PERMISSIONS = 1209;

  public static boolean isRecordAudioPermissionGranted() {
    // Before API 23, permissions are granted at install, so the check returns true.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return ContextCompat.checkSelfPermission(App.getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
    return true;
  }

  private static void showPermissionRationaleDialog(Fragment fragment, int titleId, int messageId, DialogInterface.OnClickListener onOkClickListener) {
    Context context = fragment.getContext();
    // A fragment that is not attached has no context, and then no dialog is shown.
    if (context == null) {
      return;
    }

    // The dialog cannot be cancelled from outside, so the user must pick a button; "no" only
    // dismisses it.
    new MaterialAlertDialogBuilder(context)
        .setTitle(titleId)
        .setMessage(messageId)
        .setCancelable(false)
        .setNegativeButton(R.string.review_dialog_no, (dialog, which) -> dialog.dismiss())
        .setPositiveButton(R.string.review_dialog_ok, onOkClickListener)
        .create()
        .show();
  }

  public static boolean isRecordAudioPermissionRequestNeedRationale(Fragment fragment) {
    return fragment.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO);
  }

  public static void requestRecordAudioPermissionWithRationale(Fragment fragment) {
    showPermissionRationaleDialog(fragment,
        R.string.listening_permission_rationale_dialog_title,
        R.string.listening_permission_rationale_dialog_message,
        (dialog, which) -> requestRecordAudioPermission(fragment));
  }

  public static void requestRecordAudioPermission(Fragment fragment) {
    fragment.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_PERMISSIONS);
  }

  public static void requestNotificationPermission(Activity activity) {
    // POST_NOTIFICATIONS exists only from API 33, so older versions skip the request.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
      return;
    }

    activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE_PERMISSIONS);
  }
}
