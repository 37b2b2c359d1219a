package com.lorratec.util.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.AlertWindowLayout;

@RunWith(RobolectricTestRunner.class)
public class WindowFragmentTest {

    /**
     * Each callback is recorded after its super call, so the list holds the order WindowFragment
     * reached them in.
     */
    public static class RecordingFragment extends WindowFragment {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onCreate(Bundle b) { super.onCreate(b); calls.add("create"); }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle b) {
            // super's view is dropped; the TextView is what the container must receive.
            super.onCreateView(inflater, parent, b);
            calls.add("createView");
            return new TextView(inflater.getContext());
        }

        @Override
        public void onStart() { super.onStart(); calls.add("start"); }

        @Override
        public void onResume() { super.onResume(); calls.add("resume"); }

        @Override
        public void onPause() { super.onPause(); calls.add("pause"); }

        @Override
        public void onStop() { super.onStop(); calls.add("stop"); }

        @Override
        public void onDestroyView() { super.onDestroyView(); calls.add("destroyView"); }

        @Override
        public void onDestroy() { super.onDestroy(); calls.add("destroy"); }
    }

    // A fragment hosted by AlertWindowLayout follows the overlay window: shown it is created
    // and resumed inside the container, dismissed it is torn down.
    @Test
    public void fragmentFollowsTheOverlayWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The layout gets the application context and the activity as its host separately. The
        // asserts below check that the fragment sees each one.
        Context context = activity.getApplicationContext();
        AlertWindowLayout layout = new AlertWindowLayout(context, activity);
        FrameLayout container = new FrameLayout(context);
        // Any id works here, as long as replace names the same one.
        container.setId(0x7f0a0001);
        layout.addView(container);

        RecordingFragment fragment = new RecordingFragment();
        layout.getWindowFragmentManager().beginTransaction().replace(0x7f0a0001, fragment).commit();
        layout.show();
        // Idling runs the committed transaction and the lifecycle moves it causes.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("create", "createView", "start", "resume"), fragment.calls);
        assertSame(fragment.getView(), container.getChildAt(0));
        assertSame(activity, fragment.getHostActivity());
        assertSame(context, fragment.getContext());

        layout.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // Teardown runs in reverse: pause, stop, destroyView, destroy, each exactly once.
        assertEquals(Arrays.asList("create", "createView", "start", "resume",
                "pause", "stop", "destroyView", "destroy"), fragment.calls);
        assertEquals(0, container.getChildCount());
        // After dismiss the fragment is detached from its manager.
        assertNull(fragment.getWindowFragmentManager());
    }

    // A fragment removed by a transaction while its overlay stays shown is torn down once and
    // its view leaves the container.
    @Test
    public void removedFragmentIsTornDownOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Context context = activity.getApplicationContext();
        AlertWindowLayout layout = new AlertWindowLayout(context, activity);
        FrameLayout container = new FrameLayout(context);
        container.setId(0x7f0a0001);
        layout.addView(container);
        RecordingFragment fragment = new RecordingFragment();
        layout.getWindowFragmentManager().beginTransaction().replace(0x7f0a0001, fragment).commit();
        layout.show();
        shadowOf(Looper.getMainLooper()).idle();

        // The overlay stays shown; only this transaction removes the fragment.
        layout.getWindowFragmentManager().beginTransaction().remove(fragment).commit();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("create", "createView", "start", "resume",
                "pause", "stop", "destroyView", "destroy"), fragment.calls);
        assertEquals(0, container.getChildCount());
    }
}
