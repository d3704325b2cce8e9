/*
 * Accessibility delegate that lets the base class fill a node's info and then clears its
 * collection info, so services get no collection data for the host.
 */
package unnamed;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/** Custom accessibility delegate for the calendar grids. */
public class CalendarAccessibilityDelegate extends AccessibilityDelegateCompat {

  public CalendarAccessibilityDelegate(@NonNull GridView calendarGrid) {
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(@NonNull View host, @NonNull AccessibilityNodeInfoCompat info) {
    // The super call runs first so the default setup cannot put collection info back after it is
    // cleared.
    super.onInitializeAccessibilityNodeInfo(host, info);

    // Clear the collection information of the node.
    Object collectionInfo = null;
    info.setCollectionInfo(collectionInfo);
  }

}
