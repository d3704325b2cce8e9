package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.datepicker.MaterialCalendarGridView;

/** Custom accessibility delegate for the calendar grids. */
public class CalendarAccessibilityDelegate extends AccessibilityDelegateBase {

  public CalendarAccessibilityDelegate(@NonNull MaterialCalendarGridView calendarGrid) {
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(@NonNull View host, @NonNull NodeInfoWrapper info) {
    super.onInitializeAccessibilityNodeInfo(host, info);

    // Clear the collection information of the node.
    Object collectionInfo = null;
    // Passing null removes any collection info the superclass call just set, so this must run
    // after super.
    info.setCollectionInfo(collectionInfo);
  }

}
