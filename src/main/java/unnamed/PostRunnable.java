package unnamed;

/**
 * Runs once the Videos tab's view is laid out: lists the videos when storage may already be read
 * (otherwise the permission answer does it, see onRequestPermissionsResult).
 */
public final class PostRunnable implements Runnable {
    public final MediaFragment fragment;

    public PostRunnable(MediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.permissionHelper != null && fragment.permissionHelper.hasPermissions()) {
            fragment.loadMedia();
        }
    }
}
