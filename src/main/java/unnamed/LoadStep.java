package unnamed;

/**
 * Task that, when executed, asks the owning loader's listener to schedule the same page at the
 * next index, and returns null.
 */
public final class LoadStep implements TaskScheduler.Task {
    public final Loader owner;
    public final Page item;
    public final int index;

    @Override
    public Object execute() {
        this.owner.listener.schedule(this.item, this.index + 1);
        return null;
    }

    public LoadStep(Loader loader, Page page, int index) {
        this.owner = loader;
        this.item = page;
        this.index = index;
    }
}
