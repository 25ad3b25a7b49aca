/*
 * Shared helpers for the activity tests. launch queries the package manager, so a test fails at
 * once when the manifest lacks the entry. Every screen reader goes through frag_holder_layout, so
 * list only works while a ListFragment is shown. The main looper moves only when a helper drives
 * it, so a click that commits a fragment needs idle or back before its result is read.
 */
package com.solvalor.interviewquestions;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.app.ListFragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts an activity through its MAIN/LAUNCHER entry in the manifest, and reads its screens. */
final class Launcher {

    static <T extends Activity> T launch(Class<T> activity) {
        // setPackage keeps the query to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0)) {
            // The entry is matched by its full class name.
            if (entry.activityInfo.name.equals(activity.getName())) {
                main.setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
                // setup takes the activity to resumed; idle then runs the fragment transaction its
                // onCreate committed.
                T started = Robolectric.buildActivity(activity, main).setup().get();
                idle();
                return started;
            }
        }
        // Reached only when no launcher entry names the class.
        throw new AssertionError(activity.getName() + " has no launcher entry");
    }

    static Fragment shown(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.frag_holder_layout);
    }

    static ListView list(Activity activity) {
        // The cast throws if a detail fragment is shown instead of a list.
        return ((ListFragment) shown(activity)).getListView();
    }

    static String[] array(Activity activity, int id) {
        return activity.getResources().getStringArray(id);
    }

    static void idle() {
        // Runs every task already queued on the main looper, such as pending fragment commits,
        // without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses Back and lets a drawer close: its animation runs only through computeScroll. */
    static void back(Activity activity) {
        activity.onBackPressed();
        // Advancing the clock one second runs any delayed work that Back posted before the drawer
        // is stepped and the queue drained.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).computeScroll();
        idle();
    }

    static boolean drawerOpen(Activity activity) {
        return ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START);
    }
}
