/*
 * Public string constants used as keys; the class holds no state or behaviour. The keys cover tab
 * and dialog flags, purchase items with their title and price entries, playback and fade-out
 * settings, sleep tracking, and launch and permission flags. Code that uses them relies only on
 * the string values: renaming a constant keeps every caller's key the same, while changing a value
 * changes the key each caller passes.
 */
package by.si.soundsleeper.free.db;

public class Preferences {

    /**
     * Constant names do not always match their values. LISTEN_INTRODUCTION_DIALOG_SHOWN is
     * "listen_intro_dialog_shown" and IS_FAVORITE_SOUND_PREFIX is "is_favorite_sound_id", so
     * search by value when tracing a key.
     */
    public final static String SELECTED_TAB_INDEX = "selected_tab_index";
    public final static String IS_BATTERY_OPTIMIZATION_DIALOG_SHOWN = "is_battery_optimization_dialog_shown";
    public final static String LISTEN_INTRODUCTION_DIALOG_SHOWN = "listen_intro_dialog_shown";
    public final static String PURCHASE_AFTER_INTRODUCE_CUSTOM_FADE_OUT = "purchase_after_introduce_custom_fade_out";
    public final static String IS_FAVORITE_SOUND_PREFIX = "is_favorite_sound_id";
    public final static String FADE_OUT_BEFORE_LISTEN = "fade_out_before_listen";
    public final static String DURATION_SLIDER_IN_MOVE = "duration_slider_in_move";

    /**
     * Every value in this class is distinct. A new key must keep it that way, since two constants
     * with one value could not be told apart wherever the string is used.
     */
    public final static String FULL_VERSION = "full_version";
    public final static String FULL_VERSION_PRICE = "full_version_price";
    public final static String FULL_VERSION_PRICE_VALUE = "full_version_price_value";

    /**
     * Item identifiers. Each has companion keys formed by appending _title, _price and
     * _price_value to its value: "yearnew" gives "yearnew_title", "yearnew_price" and
     * "yearnew_price_value".
     */
    public final static String LIFETIME = "fulllife";
    public final static String YEAR_NEW = "yearnew";
    public final static String ONE_MONTH_NEW = "onemonthnew";
    public final static String SIX_MONTH = "sixmonth";
    public final static String ONE_MONTH = "onemonth";

    public final static String LIFETIME_TITLE = "fulllife_title";
    public final static String YEAR_NEW_TITLE = "yearnew_title";
    public final static String ONE_MONTH_NEW_TITLE = "onemonthnew_title";
    public final static String SIX_MONTH_TITLE = "sixmonth_title";
    public final static String ONE_MONTH_TITLE = "onemonth_title";

    public final static String FULL_VERSION_TITLE = "full_version_title";

    public final static String LIFETIME_PRICE = "fulllife_price";
    public final static String YEAR_NEW_PRICE = "yearnew_price";
    public final static String ONE_MONTH_NEW_PRICE = "onemonthnew_price";
    public final static String SIX_MONTH_PRICE = "sixmonth_price";
    public final static String ONE_MONTH_PRICE = "onemonth_price";

    public final static String LIFETIME_PRICE_VALUE = "fulllife_price_value";
    public final static String YEAR_NEW_PRICE_VALUE = "yearnew_price_value";
    public final static String ONE_MONTH_NEW_PRICE_VALUE = "onemonthnew_price_value";
    public final static String SIX_MONTH_PRICE_VALUE = "sixmonth_price_value";
    public final static String ONE_MONTH_PRICE_VALUE = "onemonth_price_value";

    /**
     * FULL_VERSION, XL_FADEOUT and BABY_SLEEP_PACKAGE each pair a base value with a key that
     * appends _amazon_user_id_prefix to it.
     */
    public final static String FULL_VERSION_AMAZON_USER_ID_PREFIX = "full_version_amazon_user_id_prefix";
    public final static String XL_FADEOUT = "xl_fadeout";
    public final static String XL_FADEOUT_AMAZON_USER_ID_PREFIX = "xl_fadeout_amazon_user_id_prefix";
    public final static String XL_FADEOUT_TITLE = "xl_fadeout_title";
    public final static String XL_FADEOUT_PRICE = "xl_fadeout_price";
    public final static String XL_FADEOUT_PRICE_VALUE = "xl_fadeout_price_value";

    /**
     * Unlike the other items, the title and price keys here insert _fadeout after the base value,
     * as in "baby_sleep_package_fadeout_title". They cannot be built by appending a suffix to
     * "baby_sleep_package".
     */
    public final static String BABY_SLEEP_PACKAGE = "baby_sleep_package";
    public final static String BABY_SLEEP_PACKAGE_AMAZON_USER_ID_PREFIX = "baby_sleep_package_amazon_user_id_prefix";
    public final static String BABY_SLEEP_PACKAGE_TITLE = "baby_sleep_package_fadeout_title";
    public final static String BABY_SLEEP_PACKAGE_PRICE = "baby_sleep_package_fadeout_price";
    public final static String BABY_SLEEP_PACKAGE_PRICE_VALUE = "baby_sleep_package_fadeout_price_value";

    public final static String PURCHASE_CURRENCY_CODE = "purchase_currency";
    public final static String CURRENT_SOUND_ID = "current_sound_id";

    public final static String SORT_TYPE = "sort_type";
    public final static String INFO_TAB_STATE = "info_tab_state";
    public final static String SOUND_TAB_STATE = "sound_tab_state";

    /**
     * These values are short and generic, such as "volume" and "sleep_time", so check them against
     * the distinct-value rule when adding keys.
     */
    public final static String SLEEP_TIME = "sleep_time";
    public final static String VOLUME = "volume";
    public final static String LOOP_DURATION = "loop_duration";
    public final static String LOOP_DURATION_UNTIL_FINISHED = "loop_duration_until_finished";

    /**
     * SLEEP_TRACKING_EXCLUDED_DATES has the value "excluded_dates", without the sleep_tracking
     * prefix its neighbours share.
     */
    public final static String SLEEP_TRACKING = "sleep_tracking";
    public final static String SLEEP_TRACKING_BEFORE_PLAYING = "sleep_tracking_before_playing";
    public final static String SLEEP_TRACKING_EXCLUDED_DATES = "excluded_dates";

    public final static String APP_IN_BACKGROUND = "app_in_background";
    public final static String RESTORE_UPGRADE_DIALOG = "restore_upgrade_dialog";
    public final static String RESTORE_UPGRADE_DIALOG_PLAY = "restore_upgrade_dialog_play";
    public final static String CURRENT_TEST_SKU = "current_test_sku";
    public final static String CUSTOM_FADE_OUT = "custom_fade_out";

    public final static String CUSTOM_FADE_OUT_INIT_VOLUME = "custom_fade_out_init_volume";
    public final static String CUSTOM_FADE_OUT_RUNNING = "custom_fade_out_running";
    /**
     * LISTEN_MODE_ON_PAUSE has the value "pause_listen_mode", with the words in a different order
     * from the constant name.
     */
    public final static String LISTEN_MODE_ON_PAUSE = "pause_listen_mode";
    public final static String LISTEN_MODE = "listen_mode";
    public final static String LISTEN_SENSITIVITY = "listen_sensitivity";

    public final static String LAST_DIALOG_ALERT = "last_dialog_alert";
    public final static String OPEN_SOUND_FROM_LIST = "open_sound_from_list";
    public final static String REVIEW_DIALOG_SHOWN = "review_dialog_shown";
    public final static String APP_LAUNCH_COUNT = "app_launch_count";
    public final static String PREDEFINED_SOUNDS_INSERTED = "predefined_sounds_inserted";

    public final static String NOTIFICATION_PERMISSION_ASKED = "notification_permission_asked";
    public final static String SHOW_SLEEP_TRACKING_HELP = "show_sleep_tracking_help";
}
