/*
 * Loads font files from the app's assets and applies them to text views. Each loaded Typeface is
 * cached in a shared static map keyed by asset path, so later requests for the same path reuse it.
 * The Avenir helpers apply a font only when canUseAvenirFont allows it, and otherwise leave the
 * view's font unchanged.
 */
package by.si.soundsleeper.free.utils;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import by.si.soundsleeper.free.App;

import java.util.HashMap;
import java.util.Map;

public class TypefaceUtil {

    public static Map<String, Typeface> sTypeFaceMap = new HashMap<>();

    public class AvenirFont {
        public static final String NORMAL = "fonts/avenir_roman.ttf";
        public static final String BOLD = "fonts/avenir_bold.otf";
    }

    public static void initAvenirNormal(TextView view) {
        if (canUseAvenirFont()) {
            initFont(view, AvenirFont.NORMAL);
        }
    }

    /**
     * Avenir is allowed for everyone on Lollipop and later; below that, it is allowed only when
     * the default locale's language does not start with "ru".
     */
    public static boolean canUseAvenirFont() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP || !Utils.isRuUser());
    }

    public static void initAvenirBold(TextView view) {
        if (canUseAvenirFont()) {
            initFont(view, AvenirFont.BOLD);
        }
    }

    /**
     * The view's own context supplies the asset manager on the first load of a path.
     */
    public static void initFont(TextView view, String path) {
        if (!sTypeFaceMap.containsKey(path)) {
            Typeface type = Typeface.createFromAsset(view.getContext().getAssets(), path);
            sTypeFaceMap.put(path, type);
        }
        view.setTypeface(sTypeFaceMap.get(path));
    }

    /**
     * Only warms the cache without a view, using the application context, so a later
     * initFont(view, path) skips loading.
     */
    public static void initFont(String path) {
        if (!sTypeFaceMap.containsKey(path)) {
            Typeface type = Typeface.createFromAsset(App.getContext().getAssets(), path);
            sTypeFaceMap.put(path, type);
        }
    }
}
