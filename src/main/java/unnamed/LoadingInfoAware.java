package unnamed;

import android.view.View;

/**
 * Gives the view it wraps and its loading info.
 */
public interface LoadingInfoAware {
    View getWrappedView();

    Object getLoadingInfo();
}
