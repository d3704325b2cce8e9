package unnamed;

/**
 * A menu shown by a MenuContainerView.
 */
public interface MenuModel {
}
