/*
 * Static helpers shared across the app. Most read resources, system services or package info
 * through App's application-wide context, so they need no caller context. Those that launch
 * screens take a Context or Activity. Several branch on the platform version to choose between
 * newer and older APIs for power state and settings screens.
 */
package by.si.soundsleeper.free.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import by.si.soundsleeper.free.App;
import by.si.soundsleeper.free.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class Utils {
    public static final String GOOGLE_PACKAGE_PREFIX = "com.android.vending";
    public static final String AMAZON_PACKAGE_PREFIX = "com.amazon";

    public static final String PICTURES_FOLDER = "pictures";
    public static final String THREE_GPP_EXTENSION = ".3gpp";

    /**
     * A null list counts as empty, so callers need no separate null check.
     */
    public static <T> boolean isEmpty(List<T> listToCheck) {
        return listToCheck == null || listToCheck.isEmpty();
    }

    /**
     * A null array counts as empty, as with lists.
     */
    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static void cancelTimer(CountDownTimer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }

    public static void showToast(int stringResId) {
        Toast.makeText(App.getContext(), stringResId, Toast.LENGTH_LONG)
                .show();
    }

    public static int getColor(int colorResId) {
        return ContextCompat.getColor(App.getContext(), colorResId);
    }

    /**
     * Shows the launcher as if Home were pressed; NEW_TASK lets this start from a non-Activity
     * context.
     */
    public static void goToHomeScreen(Context ctx) {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(startMain);
    }

    /**
     * Integer division splits the total: 135 gives 2 hours and 15 minutes, producing "2 <hour> 15
     * <minute>". Under 60 only minutes are shown, so 45 gives "45 <minute>". A whole number of
     * hours still prints the zero, so 120 gives "2 <hour> 0 <minute>".
     */
    public static String formatHoursMinutes(int minutes) {

        Resources res = App.getContext().getResources();

        int hours = minutes / 60;
        minutes %= 60;

        if (hours < 1) {
            return minutes + " " + res.getString(R.string.duration_minute);
        }
        return hours + " " + res.getString(R.string.duration_hour) + " " + minutes + " " + res.getString(R.string.duration_minute);
    }


    /**
     * isInteractive exists from API 21; older devices fall back to the deprecated isScreenOn,
     * which the suppression covers.
     */
    @SuppressWarnings("deprecation")
    public static boolean isScreenOn() {
        PowerManager powerManager = (PowerManager) App.getContext().getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return powerManager.isInteractive();
        } else {
            return powerManager.isScreenOn();
        }
    }

    /**
     * Returns true when no installer is recorded or the installer name contains "com.amazon". Any
     * exception is reported to Crashlytics, and the result stays false.
     */
    public static boolean isAmazon() {
        boolean result = false;
        try {
            final String installer = App.getContext().getPackageManager()
                    .getInstallerPackageName(App
                            .getContext().getPackageName());
            if (installer == null || installer.contains(AMAZON_PACKAGE_PREFIX)) {
                result = true;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return result;
    }

    /**
     * Tries the Amazon store's own URI scheme first. If no app handles it, the web page opens
     * instead; that second launch is not caught.
     */
    public static void openAmazonStorePage(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("amzn://apps/android?asin=AMAZON_ASIN_PLACEHOLDER")));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.amazon.com/gp/mas/dl/android?asin=AMAZON_ASIN_PLACEHOLDER")));
        }
    }

    /**
     * Scales dp by display density, and the cast truncates: 10 dp at density 2.75 gives 27.5,
     * which becomes 27 px.
     */
    public static int getPixelsOffset(int sizeDp) {
        Resources r = App.getContext().getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, r.getDisplayMetrics());
    }

    /**
     * SENDTO with mailto data limits the chooser to mail apps. mailTo is parsed as a whole URI, so
     * it must already carry the "mailto:" scheme. A null or empty value falls back to a bare
     * "mailto:", leaving the recipient blank. With no mail app, a short toast is shown instead of
     * throwing.
     */
    public static void sendMail(Context context, String mailTo, String subject, String body,
                         String title) {
        Timber.i("sendMail");
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        if (!TextUtils.isEmpty(mailTo)) {
            intent.setData(Uri.parse(mailTo));
        } else {
            intent.setData(Uri.parse("mailto:"));
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            context.startActivity(Intent.createChooser(intent, title));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(context, "There are no email clients installed.",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Matches any default-locale language code beginning with "ru".
     */
    public static boolean isRuUser() {
        return Locale.getDefault().getLanguage().startsWith("ru");
    }

    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.fromParts("package", App.getContext().getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * The per-app notification screen exists from API 26. Earlier versions, or any failure to
     * launch it, fall back to the app details page.
     */
    public static void openNotificationSettings(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Intent intent = new Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, App.getContext().getPackageName());
                activity.startActivity(intent);
            } catch (Exception e) {
                openAppSettings(activity);
            }
        } else {
            openAppSettings(activity);
        }
    }

    /**
     * Battery optimization exists from API 23; earlier versions report true, so callers see
     * nothing to request.
     */
    public static boolean isIgnoringBatteryOptimizations() {
        PowerManager pm = (PowerManager) App.getContext().getSystemService(Context.POWER_SERVICE);
        String packageName = App.getContext().getPackageName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return pm.isIgnoringBatteryOptimizations(packageName);
        } else {
            return true;
        }
    }

    /**
     * Does nothing before API 23. The request action asks the system to exempt this package.
     */
    public static void openBatteryOptimizationSettings(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + App.getContext().getPackageName()));
            activity.startActivity(intent);
        }
    }

}
