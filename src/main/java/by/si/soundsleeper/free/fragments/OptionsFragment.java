/*
 * Options screen under the Info tab with two seek bars stored in Settings: listen sensitivity
 * under "listen_sensitivity" and custom fade-out under "custom_fade_out". Views are looked up in
 * onViewCreated, then initInner loads the stored values and SoundConfig ranges and registers this
 * fragment as listener for both bars. Fade-out values above 3 need a purchase: free users get an
 * UpgradeAlertDialog, and on its dismissal the bar and setting are reset to 3. While
 * "custom_fade_out_running" is set, touches and changes put back the stored value and show an
 * explanatory dialog instead.
 */
package by.si.soundsleeper.free.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.MainTabsState;
import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.analytics.Analytics;
import by.si.soundsleeper.free.databinding.FragmentOptionsBinding;
import by.si.soundsleeper.free.sound.SoundConfig;
import by.si.soundsleeper.free.views.CustomFadeOutSeekBar;
import by.si.soundsleeper.free.views.SeekBarItemView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import tarrk.framework.android.config.Settings;

public class OptionsFragment extends AbstractFragment implements SeekBarItemView.OnSeekBarProgressChangeListener,
        CustomFadeOutSeekBar.OnSeekBarProgressChangeListener, View.OnTouchListener, UpgradeAlertDialog.OnUpgradeAlertDismissListener {

    private SeekBarItemView listenSensitivitySeekBar;
    private RelativeLayout rootLayout;
    private MaterialDialog fadeOutAlertDialog;
    private UpgradeAlertDialog upgradeAlertDialog;
    private CustomFadeOutSeekBar customFadeOutSeekBar;

    @Override
    protected int getFragmentTabIndex() {
        return MainTabsState.INFO.OPTIONS;
    }

    @Override
    protected int getParentTabIndex() {
        return MainTabsState.INDEX_TAB_INFO;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding supplies only the root view; child views are found by id in onViewCreated.
        FragmentOptionsBinding binding = FragmentOptionsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootLayout = view.findViewById(R.id.fragment_options_root);
        listenSensitivitySeekBar = view.findViewById(R.id.options_listen_mode_sensitivity);
        customFadeOutSeekBar = view.findViewById(R.id.options_custom_fade_out);

        initInner();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The cached fade-out dialog is closed on pause and reused the next time the alert is
        // needed.
        if (fadeOutAlertDialog != null && fadeOutAlertDialog.isShowing()) {
            fadeOutAlertDialog.dismiss();
        }
    }

    @Override
    public void onSeekBarValueChanged(SeekBarItemView seekBar, int progress) {
        // The id check ensures only the sensitivity bar's changes are saved here.
        if (seekBar.getId() == R.id.options_listen_mode_sensitivity) {
            setListenSensitivity(seekBar, progress);
        }
    }

    @Override
    public void onFadeOutValueChanged(CustomFadeOutSeekBar seekBar, int progress) {
        if (seekBar.getId() == R.id.options_custom_fade_out) {
            // While a fade-out is running, new values are not saved; the alert path puts back the
            // stored value.
            if (!Settings.getBoolean("custom_fade_out_running")) {
                setCustomFadeOut(seekBar, progress);
            } else {
                showCustomFadeOutAlert(seekBar);
            }
        }
    }

    @Override
    public void onFadeOutStartTrackingTouch(CustomFadeOutSeekBar seekBar) {
        // A touch that starts while a fade-out runs raises the alert at once, before any value
        // change is reported.
        if (Settings.getBoolean("custom_fade_out_running")) {
            showCustomFadeOutAlert(seekBar);
        }
    }

    @Override
    protected String getToolbarTitle() {
        return App.getContext().getString(R.string.info_options);
    }

    private void initInner() {
        // Every touch delivered to this listener is reported as handled, so it goes no further up
        // the view chain.
        rootLayout.setOnTouchListener(this);

        initListenSensitivity();
        initCustomFadeOut();
    }

    @Override
    protected void release() {
        // The null checks cover release being called before onViewCreated has bound the bars.
        if (listenSensitivitySeekBar != null) {
            listenSensitivitySeekBar.release();
        }
        if (customFadeOutSeekBar != null) {
            customFadeOutSeekBar.release();
        }

        super.release();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onUpgradeAlertDismissed() {
        if (!Settings.isAnyPurchased()) {
            // Example: a free user drags to 5, the upgrade alert opens without saving, and on
            // dismissal both the bar and the stored value become 3.
            customFadeOutSeekBar.setValue(3);
            Settings.putInt("custom_fade_out", 3);
        }
    }

    private void setListenSensitivity(SeekBarItemView seekBar, int progress) {
        Settings.putInt("listen_sensitivity", progress);
        // The label is computed from the value saved just above, so it shows progress plus one.
        seekBar.setValue(progress, getListenSensitivityTextValue());

        Analytics.getInstance().trackSetListenSensitivity();
    }

    private void setCustomFadeOut(CustomFadeOutSeekBar seekBar, int progress) {
        // Values up to 3 are free. For a free user, 3 is saved, while 4 opens the upgrade alert
        // and leaves both the setting and the bar unchanged.
        if (progress > 3 && !Settings.isAnyPurchased()) {
            showUpgradeAlert();
        } else {
            Settings.putInt("custom_fade_out", progress);
            seekBar.setValue(progress);
        }
    }

    private String getListenSensitivityTextValue() {
        // The stored range is 0 to SoundConfig.LISTEN_MODE_MAX_SENSITIVITY_SEEK_BAR (default
        // SoundConfig.LISTEN_MODE_DEFAULT_SENSITIVITY_SEEK_BAR) and is shown one higher, so a
        // stored 7 is displayed as "8".
        int sens = Settings.getInt("listen_sensitivity", SoundConfig.LISTEN_MODE_DEFAULT_SENSITIVITY_SEEK_BAR) + 1;
        return String.valueOf(sens);
    }

    private void initListenSensitivity() {
        int sens = Settings.getInt("listen_sensitivity", SoundConfig.LISTEN_MODE_DEFAULT_SENSITIVITY_SEEK_BAR);
        listenSensitivitySeekBar.setMaxValue(SoundConfig.LISTEN_MODE_MAX_SENSITIVITY_SEEK_BAR);
        // The label text is read back from Settings, so it always matches the stored value plus
        // one.
        listenSensitivitySeekBar.setValue(sens, getListenSensitivityTextValue());
        listenSensitivitySeekBar.setOnSeekBarProgressChangeListener(this);
        listenSensitivitySeekBar.setOnTouchListener(this);
    }

    private void initCustomFadeOut() {
        int progress = Settings.getInt("custom_fade_out", SoundConfig.CUSTOM_FADE_OUT_DEFAULT_SEEK_BAR);
        // Fade-out runs from 0 to SoundConfig.CUSTOM_FADE_OUT_MAX_SEEK_BAR and defaults to
        // SoundConfig.CUSTOM_FADE_OUT_DEFAULT_SEEK_BAR when nothing is stored.
        customFadeOutSeekBar.setMaxValue(SoundConfig.CUSTOM_FADE_OUT_MAX_SEEK_BAR);
        customFadeOutSeekBar.setValue(progress);
        // This bar exposes its listener as a public field that is assigned directly.
        customFadeOutSeekBar.progressChangeListener = this;
        customFadeOutSeekBar.setOnTouchListener(this);
    }

    private void showCustomFadeOutAlert(CustomFadeOutSeekBar seekBar) {
        // Reapplying the stored value pushes the bar back to what was saved. If that stored value
        // is above 3 for a free user, this path also opens the upgrade alert.
        setCustomFadeOut(seekBar, Settings.getInt("custom_fade_out"));
        // The dialog is built once, on first need, and reused afterwards.
        if (fadeOutAlertDialog == null) {
            fadeOutAlertDialog = new MaterialDialog.Builder(getActivity())
                    .title(R.string.fade_out_dialog_title)
                    .content(R.string.fade_out_dialog_message)
                    .positiveText(android.R.string.ok)
                    .build();
        }
        if (!fadeOutAlertDialog.isShowing()) {
            fadeOutAlertDialog.show();
        }
    }

    private void showUpgradeAlert() {
        if (upgradeAlertDialog == null) {
            upgradeAlertDialog = new UpgradeAlertDialog();
        }

        String tag = UpgradeAlertDialog.class.getCanonicalName();
        // The alert is shown only when no fragment with that tag is registered and the cached
        // instance is not visible, added or resumed. Repeated seek events therefore cannot stack
        // copies.
        if (getFragmentManager().findFragmentByTag(tag) == null &&
                !upgradeAlertDialog.isVisible() &&
                !upgradeAlertDialog.isAdded() &&
                !upgradeAlertDialog.isResumed()) {
            upgradeAlertDialog.setAlert(R.string.upgrade_dialog_alert_message_limited_custom_fade_out);
            upgradeAlertDialog.setDismissListener(this);

            // commitAllowingStateLoss lets this run after state is saved. Any
            // IllegalStateException from the transaction is recorded to Crashlytics instead of
            // crashing.
            try {
                getFragmentManager()
                        .beginTransaction()
                        .add(upgradeAlertDialog, tag)
                        .commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

}
