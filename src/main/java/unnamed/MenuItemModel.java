package unnamed;

/**
 * One entry of a MenuModel.
 */
public interface MenuItemModel {
}
