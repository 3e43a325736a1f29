/*
 * Application subclass that adds no behaviour beyond Android's Application.
 */
package launcherapp;

import android.app.Application;

public class LauncherAppContext extends Application {
}
