// Stand-in for androidx.lifecycle's LifecycleRegistry (the served one keeps moveToState and
// enforceMainThreadIfNeeded private): keeps an owner's state and tells its observers each event
// on the way to a new state, on the main thread only.
package androidx.lifecycle;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LifecycleRegistry extends Lifecycle {
	private final LifecycleOwner owner;
	private final List<LifecycleObserver> observers = new ArrayList<>();
	private State state = State.INITIALIZED;

	public LifecycleRegistry(LifecycleOwner owner) {
		this.owner = owner;
	}

	public void enforceMainThreadIfNeeded(String methodName) {
		if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
			throw new IllegalStateException("Method " + methodName + " must be called on the main thread");
		}
	}

	public void handleLifecycleEvent(Event event) {
		enforceMainThreadIfNeeded("handleLifecycleEvent");
		moveToState(event.getTargetState());
	}

	public void moveToState(State next) {
		while (state != next) {
			Event event = state.compareTo(next) < 0 ? Event.upFrom(state) : Event.downFrom(state);
			state = event == null ? next : event.getTargetState();
			for (LifecycleObserver observer : new ArrayList<>(observers)) {
				if (event != null && observer instanceof LifecycleEventObserver) {
					((LifecycleEventObserver) observer).onStateChanged(owner, event);
				}
			}
		}
	}

	@Override
	public void addObserver(LifecycleObserver observer) {
		// Unlike androidx, a late observer gets no replay of the events it missed.
		observers.add(observer);
	}

	@Override
	public void removeObserver(LifecycleObserver observer) {
		observers.remove(observer);
	}

	@Override
	public State getCurrentState() {
		return state;
	}
}
