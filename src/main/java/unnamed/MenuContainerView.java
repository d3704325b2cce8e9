package unnamed;

/**
 * Contract for views showing a MenuModel and item views bound per row.
 */
public interface MenuContainerView {
    void setMenu(MenuModel menu);

    interface ItemView
    {
        public void bindItem(MenuItemModel item, int row);

        public MenuItemModel getItemData();
    }
}
