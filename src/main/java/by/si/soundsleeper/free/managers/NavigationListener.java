/*
 * Declares one callback that clears the navigation stack and opens the root screen.
 */
package by.si.soundsleeper.free.managers;

public interface NavigationListener {

    void clearStackAndOpenRoot();
}
