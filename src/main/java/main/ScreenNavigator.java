/*
 * Integer preference access and screen switching, implemented by GameContext.
 */
package main;

public interface ScreenNavigator {
    int getInt(String key);

    void putInt(String key, int value);

    void onLoadingComplete();

    void goHome();

    void switchScreen(int screen);
}
