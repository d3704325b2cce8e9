/*
 * Binds each AboutItem in items to a row inflated from about_items, showing its title and value,
 * and its icon only when the resource id is non-zero. A tap on a row calls itemClickListener with
 * the tapped view, the position at bind time and the item's id. items is a public list that
 * nothing here watches, so a caller that changes it must notify the adapter itself.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlevan.instagram.downloader.R

/**
 * The About screen's rows (icon, title and value). A tap on a row reports the row's id to
 * itemClickListener.
 */
class AboutAdapter : RecyclerView.Adapter<AboutAdapter.ViewHolder>() {
    @JvmField
    val items = ArrayList<AboutItem>()

    @JvmField
    var itemClickListener: OnItemActionListener<Int>? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.about_item_icon)
        val title: TextView = view.findViewById(R.id.about_item_title)
        val value: TextView = view.findViewById(R.id.about_item_value)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.about_items, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.value.text = item.value
        // Visibility is set on every bind, so a recycled row that last showed an icon hides it for
        // an item whose icon is 0.
        holder.icon.visibility = if (item.icon != 0) View.VISIBLE else View.GONE
        if (item.icon != 0) holder.icon.setImageResource(item.icon)
        // position is captured when the row is bound, so a tap reports the index the item had at
        // that bind.
        holder.itemView.setOnClickListener { itemClickListener?.onItemAction(it, position, item.id) }
    }
}
