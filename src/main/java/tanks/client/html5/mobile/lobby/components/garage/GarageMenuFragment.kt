/*
 * Shows the garage category bar and keeps it in step with the store. The mapping passed to
 * ConnectedFragment reduces store state to the current category and the categories that have new
 * items. The bar is built on first use from DisplayedItemCategories, and each entry dispatches
 * GarageChangeCategory when tapped. onChange then reflects the reduced state in the bar.
 */
package tanks.client.html5.mobile.lobby.components.garage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.minofen.redux.RState

import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum

import tanks.client.android.ui.components.BottomMenu
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.garage.GarageChangeCategory
import tanks.client.html5.mobile.lobby.components.R

/**
 * Only the keys of newItems matter here, so any category holding at least one new item counts as
 * having new items.
 */
class GarageMenuFragment : ConnectedFragment<GarageMenuFragment.State>({ store, props -> // mapStateToProps
    GarageMenuFragment.State(
        store.state.garage.currentCategory,
        store.state.garage.newItems.keys,
    )
}) {
    // The view lookup is deferred until first access, because view!! fails before onCreateView has
    // returned a view.
    private val bottomMenu by lazy { createAndInitBottomMenu() }


    private fun createAndInitBottomMenu() =
        view!!.findViewById<BottomMenu<ItemViewCategoryEnum>>(R.id.garage_bottom_menu).apply {
            DisplayedItemCategories.categories.forEach { addMenuItem(it.category, it.name) }
        }


    private fun BottomMenu<ItemViewCategoryEnum>.addMenuItem(category: ItemViewCategoryEnum, caption: String) {
            addItem(
            category,
            caption,
            state.categoriesWithNewItems.contains(category)
        ) {
            store.dispatch(GarageChangeCategory(category))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.garage_menu, container, false)

    override fun onChange(state: State, oldState: State?) {
        bottomMenu.selectItem(state.currentCategory)
        // Every category missing from the set has its label hidden. For example, if only PAINT has
        // new items, every other enum value gets hideNewLabel. Nothing here shows a label again.
        val items = ItemViewCategoryEnum.values().filter { !state.categoriesWithNewItems.contains(it) }
        items.forEach {
            bottomMenu.hideNewLabel(it)
        }
    }

    data class State(
        val currentCategory: ItemViewCategoryEnum,
        val categoriesWithNewItems: Set<ItemViewCategoryEnum>
    ) : RState
}
