/*
 * Handles a tap on one row of a SingleChoiceAdapter. It stores the row's position as the selected
 * one, makes the adapter redraw, and reports the position, label and value to the adapter's
 * listener if one is set. The adapter creates two per row: type 0 for the radio button and type 1
 * for the row view. Both types act alike, and any other type does nothing. text must be a String
 * or the cast throws.
 */
package unnamed

import android.view.View

class SelectionClickListener constructor(
    type: Int,
    position: Int,
    adapter: Any,
    text: Any,
    value: Any?
) : View.OnClickListener {
    private val type: Int
    private val position: Int
    private val adapter: Any
    private val text: Any
    private val value: Any?
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                (adapter as SingleChoiceAdapter<*, *, *>).selectedPosition = position
                adapter.notifyDataSetChanged()
                (adapter as SingleChoiceAdapter<*, *, Any?>).listener?.onItemSelected(
                    adapter.selectedPosition,
                    text as String, value)
            }
            1 -> {
                (adapter as SingleChoiceAdapter<*, *, *>).selectedPosition = position
                adapter.notifyDataSetChanged()
                (adapter as SingleChoiceAdapter<*, *, Any?>).listener?.onItemSelected(
                    adapter.selectedPosition,
                    text as String, value)
            }
        }
    }

    init {
        this.type = type
        this.position = position
        this.adapter = adapter
        this.text = text
        this.value = value
    }
}
