/*
 * Binds a list of AboutOption entries to rows inflated from about_link_options, showing each
 * option's title and icon drawable. getView reuses a recycled row through the ViewHolder kept in
 * its tag, and gives the row a new OptionClickListener holding that row's position and item. A
 * click passes an Action to ClickDispatcher, and its run forwards the position and the item's id
 * to onItemClickListener if one is set. The listener is read only when a click happens, so it can
 * be set before or after rows are built.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garlevan.instagram.downloader.R

internal class AboutOptionsAdapter(context: Context, objects: List<AboutOption>) : ArrayAdapter<AboutOption>(context, 0, objects) {

    /**
     * Set either directly or through setOnItemClickListener; while it is null, clicks do nothing.
     */
    @JvmField var onItemClickListener: OnItemActionListener<Int>? = null

    private class ViewHolder {
        internal var title: TextView? = null
        internal var icon: ImageView? = null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var holder: ViewHolder
        val view: View

        // Views are looked up and the font applied only when a row is inflated; recycled rows get
        // the holder back from their tag.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.about_link_options, parent,false)
            holder = ViewHolder()
            holder.title = view.findViewById(R.id.option_name)
            holder.icon = view.findViewById(R.id.option_icon)
            holder.title?.textSize = 14f
            FontLoader.applyFont(parent.context, holder.title, R.font.hacen_tunisia_lt)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        val option = getItem(position)
        if (option != null) {
            holder.title?.text = option.title
            holder.icon?.setImageDrawable(ContextCompat.getDrawable(parent.context, option.icon))
        }

        // The click listener is replaced on every bind, so a recycled row reports its new position
        // and item.
        view.setOnClickListener(OptionClickListener(position, option))

        return view
    }

    private inner class OptionClickListener internal constructor(private val position: Int, private val item: AboutOption?) : View.OnClickListener {

        override fun onClick(view: View) {
            ClickDispatcher(view).dispatch(object : Action() {
                override fun run() {
                    if (onItemClickListener != null) {
                        onItemClickListener!!.onItemAction(view, position, item!!.id)
                    }
                }
            })
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemActionListener<Int>) {
        this.onItemClickListener = onItemClickListener
    }

}
