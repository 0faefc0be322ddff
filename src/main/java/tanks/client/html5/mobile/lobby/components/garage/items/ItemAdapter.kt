/*
 * Binds the fragment's current State to RecyclerView rows. It creates one ItemViewHolder per
 * recycled view and fills it with the GarageItem at each position.
 */
package tanks.client.html5.mobile.lobby.components.garage.items

import alternativa.ServiceDelegate

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.minofen.redux.model.ReduxToModelGateway

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.mobile.lobby.components.R

/**
 * Адаптер для айтемов в гараже
 * */
class ItemAdapter : RecyclerView.Adapter<ItemViewHolder>() {
    /**
     * The gateway is looked up through ServiceDelegate and passed to every holder, so row clicks
     * can dispatch actions.
     */
    private val gateway by ServiceDelegate<ReduxToModelGateway<TOState>>()
    /**
     * The fragment assigns this before attaching the adapter and replaces it on every store
     * change.
     */
    lateinit var state: GarageListItemsFragment.State

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.garage_list_item, parent, false).let { view ->
            ItemViewHolder(view, gateway)
        }
    }

    override fun getItemCount() = state.itemsInCategory.size

    override fun onBindViewHolder(holder: ItemViewHolder?, position: Int) {
        // If the holder is null, nothing is bound.
        holder?.update(state.itemsInCategory[position])
    }

    /**
     * Сообщение отправляется если view убрана с экрана
     * */
    override fun onViewDetachedFromWindow(holder: ItemViewHolder?) {
        super.onViewDetachedFromWindow(holder)
        // Lets the row's data handler run its removal logic each time the row leaves the window.
        holder?.onRemove()
    }
}
