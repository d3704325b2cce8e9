/*
 * Implements the view helpers with View's transition-alpha, transition-visibility,
 * setLeftTopRightBottom and matrix-transform methods, which Android makes public from API 29.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

public class ViewPropertyUtils extends ViewUtilsBase {
    @Override
    public float getAlpha(View view) {
        // Transition alpha is stored apart from the view's normal alpha, so transitions can fade a
        // view without changing its own alpha setting.
        return view.getTransitionAlpha();
    }

    @Override
    public void setBounds(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public void setAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public void setVisibility(View view, int visibility) {
        // Changes visibility without triggering the other changes that setVisibility would cause.
        view.setTransitionVisibility(visibility);
    }

    @Override
    public void transformToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public void transformToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }
}
