/*
 * When the toolbar's navigation button is pressed, opens the main screen's drawer from the start
 * edge.
 */
package unnamed;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garlevan.instagram.downloader.R;
import com.garlevan.instasaver.ui.activity.MainActivity;

/**
 * The toolbar's navigation button: opens the main screen's start drawer.
 */
public final class ToolbarNavigationClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ToolbarNavigationClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The drawer is looked up again on each click and must exist in the activity's current
        // layout under drawer_layout.
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // START follows the layout direction, so in right-to-left layouts the drawer slides in
        // from the right.
        drawer.openDrawer(GravityCompat.START);
    }
}
