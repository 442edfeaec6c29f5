/*
 * An Activity that serves as its own LifecycleOwner through a LifecycleRegistry and as a
 * KeyEventDispatcher.Component. onCreate injects ReportFragment, which forwards lifecycle events
 * into the registry. Key events reach dispatchBeforeHierarchy first and then
 * KeyEventDispatcher.dispatchKeyEvent. superDispatchKeyEvent exposes the Activity's default
 * dispatch through the Component interface.
 */
package dots.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ReportFragment;

import input.KeyEventDispatcher;

public class GameActivity extends Activity implements LifecycleOwner, KeyEventDispatcher.Component {

    public LifecycleRegistry lifecycleRegistry;

    public GameActivity() {
        lifecycleRegistry=new LifecycleRegistry(this);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // These checks throw if state is saved off the main thread.
        lifecycleRegistry.enforceMainThreadIfNeeded("markState");
        lifecycleRegistry.enforceMainThreadIfNeeded("setCurrentState");
        // Marks the lifecycle as CREATED before the framework saves state.
        lifecycleRegistry.moveToState(Lifecycle.State.CREATED);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        final View decor=getWindow().getDecorView();
        // A null decor skips the first step only; the dispatcher still receives the event.
        return (decor!=null&&KeyEventDispatcher.dispatchBeforeHierarchy(decor, event))||KeyEventDispatcher.dispatchKeyEvent(this, decor, this, event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        final View decor=getWindow().getDecorView();
        // Shortcut events without an early handler go straight to the Activity's default handling.
        return (decor!=null&&KeyEventDispatcher.dispatchBeforeHierarchy(decor, event))||super.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean superDispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

	@SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReportFragment.injectIfNeededIn(this);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
