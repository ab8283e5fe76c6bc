// Stand-in for tarrk.framework.android.config.Settings: a static store on one SharedPreferences
// file (init(Context) first) with the purchase flags. No flag is stored true unless a set…Purchased
// call stores it.
package tarrk.framework.android.config;

import android.content.Context;
import android.content.SharedPreferences;

import by.si.soundsleeper.free.db.Preferences;

public class Settings {

    private static final String EXPIRATION_DATE = "expiration_date";
    private static final String[] PURCHASE_KEYS = {Preferences.FULL_VERSION, Preferences.XL_FADEOUT,
            Preferences.BABY_SLEEP_PACKAGE, Preferences.ONE_MONTH, Preferences.SIX_MONTH,
            Preferences.ONE_MONTH_NEW, Preferences.YEAR_NEW, Preferences.LIFETIME};

    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sPreferences.getBoolean(key, defValue);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return sPreferences.getInt(key, defValue);
    }

    public static long getLong(String key) {
        return sPreferences.getLong(key, 0L);
    }

    public static float getFloat(String key, float defValue) {
        return sPreferences.getFloat(key, defValue);
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return sPreferences.getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        sPreferences.edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        sPreferences.edit().putLong(key, value).apply();
    }

    public static void putFloat(String key, float value) {
        sPreferences.edit().putFloat(key, value).apply();
    }

    public static void putString(String key, String value) {
        sPreferences.edit().putString(key, value).apply();
    }

    public static void registerPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        sPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        sPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public static boolean isFullVersionPurchased() {
        return getBoolean(Preferences.FULL_VERSION);
    }

    public static boolean isAnyPurchased() {
        for (String key : PURCHASE_KEYS) {
            if (getBoolean(key)) {
                return true;
            }
        }
        return false;
    }

    public static void setFullVersionPurchased(boolean purchased) {
        putBoolean(Preferences.FULL_VERSION, purchased);
    }

    public static void setXLFadeOutPurchased(boolean purchased) {
        putBoolean(Preferences.XL_FADEOUT, purchased);
    }

    public static void setBabySleepPackagePurchased(boolean purchased) {
        putBoolean(Preferences.BABY_SLEEP_PACKAGE, purchased);
    }

    public static void setOneMonthPurchased(boolean purchased) {
        putBoolean(Preferences.ONE_MONTH, purchased);
    }

    public static void setSixMonthPurchased(boolean purchased) {
        putBoolean(Preferences.SIX_MONTH, purchased);
    }

    public static void setOneMonthNewPurchased(boolean purchased) {
        putBoolean(Preferences.ONE_MONTH_NEW, purchased);
    }

    public static void setYearPurchased(boolean purchased) {
        putBoolean(Preferences.YEAR_NEW, purchased);
    }

    public static void setLifeTimePurchased(boolean purchased) {
        putBoolean(Preferences.LIFETIME, purchased);
    }

    public static void saveExpirationDate(long date) {
        putLong(EXPIRATION_DATE, date);
    }
}
