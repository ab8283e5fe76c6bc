/*
 * Shows a cancelable rating prompt. The negative button only closes it; the positive one opens the
 * store page (Amazon's on Amazon builds, Google Play otherwise), records an Analytics event and
 * then closes.
 */
package by.si.soundsleeper.free.fragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.analytics.Analytics;
import by.si.soundsleeper.free.utils.Utils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import tarrk.framework.android.intent.IntentUtils;

public class ReviewDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new MaterialAlertDialogBuilder(requireActivity())
                .setCancelable(true)
                .setTitle(R.string.review_dialog_title)
                .setMessage(R.string.review_dialog_message)
                .setNegativeButton(R.string.review_dialog_no, (dialog, which) -> {
                    dismiss();
                })
                .setPositiveButton(R.string.review_dialog_ok, (dialog, which) -> {
                    // This makes the same store choice as the Info screen's rate row.
                    if (Utils.isAmazon()) {
                        Utils.openAmazonStorePage(requireActivity());
                    } else  {
                        IntentUtils.openGooglePlayPage(requireActivity());
                    }
                    // Only the positive button records this event; declining or cancelling records
                    // nothing.
                    Analytics.getInstance().trackOpenReviewDialog();
                    dismiss();
                })
                .create();
    }

}
