package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Exposes a non-null BottomSheetBehavior as a BehaviorListener through its public final behavior
 * field.
 */
public class BehaviorWrapper implements BehaviorListener
{
    @NonNull
    public final BottomSheetBehavior behavior;

    public BehaviorWrapper(@NonNull BottomSheetBehavior behavior)
    {
        this.behavior = behavior;
    }
}
