package com.eltaria.recorder.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendRouting;

/**
 * Starts the program here, the way Android starts it from the launcher, and walks the first-run
 * guide to the main screen, saving a picture of each screen on the way:
 *
 *     mvn -B test -Dtest=ProgramRun
 *
 * Robolectric creates the manifest's Application (MyApp itself, not the tests' TestMyApp) first;
 * the run then opens the activity the manifest declares MAIN/LAUNCHER, turns to the guide's second
 * page, taps its button, opens the screen that starts and agrees to the dialog it shows first, then
 * starts again, which opens the start page with its ad. The PNGs go to target/program-run/
 * and their paths are printed. The backend URLs go to the replacement server (stubs/backend).
 * Not part of `mvn -B test`: its name does not end in Test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApp.class)
public class ProgramRun {

    /**
     * Relative to the working directory, so the pictures land under target/ when Maven runs from
     * the project folder.
     */
    private final File outDir = new File("target/program-run");
    /**
     * Counts the pictures. The two-digit prefix keeps the files in the order they were taken, e.g.
     * 01-guide-page-1, 02-guide-page-2.
     */
    private int shots;

    @Test
    public void run() throws Exception {
        // Runs before any activity starts, so the screens' first requests already go to the
        // replacement server.
        BackendRouting.install();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());

        // start() reads the intent's component, so this intent must name the launcher activity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity guide = start(launcher);
        save(guide.getWindow().getDecorView(), "guide-page-1");
        ((ViewPager) guide.findViewById(com.auto.call.record.R.id.fn)).setCurrentItem(1, false);
        idle();
        save(guide.getWindow().getDecorView(), "guide-page-2");

        guide.findViewById(com.auto.call.record.R.id.rg).performClick();
        // Robolectric only records the started intent. getNextStartedActivity hands it over once,
        // and start() builds the activity.
        Activity main = start(shadowOf(guide).getNextStartedActivity());
        // This may be a dialog from an earlier screen, or null, hence the showing check.
        Dialog first = ShadowDialog.getLatestDialog();
        if (first != null && first.isShowing()) {
            save(main.getWindow().getDecorView(), "main-screen-behind-dialog");
            save(first.getWindow().getDecorView(), "main-screen-dialog");
            View agree = first.findViewById(com.auto.call.record.R.id.qp);
            if (agree != null) {
                agree.performClick();
            } else {
                first.dismiss();
            }
            idle();
        }
        save(main.getWindow().getDecorView(), "main-screen");
        // a later start: the start page with its ad
        main.finish();
        Activity later = start(launcher);
        // On a later start the launcher activity starts another screen, and that next screen is
        // the one pictured.
        save(start(shadowOf(later).getNextStartedActivity()).getWindow().getDecorView(), "start-page");
        System.out.println("Screens: " + shots + " PNGs in " + outDir.getAbsolutePath());
    }

    private Activity start(Intent intent) throws Exception {
        System.out.println("Starting " + intent.getComponent().getClassName());
        // asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its views have
        // a size to draw at.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Lets the screens' pool-thread loads finish and post their results. */
    private static void idle() throws InterruptedException {
        // Ten rounds give 500 ms of looper time and at least 300 ms of real time, so pool threads
        // can post their results.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
    }

    private void save(View view, String name) throws Exception {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        outDir.mkdirs();
        File file = new File(outDir, String.format("%02d-%s.png", ++shots, name));
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
