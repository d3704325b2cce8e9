package unnamed;

/**
 * A unit of work run by ClickDispatcher. Subclasses override one of run, perform, dispatch or
 * onConfirm; each of them hands on to the next, so whichever is overridden runs.
 */
public abstract class Action implements Runnable {
    @Override
    public void run() {
        perform();
    }

    public void perform() {
        dispatch();
    }

    public void dispatch() {
        onConfirm();
    }

    public void onConfirm() {
    }
}
