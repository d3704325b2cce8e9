package unnamed;

/**
 * Runs once the Pictures tab's view is laid out: lists the pictures when storage may already be
 * read (otherwise the permission answer does it, see onRequestPermissionsResult).
 */
public final class LayoutReadyRunnable implements Runnable {
    public final MediaGridFragment fragment;

    public LayoutReadyRunnable(MediaGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.permissionHelper != null && fragment.permissionHelper.hasPermissions()) {
            fragment.loadMedia();
        }
    }
}
