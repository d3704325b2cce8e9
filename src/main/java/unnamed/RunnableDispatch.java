/*
 * Deferred delivery: running it passes the task's target and its loading info to the task
 * callback; loadingInfo must implement LoadingInfoAware, or the cast throws.
 */
package unnamed;

public class RunnableDispatch implements Runnable {
    public final DispatchTask task;

    @Override
    public void run() {
        DispatchTask task = this.task;
        task.callback.deliver(task.target, ((LoadingInfoAware) task.loadingInfo).getLoadingInfo());
    }

    public RunnableDispatch(DispatchTask task) {
        this.task = task;
    }
}
