/*
 * Callbacks for six lifecycle stages, each receiving the LifecycleEvent, on a type that is itself
 * a LifecycleOwner.
 */
package unnamed;

public interface LifecycleObserver extends LifecycleOwner {

    void onAttach(LifecycleEvent event);

    void onStart(LifecycleEvent event);

    void onStop(LifecycleEvent event);

    void onDetach(LifecycleEvent event);

    void onResume(LifecycleEvent event);

    void onPause(LifecycleEvent event);

}
