/*
 * Sends each log call to every planted tree in turn, so nothing is logged until plant has been
 * called at least once.
 */
package by.si.soundsleeper.free.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

/**
 * The app's own logging facade. Messages go to the trees planted here, formatted as in Timber.
 */
public final class T {

    /**
     * A copy-on-write list lets plant run while another thread iterates in a log call, without a
     * ConcurrentModificationException.
     */
    private static final List<Timber.Tree> trees = new CopyOnWriteArrayList<>();

    public static class DebugTree extends Timber.DebugTree {
    }

    /**
     * Planting the same tree twice logs each message twice.
     */
    public static void plant(Timber.Tree tree) {
        trees.add(tree);
    }

    public static void i(String message, Object... args) {
        for (Timber.Tree tree : trees) {
            tree.i(message, args);
        }
    }

    public static void e(String message, Object... args) {
        for (Timber.Tree tree : trees) {
            tree.e(message, args);
        }
    }

    public static void e(Throwable t, String message, Object... args) {
        for (Timber.Tree tree : trees) {
            tree.e(t, message, args);
        }
    }
}
