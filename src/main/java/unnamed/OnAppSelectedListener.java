package unnamed;

/**
 * Told which app of a list was tapped, by its package name.
 */
public interface OnAppSelectedListener {
    void onAppSelected(String packageName);
}
