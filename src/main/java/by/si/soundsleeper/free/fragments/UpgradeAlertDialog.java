/*
 * Builds an upgrade alert whose message the caller sets, with buttons to decline or to open
 * UpgradeActivity, plus a timer that closes it. The message id given to setAlert is also stored
 * under "last_dialog_alert", so an instance created with messageResId still 0 reads it back. Each
 * dismissal cancels the timer and notifies the optional listener.
 */
package by.si.soundsleeper.free.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.UpgradeActivity;
import by.si.soundsleeper.free.sound.SoundConfig;
import by.si.soundsleeper.free.utils.Utils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.lang.ref.WeakReference;

import tarrk.framework.android.config.Settings;

/**
 * Upgrade prompt that closes itself SoundConfig.DISMISS_UPGRADE_DIALOG_DURATION ms after it is
 * built.
 */
public class UpgradeAlertDialog extends DialogFragment {

    /**
     * Restarted each time the dialog is built and cancelled in onDismiss.
     */
    private DismissTimer autoDismissTimer;

    /**
     * A plain field, so an instance recreated by the system has no listener until one is set
     * again.
     */
    private OnUpgradeAlertDismissListener dismissListener;

    /**
     * Zero means no message has been set on this instance.
     */
    private int messageResId;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The countdown begins when the dialog is built, not when it becomes visible.
        startAutoDismissTimer();
        restoreMessageResIdIfNeeded();

        return new MaterialAlertDialogBuilder(requireActivity())
                .setCancelable(true)
                .setTitle(R.string.upgrade_dialog_alert_title)
                .setMessage(messageResId)
                .setNegativeButton(R.string.upgrade_dialog_alert_not_now, getNegativeButtonClickListener())
                .setPositiveButton(R.string.upgrade_dialog_alert_tell_me_more, getPositiveButtonClickListener())
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Cancelling first stops onFinish from firing on a dialog that is already closed.
        Utils.cancelTimer(autoDismissTimer);

        if (dismissListener != null) {
            dismissListener.onUpgradeAlertDismissed();
        }

        super.onDismiss(dialog);
    }

    public void setAlert(@StringRes int messageResId) {
        this.messageResId = messageResId;
        // Stored so restoreMessageResIdIfNeeded can recover the message in a new instance.
        Settings.putInt("last_dialog_alert", messageResId);
    }

    public void setDismissListener(OnUpgradeAlertDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private void startAutoDismissTimer() {
        // The previous timer is cancelled before being replaced, so one instance runs at most one
        // timer.
        Utils.cancelTimer(autoDismissTimer);
        autoDismissTimer = new DismissTimer(this);
        autoDismissTimer.start();
    }

    private void restoreMessageResIdIfNeeded() {
        // Only the unset value 0 triggers the lookup of the stored id.
        if (messageResId == 0) {
            messageResId = Settings.getInt("last_dialog_alert");
        }
    }

    private DialogInterface.OnClickListener getNegativeButtonClickListener() {
        return (dialog, which) -> {
            // Closing here leads to onDismiss, which cancels the timer and notifies the listener.
            dismiss();
        };
    }

    private DialogInterface.OnClickListener getPositiveButtonClickListener() {
        return (dialog, which) -> {
            Intent intent = new Intent(requireContext(), UpgradeActivity.class);
            // The upgrade screen is started before the dialog closes itself.
            startActivity(intent);
            dismiss();
        };
    }

    private static class DismissTimer extends CountDownTimer {

        /**
         * Weak, so a running timer does not keep the dialog alive.
         */
        private final WeakReference<UpgradeAlertDialog> upgradeAlertDialog;

        private DismissTimer(UpgradeAlertDialog dialog) {
            // SoundConfig.DISMISS_UPGRADE_DIALOG_DURATION ms in total with a tick every 3000 ms.
            // The ticks do nothing; only onFinish acts.
            super(SoundConfig.DISMISS_UPGRADE_DIALOG_DURATION, 3000);
            this.upgradeAlertDialog = new WeakReference<>(dialog);
        }

        public void onFinish() {
            UpgradeAlertDialog upgradeAlertDialog = this.upgradeAlertDialog.get();

            if (upgradeAlertDialog != null) {
                // dismissAllowingStateLoss is used because the timer can finish after the host's
                // state is saved, when a plain dismiss would throw.
                upgradeAlertDialog.dismissAllowingStateLoss();
            }
        }

        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * Called from onDismiss on every close path: button, cancel or timer.
     */
    public interface OnUpgradeAlertDismissListener {
        void onUpgradeAlertDismissed();
    }
}
