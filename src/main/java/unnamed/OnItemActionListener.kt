package unnamed

import android.view.View

/**
 * Told of a tap on a list row: the row's view, its position and what the row reports (its id).
 */
interface OnItemActionListener<T> {
    fun onItemAction(view: View, position: Int, item: T)
}
