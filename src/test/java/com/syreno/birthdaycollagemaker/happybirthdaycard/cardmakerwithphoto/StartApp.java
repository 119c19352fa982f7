/*
 * Starts the app's launcher activity with the local catalog server running, then prints the
 * screen's view tree to standard output. Nothing is asserted. The launcher intent comes from the
 * package manager, so the started screen follows the manifest. The server is stopped in finally
 * even if the start fails.
 */
package com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appcatalog.CatalogServer;

/**
 * The README's start, not a test (run by name): the app in Robolectric from the manifest's
 * launcher intent, with the app catalog stand-in running; prints what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = CatalogServer.start(CatalogServer.PORT);
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The class is loaded by the name in the launcher component, so a change of launcher
            // activity in the manifest needs no change here.
            Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
            print(activity.findViewById(android.R.id.content), "");
        } finally {
            server.stop(0);
        }
    }

    private static void print(View view, String indent) {
        // Shows the id's resource entry name, or nothing for views without an id.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        // Descends depth first, adding two spaces of indent per level.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
