/*
 * Feeds a RecyclerView with lootbox entries: each holder gets an inflated row plus the open-box
 * callbacks, and on bind it takes the entry's amount and type before the entry binds itself.
 * updateItems swaps in a new list with a full refresh when the list changes shape, and otherwise
 * pushes new amounts into the existing entries without notifying the adapter.
 */
package tanks.client.html5.mobile.lobby.components.lootboxes

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import tanks.client.html5.mobile.lobby.components.R

class LootboxesAdapter(val startOpenBox: () -> Unit,
                       val endOpenBox: () -> Unit,
                       private var items: List<LootboxData>) : RecyclerView.Adapter<LootboxViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LootboxViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.lootbox, parent, false)
        return LootboxViewHolder(view, startOpenBox, endOpenBox)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: LootboxViewHolder, position: Int) {
        items[position].let {
            holder.amount = it.amount
            holder.type = it.type
            it.bindView(holder)
        }
    }

    fun getDataAtPosition(position: Int): LootboxData {
        return items[position]
    }

    /**
     * A full refresh happens when the size or any id at the same index differs. Entries before the
     * first mismatch have already had their amounts updated. For example, with old ids [1,2] and
     * new ids [1,3], entry 0 gets its new amount, then index 1 mismatches and the whole list is
     * replaced.
     */
    fun updateItems(newItems: List<LootboxData>) {
        if (newItems.size != items.size) {
            items = newItems
            notifyDataSetChanged()
        } else {
            for (i in 0 until items.size) {
                if (items[i].id != newItems[i].id) {
                    items = newItems
                    notifyDataSetChanged()
                    return
                }
                items[i].updateAmount(newItems[i].amount)
            }
        }
    }
}
