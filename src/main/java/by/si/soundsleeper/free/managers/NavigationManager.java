/*
 * Holds a single public NavigationListener slot in a process-wide singleton, so callers can reach
 * whichever listener was stored there. The singleton is created lazily with double-checked locking
 * on a volatile field, and the slot starts as null.
 */
package by.si.soundsleeper.free.managers;

public class NavigationManager {

    private static volatile NavigationManager sInstance;

    public static NavigationManager getInstance() {
        if (sInstance == null) {
            synchronized (NavigationManager.class) {
                if (sInstance == null) {
                    sInstance = new NavigationManager();
                }
            }
        }
        return sInstance;
    }

    public NavigationListener navigationListener;
}
