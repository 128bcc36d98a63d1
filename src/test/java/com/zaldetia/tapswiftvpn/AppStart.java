/*
 * Drives the app from its launcher intent to HomeActivity one activity at a time, as the system
 * would, then lists the nodes the data manager loaded. start() builds each activity from the
 * intent the previous one requested. It hands the activity to show(), which lets the main looper
 * settle, records the visible texts and saves a PNG. It then waits through TestBackend for the
 * next requested activity. At most ten screens are tried. show() relies on collectTexts() to walk
 * the view tree depth-first.
 */
package com.zaldetia.tapswiftvpn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldetia.tapswiftvpn.data.VpnDataManager;
import com.zaldetia.tapswiftvpn.models.VpnNode;
import com.zaldetia.tapswiftvpn.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as its host would (README's start command, not a test of its own): the backend stand-in,
 * then VpnApplication from the manifest, the launcher activity, and each activity the app starts in turn until
 * HomeActivity is on screen. Prints each screen with its texts and saves a picture of it in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // get() starts the server on first use, so the port printed is the one the API clients'
        // base URLs point at.
        System.out.println("backend stand-in on port " + TestBackend.get().getPort());
        // The launcher intent names the manifest's main activity; its component class name is what
        // the loop builds on the first pass.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<?> previous = null;
        Activity activity = null;
        // The bound of ten screens stops a launch chain that never reaches HomeActivity from
        // looping forever; the assert after the loop then fails.
        for (int screen = 1; screen <= 10 && !(activity instanceof HomeActivity); screen++) {
            // As Android does: the screen that started this one pauses, this one starts, then the finished one stops.
            if (previous != null) previous.pause();
            // setup() runs create, start, postCreate, resume and visible, so the new activity is
            // resumed before the previous one is stopped, in the order the comment above gives.
            ActivityController<?> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            if (previous != null) {
                previous.stop();
                // Only a previous activity that called finish() is destroyed; one still in use
                // stays stopped, as it would in the back stack.
                if (previous.get().isFinishing()) previous.destroy();
            }
            previous = controller;
            activity = controller.get();
            // A fresh local each pass lets the lambda below capture it, since activity itself is
            // reassigned and so can't be captured.
            Activity current = activity;
            // HomeActivity is given 3000 ms to settle, every earlier screen 1000 ms.
            show(screen, current, activity instanceof HomeActivity ? 3000 : 1000);
            if (activity instanceof HomeActivity) break;
            // peekNextStartedActivity only looks, so the getNextStartedActivity call below still
            // returns that same intent and takes it off the shadow's queue.
            TestBackend.waitFor("the next screen", () -> shadowOf(current).peekNextStartedActivity() != null);
            intent = shadowOf(current).getNextStartedActivity();
        }
        assertTrue(activity instanceof HomeActivity);
        // The node list arrives from a background answer posted to the main looper, so waitFor has
        // to idle the looper until it is non-null.
        TestBackend.waitFor("the node list", () -> VpnDataManager.getInstance().nodes.getValue() != null);
        for (VpnNode node : VpnDataManager.getInstance().nodes.getValue()) {
            System.out.println("  node " + node.getId() + ": " + node.getName() + " (" + node.getGeo() + ", type " + node.getType() + ")");
        }
    }

    /**
     * Idles the main looper again and again for settleMillis of real time, sleeping 20 ms between
     * passes so background threads can post their results, then prints the texts and draws the
     * decor view.
     */
    private void show(int screen, Activity activity, long settleMillis) throws Exception {
        long end = System.currentTimeMillis() + settleMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("screen " + screen + ": " + activity.getClass().getSimpleName() + " " + texts);
        // Math.max(1, ...) keeps createBitmap from getting a zero width or height when the decor
        // view was never laid out; such a view gives a 1x1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs returns false when the directory already exists; its result is ignored, since the
        // FileOutputStream below fails if the directory is really missing.
        dir.mkdirs();
        // Names such as "3-HomeActivity.png" depend only on the screen number and the class, so
        // each run overwrites the pictures of the previous run.
        File file = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file.getPath());
    }

    /**
     * A view that isn't VISIBLE is skipped along with its whole subtree, so texts inside INVISIBLE
     * or GONE containers are never listed. Empty TextViews are left out, and the order follows
     * child index, depth-first.
     */
    private void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
