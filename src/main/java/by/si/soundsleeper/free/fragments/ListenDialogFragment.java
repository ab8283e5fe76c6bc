/*
 * Shows a cancelable material dialog with the listen-intro title and body, whose only button
 * closes it.
 */
package by.si.soundsleeper.free.fragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import by.si.soundsleeper.free.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class ListenDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is built from resources on every onCreateDialog, so it is rebuilt the same
        // way after recreation.
        return new MaterialAlertDialogBuilder(requireActivity())
                .setCancelable(true)
                .setTitle(R.string.intro_listen_dialog_title)
                .setMessage(R.string.intro_listen_dialog_body)
                .setPositiveButton(R.string.intro_listen_dialog_button, (dialog, which) -> dismiss())
                .create();
    }

}
