/*
 * Hosts the app under Robolectric outside normal test runs. It starts one activity, lets its
 * posted work run, and prints the texts on screen. The activity and its "id" extra come from
 * system properties, and the launcher activity is used when none is named. Output is a header line
 * with the class name followed by the visible non-empty texts in depth-first order.
 */
package com.easylabstudio.crosswordGame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: Robolectric hosts the app. Starts the activity named by -Dactivity (the launcher when
 * none is named), with -Did as its "id" extra, lets posted work run, and prints the texts that the
 * screen shows, in order. Its name is outside surefire's patterns, so only -Dtest=Start runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String activity = System.getProperty("activity", "");
        // A named activity is resolved against the app's own package. The launch intent is used
        // only when the property is empty or absent.
        Intent intent = activity.isEmpty() ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()) : new Intent().setClassName(context, activity);
        if (System.getProperty("id") != null)
            intent.putExtra("id", System.getProperty("id"));
        // The activity class is loaded from the intent's component, and asSubclass throws for a
        // class that is not an Activity.
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Idling runs the posted layout tasks, so the grid, clues and pager exist before printing.
        ShadowLooper.idleMainLooper();
        System.out.println("== " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone view is skipped with its whole subtree, so views inside a hidden
        // container are never printed.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
