package unnamed

import android.view.View

/**
 * A click listener that hands the clicked view to a function, such as a reference to an
 * activity's onClick.
 */
class ClickAdapter(private val function: (View) -> Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        function(view)
    }
}
