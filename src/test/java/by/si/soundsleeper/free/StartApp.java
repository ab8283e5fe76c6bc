/*
 * Builds MainActivity through a full create, start and resume, then advances the paused main
 * looper so posted and delayed start-up tasks run. It prints the toolbar title, each tab's text
 * and each list row's flattened text, then renders the whole decor view into a PNG. texts walks a
 * view tree depth first, and every row's line comes from it.
 */
package by.si.soundsleeper.free;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android would (App from the manifest, then the launcher MainActivity), lets
 * the delayed start-up work run, prints what the main screen shows and draws it to
 * target/screenshots/main.png. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the fake clock one second so tasks delayed up to that long fire. The next idle
        // then runs whatever those tasks posted without delay.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();

        System.out.println("Toolbar: " + activity.toolbarTitle.getText());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + i + ": " + tabs.getTabAt(i).getText());
        }
        ListView list = activity.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        // The adapter null check sits in the loop condition, so a list with no adapter prints no
        // rows instead of failing. Passing null as convertView makes the adapter inflate a fresh
        // view for each row.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            System.out.println("Row " + i + ": " + texts(adapter.getView(i, null, list)));
        }

        View root = activity.getWindow().getDecorView().getRootView();
        // The size comes from the laid-out decor view. The 360dp by 640dp xhdpi qualifier has a
        // scale of 2, which makes a full-screen root 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode on the class is what makes draw put real pixels into the
        // bitmap.
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/main.png");
        // The result of mkdirs is ignored. If the directory still cannot be made, the
        // FileOutputStream constructor throws.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // The quality argument of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen: " + out.getAbsolutePath());
    }

    /**
     * Returns a TextView's text directly, and buttons count because they are TextViews. It joins
     * the non-empty texts of a group's children with " | ", and any other leaf gives an empty
     * string. Example: a group holding TextViews "Rain" and "" plus a nested group with "Soothing"
     * gives "Rain | Soothing".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder result = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = texts(group.getChildAt(i));
                if (!text.isEmpty()) {
                    result.append(result.length() > 0 ? " | " : "").append(text);
                }
            }
        }
        return result.toString();
    }
}
