/*
 * Keeps the main screen's options menu in step with the navigation drawer: once the drawer has
 * fully opened or closed, the toggle's own handling runs first and then the activity's menu is
 * invalidated.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garlevan.instasaver.ui.activity.MainActivity;

/**
 * The main screen's drawer toggle; the options menu is rebuilt when the drawer opens or closes.
 */
public final class MainDrawerToggle extends ActionBarDrawerToggle {
    public final MainActivity mainActivity;

    /**
     * openRes and closeRes are string resources the toggle uses to describe the open and closed
     * drawer; mainActivity is kept only to invalidate its menu.
     */
    public MainDrawerToggle(MainActivity mainActivity, Activity activity, DrawerLayout drawerLayout,
                            Toolbar toolbar, int openRes, int closeRes) {
        super(activity, drawerLayout, toolbar, openRes, closeRes);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // The base call runs first so the toggle's own state is updated before the menu is
        // rebuilt.
        super.onDrawerOpened(drawerView);
        mainActivity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        mainActivity.invalidateOptionsMenu();
    }
}
