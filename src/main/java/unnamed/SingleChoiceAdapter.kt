/*
 * Backs a single-choice list. The constructor flattens a map of maps into keys and values lists
 * and reads the starting selection from shared preferences. getView shows each key as a radio
 * button label, checks and colours the row at selectedPosition, and attaches
 * SelectionClickListener instances that update selectedPosition, refresh the list and call
 * listener. Nothing in this class writes the preference back; the chosen position lives only in
 * memory.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import com.garlevan.instagram.downloader.R

class SingleChoiceAdapter<I, K, V> (
    context: Context,
    singleChoiceList: LinkedHashMap<I, HashMap<K, V>>,
    prefKeyCurrentSelected: String
) : BaseAdapter() {
    /**
     * Row labels in flattened order; their count is the row count, and index i is shown with
     * values[i].
     */
    val keys: MutableList<K>
    private val values: MutableList<V>
    private val inflater: LayoutInflater

    var listener: SingleChoiceListener<V>? = null


    /**
     * Row drawn as checked. It starts from the int stored under prefKeyCurrentSelected, or 0 when
     * none is stored, and SelectionClickListener changes it on each tap.
     */
    var selectedPosition: Int

    /**
     * Read from the same file and key as selectedPosition, so both start equal; nothing here
     * changes it afterwards.
     */
    var savedPosition: Int

    /**
     * Returns the label at position, not its value; values reach callers only through the click
     * listeners.
     */
    override fun getItem(position: Int): Any {
        return keys[position] as Any
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return keys.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ItemViewHolder
        val view: View
        // A new row is inflated once and tagged with its holder; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.single_choice_items, parent, false)
            holder = ItemViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ItemViewHolder
        }
        val text = keys[position].toString()
        val value = values[position]
        holder.radioButton.setText(text)
        // Recycled rows keep their previous state, so both branches set the checked flag and the
        // text colour explicitly.
        if (selectedPosition == position) {
            holder.radioButton.setChecked(true)
            holder.radioButton.setTextColor(
                ContextCompat.getColor(view.getContext(), R.color.colorAccent))
        } else {
            holder.radioButton.setChecked(false)
            holder.radioButton.setTextColor(
                ContextCompat.getColor(view.getContext(), R.color.colorWhite))
        }
        // Listeners are replaced on every bind, so a recycled row reports its current position and
        // value rather than those of the row it last showed.
        holder.radioButton.setOnClickListener(SelectionClickListener(0, position, this,
            text, value))
        view.setOnClickListener(SelectionClickListener(1, position, this, text,
            value))
        return view
    }

    /**
     * Looks up the radio button once per inflated row and applies the font to the row. From API 21
     * it tints the button white when unchecked and accent when checked.
     */
    class ItemViewHolder constructor(view: View) {
        var radioButton: AppCompatRadioButton

        init {
            radioButton = view.findViewById<View>(R.id.radio_button) as AppCompatRadioButton
            applyFontToViews(view.context, view, R.font.hacen_tunisia_lt)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val states = ColorStateList(
                    arrayOf(
                        intArrayOf(-android.R.attr.state_checked),
                        intArrayOf(android.R.attr.state_checked)
                    ),
                    intArrayOf(
                        ContextCompat.getColor(view.context, R.color.colorWhite),
                        ContextCompat.getColor(view.context, R.color.colorAccent)
                    )
                )
                radioButton.setButtonTintList(states)
                radioButton.invalidate()
            }
        }
    }

    init {
        // Flattening example: {a: {x: 1, y: 2}, b: {z: 3}} gives keys [x, y, z] and values [1, 2,
        // 3]. The outer LinkedHashMap keeps insertion order, but the order inside each inner
        // HashMap is unspecified.
        val mapList = singleChoiceList.values
        val keys = ArrayList<K>(singleChoiceList.size)
        // Collect the keys of every map
        for (map in mapList) {
            for (key in map.keys) {
                keys.add(key)
            }
        }
        this.keys = keys

        // Collect the values of every map
        val values = ArrayList<V>(singleChoiceList.size)
        val iterator = singleChoiceList.values.iterator()
        while (iterator.hasNext()) {
            for (value in iterator.next().values) {
                values.add(value)
            }
        }
        this.values = values

        // Preferences are read through AppContextHolder2.context rather than the context argument,
        // so that holder must be set before the adapter is built.
        inflater = LayoutInflater.from(context)
        val prefs: SharedPreferences =
            AppContextHolder2.context!!.getSharedPreferences(AppContextHolder2::class.java.canonicalName,
                Context.MODE_PRIVATE)
        selectedPosition = prefs.getInt(prefKeyCurrentSelected, 0)

        val prefsSaved: SharedPreferences =
            AppContextHolder2.context!!.getSharedPreferences(AppContextHolder2::class.java.canonicalName,
                Context.MODE_PRIVATE)
        savedPosition = prefsSaved.getInt(prefKeyCurrentSelected, 0)
    }
}
