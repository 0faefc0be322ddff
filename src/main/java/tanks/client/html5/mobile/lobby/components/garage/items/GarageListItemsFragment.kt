/*
 * Shows the garage items of the current category in a two-column grid, with State rebuilt from the
 * store by mapStoreToGarageItems. onCreateView creates the layout manager and hands the shared
 * ItemAdapter its first state. After that, onChange copies each new state into the adapter, picks
 * how much of the grid to refresh, and then calls showInfoAboutDefaultItem. That method selects
 * one item and opens its info once per category, remembering the handled category in
 * selectFirstItemOnCategory. goToItem reads the lateinit layoutManager, so it only works after
 * onCreateView has run.
 */
package tanks.client.html5.mobile.lobby.components.garage.items

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.minofen.redux.RState

import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum

import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.garage.GarageSelectItem
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.mobile.lobby.components.R

class GarageListItemsFragment : ConnectedFragment<GarageListItemsFragment.State>(::mapStoreToGarageItems) {
    private lateinit var layoutManager: RecyclerView.LayoutManager
    private val adapter = ItemAdapter()
    /**
     * Category whose default item has already been shown. It stays null until the first non-empty
     * state arrives.
     */
    private var selectFirstItemOnCategory: ItemViewCategoryEnum? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.garage_list_items, container, false)

        val recyclerView: RecyclerView = view.findViewById(R.id.items_container)
        recyclerView.setHasFixedSize(true)
        // The adapter's state is lateinit and getItemCount reads it, so it must be set before the
        // adapter is attached.
        adapter.state = state
        layoutManager = GridLayoutManager(activity.applicationContext, 2)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return view
    }

    override fun onChange(state: State, oldState: State?) {
        adapter.state = state

        // A full refresh happens for the first state, a category switch, or a change in list
        // length. Otherwise, items are compared by position and only the ones that differ are
        // redrawn. For example, with 5 items where only the third differs, the result is
        // notifyItemChanged(2).
        if (oldState == null) {
            adapter.notifyDataSetChanged()
        } else if (state.category != oldState.category) {
            adapter.notifyDataSetChanged()
        } else if (state.itemsInCategory.size != oldState.itemsInCategory.size) {
            adapter.notifyDataSetChanged()
        } else {
            val items = oldState.itemsInCategory
            state.itemsInCategory.forEachIndexed { index, item -> if (item != items[index]) adapter.notifyItemChanged(index) }
        }

        showInfoAboutDefaultItem(state)
    }

    /**
     * При заходе в гараж нужно сразу показать информацию о выбранном итеме.
     * */
    private fun showInfoAboutDefaultItem(state: State) {
        if (state.itemsInCategory.isEmpty()) return
        // This runs once per category change. Going A, then B, then A again repeats the selection
        // for A.
        if (selectFirstItemOnCategory == state.category) return
        selectFirstItemOnCategory = state.category

        // сначала надо проверить есть ли выбранный итем в данной категории
        val currentItem = store.state.garage.currentItemId
        // The index is -1 when there is no current item id, or when that item is not in this
        // category's list.
        val indexOfCurrentItem = currentItem?.let { currentItemId ->
            state.itemsInCategory.indexOfFirst { it.itemId == currentItemId }
        } ?: -1

        // если такого итема нет, то нужно выбрать первый примонтированный, если ни одного примонтированного нет,
        // то берется первый
        if (indexOfCurrentItem != -1) {
            goToItem(indexOfCurrentItem)
        } else {
            // For mount flags [false, true, true] the index is 1. If none are mounted, it falls
            // back to 0, which the isEmpty guard keeps valid.
            val indexOfDefaultItem = state.itemsInCategory.indexOfFirst { it.isMounted }.takeIf { it != -1 } ?: 0
            // The store's current item lies outside this category, so the chosen item is made
            // current first.
            store.dispatch(GarageSelectItem(state.itemsInCategory[indexOfDefaultItem].itemId))
            goToItem(indexOfDefaultItem)
        }
    }

    private fun goToItem(index: Int) {
        val item = state.itemsInCategory[index]
        val itemSide = item.category
        // The item info screen is keyed by the item's category, not its view category.
        val direction = NavigationRoot.Garage.ItemInfo(itemSide)
        val navigationAction = NavigationActions.GoTo(direction, false)
        store.dispatch(navigationAction)
        layoutManager.scrollToPosition(index)
    }

    data class State(
        val itemsInCategory: List<GarageItem>,
        val category: ItemViewCategoryEnum
    ) : RState
}
