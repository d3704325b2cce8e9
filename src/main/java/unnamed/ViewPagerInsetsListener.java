/*
 * Applies window insets to a ViewPager and then separately to each of its pages. The pager's own
 * handling runs first, and consumed insets are returned unchanged. Otherwise every child gets the
 * same insets, and the pager reports, side by side, the minimum of what the children returned.
 * insetsRect is reused across calls as the running result.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

public class ViewPagerInsetsListener implements OnApplyWindowInsetsListener {

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat originalInsets) {
        WindowInsetsCompat insets = ViewCompat.onApplyWindowInsets(v, originalInsets);
        if (insets.isConsumed()) {
            return insets;
        } else {
            // Seeding with the pager's insets means a pager with no children returns them
            // unchanged.
            this.insetsRect.left = insets.getSystemWindowInsetLeft();
            this.insetsRect.top = insets.getSystemWindowInsetTop();
            this.insetsRect.right = insets.getSystemWindowInsetRight();
            this.insetsRect.bottom = insets.getSystemWindowInsetBottom();
            int i = 0;

            // keep the smallest inset any child consumed on each side
            for(int count = this.pager.getChildCount(); i < count; ++i) {
                View view = this.pager.getChildAt(i);
                // Each child receives the same insets, not the running minimum; e.g. top 50 with
                // one child returning 50 and another 0 ends with top 0.
                WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(view, insets);
                this.insetsRect.left = Math.min(childInsets.getSystemWindowInsetLeft(), this.insetsRect.left);
                this.insetsRect.top = Math.min(childInsets.getSystemWindowInsetTop(), this.insetsRect.top);
                this.insetsRect.right = Math.min(childInsets.getSystemWindowInsetRight(), this.insetsRect.right);
                this.insetsRect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), this.insetsRect.bottom);
            }

            // The reported insets are the original ones with each side replaced by the smallest
            // value found.
            return insets.replaceSystemWindowInsets(this.insetsRect.left, this.insetsRect.top, this.insetsRect.right, this.insetsRect.bottom);
        }
    }

    public final ViewPager pager;
    public final Rect insetsRect;

    public ViewPagerInsetsListener(ViewPager pager) {
        this.pager = pager;
        this.insetsRect = new Rect();
    }
}
