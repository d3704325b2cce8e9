package unnamed;

import android.graphics.Matrix;
import android.view.View;

/**
 * Maps a matrix between a view's coordinates and the screen's.
 */
public abstract class MatrixHelperBase {
    public abstract void transformMatrixToGlobal(View view, Matrix matrix);

    public abstract void transformMatrixToLocal(View view, Matrix matrix);
}
