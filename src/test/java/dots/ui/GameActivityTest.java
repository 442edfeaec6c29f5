/*
 * Robolectric tests of GameActivity. The first test drives it through create, start, resume and
 * save-state. At each step it checks the state its lifecycle registry reports, then checks that
 * the registry refuses a call from a thread other than the main one. The second test records which
 * handlers a key press and a Ctrl shortcut reach, and in what order.
 */
package dots.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Records each key that reaches onKeyDown or onKeyShortcut and consumes it by returning true.
     * The seen list therefore shows which handlers were reached and in what order.
     */
    public static class KeyRecordingActivity extends GameActivity {
        final List<String> seen = new ArrayList<>();

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            seen.add("activity " + keyCode);
            return true;
        }

        @Override
        public boolean onKeyShortcut(int keyCode, KeyEvent event) {
            seen.add("shortcut " + keyCode);
            return true;
        }
    }

    @Test
    public void registryFollowsTheActivityOnTheMainThreadOnly() throws Exception {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class);
        GameActivity activity = controller.get();
        assertEquals(Lifecycle.State.INITIALIZED, activity.getLifecycle().getCurrentState());
        controller.create();
        assertEquals(Lifecycle.State.CREATED, activity.getLifecycle().getCurrentState());
        controller.start();
        assertEquals(Lifecycle.State.STARTED, activity.getLifecycle().getCurrentState());
        controller.resume();
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        // Saving the state of a resumed activity is expected to drop the registry back to CREATED,
        // with no pause or stop step in between.
        controller.saveInstanceState(new Bundle());
        assertEquals(Lifecycle.State.CREATED, activity.getLifecycle().getCurrentState());

        boolean[] refused = {false};
        // The one-element array lets the lambda report back. join() makes sure the thread has
        // finished before refused is read.
        Thread other = new Thread(() -> {
            try {
                activity.lifecycleRegistry.enforceMainThreadIfNeeded("setCurrentState");
            } catch (IllegalStateException e) {
                refused[0] = true;
            }
        });
        other.start();
        other.join();
        assertTrue(refused[0]);
    }

    @Test
    public void keyEventsTakeTheNormalPath() {
        KeyRecordingActivity activity = Robolectric.buildActivity(KeyRecordingActivity.class).setup().get();
        View field = new View(activity);
        field.setFocusableInTouchMode(true);
        activity.setContentView(field);
        field.requestFocus();
        // Runs the tasks posted to the main looper, so focus has settled on field before the key
        // listener is set.
        shadowOf(Looper.getMainLooper()).idle();
        // The listener records the key and then yields false through && false. The view does not
        // consume the event, so it goes on to the activity's onKeyDown.
        field.setOnKeyListener((view, keyCode, event) -> activity.seen.add("view " + keyCode) && false);

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyShortcutEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_S, 0, KeyEvent.META_CTRL_ON));
        // 29 is KEYCODE_A and 47 is KEYCODE_S. The plain press reaches the view first and then the
        // activity, while the Ctrl shortcut reaches only onKeyShortcut.
        assertEquals(Arrays.asList("view 29", "activity 29", "shortcut 47"), activity.seen);
    }
}
