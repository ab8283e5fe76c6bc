// Stand-in for tarrk.framework.android.intent.IntentUtils: opens a URL, or the app's store page,
// with an ACTION_VIEW intent.
package tarrk.framework.android.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

    public static void openUrl(Context context, int urlResId) {
        openUrl(context, context.getString(urlResId));
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openGooglePlayPage(Activity activity) {
        openUrl(activity, "market://details?id=" + activity.getPackageName());
    }
}
