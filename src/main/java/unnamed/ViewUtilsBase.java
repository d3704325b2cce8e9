/*
 * Declares the view operations that transitions rely on: alpha, bounds, visibility, and converting
 * a matrix between a view's local and global coordinates. Each subclass supplies the
 * implementations.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

/**
 * View properties that transitions change.
 */
public abstract class ViewUtilsBase {
    public abstract float getAlpha(View view);

    public abstract void setBounds(View view, int left, int top, int right, int bottom);

    public abstract void setAlpha(View view, float alpha);

    public abstract void setVisibility(View view, int visibility);

    public abstract void transformToGlobal(View view, Matrix matrix);

    public abstract void transformToLocal(View view, Matrix matrix);
}
