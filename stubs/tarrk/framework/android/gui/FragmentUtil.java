// Stand-in for tarrk.framework.android.gui.FragmentUtil: replaces a container's fragment with
// custom animations; a null manager means the activity's support fragment manager.
package tarrk.framework.android.gui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtil {

    public static void replaceFragment(FragmentActivity activity, FragmentManager manager, int containerId,
                                       Fragment fragment, int enterAnim, int exitAnim, boolean addToBackStack) {
        if (manager == null) {
            manager = activity.getSupportFragmentManager();
        }
        FragmentTransaction transaction = manager.beginTransaction()
                .setCustomAnimations(enterAnim, exitAnim)
                .replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
