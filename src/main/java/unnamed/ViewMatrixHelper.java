/*
 * Converts a matrix between a view's local and global coordinates through View methods, guarding
 * each call with a static flag. After the first NoSuchMethodError the flag is cleared, and later
 * calls leave the matrix unchanged.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

public class ViewMatrixHelper extends MatrixHelperBase {

  /**
   * Static, so one failure disables the call for every instance.
   */
  public static boolean globalMatrixAvailable = true;
  public static boolean localMatrixAvailable = true;

  @Override
  @SuppressLint("NewApi")
  public void transformMatrixToGlobal(View view, Matrix matrix) {
    if (globalMatrixAvailable) {
      try {
        view.transformMatrixToGlobal(matrix);
      } catch (NoSuchMethodError exception) {
        globalMatrixAvailable = false;
      }
    }
  }

  @Override
  @SuppressLint("NewApi")
  public void transformMatrixToLocal(View view, Matrix matrix) {
    if (localMatrixAvailable) {
      try {
        view.transformMatrixToLocal(matrix);
      } catch (NoSuchMethodError exception) {
        localMatrixAvailable = false;
      }
    }
  }
}
