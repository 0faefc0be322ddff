/*
 * A fragment that lists shop categories in a bottom menu and switches the shop to a category when
 * one is tapped. The lambda passed to ConnectedFragment maps the store state into State:
 * non-excluded categories that have at least one item, whether a special entry is shown, load and
 * billing flags, and the current screen. onChange ignores updates until the shop is loaded and
 * billing is available. The menu is built once from state on first use. Later updates only remove
 * categories that have disappeared and sync the selection.
 */
package tanks.client.html5.mobile.lobby.components.shop

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocaleService

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.minofen.redux.RState
import com.minofen.redux.Store

import projects.tanks.multiplatform.commons.types.ShopCategoryEnum

import tanks.client.android.ui.components.BottomMenu
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.navigation.ScreenId
import tanks.client.html5.lobby.redux.shop.SelectItem
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.shop.redux.Category
import tanks.client.html5.shop.redux.SelectCategory

internal class ShopMenuFragment : ConnectedFragment<ShopMenuFragment.State>({ store: Store<TOState>, _ ->
    val shop = store.state.shop
    val shopItems = shop.shopItems.items
    val featureShopItems = shop.shopItems.featureItems
    val specialCategory = if (shopItems.isNotEmpty()) {
        // A missing feature entry counts as true, because null != false. With items 1 and 2 and a
        // feature entry only for item 1, marked false, item 2 turns this on.
        shopItems.keys.any { featureShopItems[it]?.locatedInFeaturingCategory != false }
    } else {
        false
    }
    val selectedCategoryId = shop.shopCategories.selectedCategoryId
    /**
     * A category is dropped if its type is OTHERS or no item carries its id.
     */
    val categories = shop.shopCategories.categories.values
            .filter { it.type !in excludedCategories }
            .filter { category ->
                shopItems.isNotEmpty() &&
                shopItems.values.any { it.categoryId == category.id }
            }
    State(
        selectedCategoryId,
        categories,
        specialCategory,
        shop.isLoaded,
        !shop.isBillingAvailable,
        store.state.screen.current
    )
}) {
    companion object {
        val excludedCategories = listOf(ShopCategoryEnum.OTHERS)
    }

    private val localeService: LocaleService by ServiceDelegate()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.shop_menu_fragment, container, false)
    }

    // Category ids from the last accepted update. They stay null until then, so nothing is removed
    // on the first pass.
    private var categories: Set<Long>? = null

    // Built lazily from the state at first access. It needs view to be non-null, so it can only be
    // touched after onCreateView.
    private val bottomMenu: BottomMenu<Long> by lazy { createAndInitBottomMenu(state.categories) }

    override fun onChange(state: State, previousState: State?) {
        if (!state.loadShop || state.billingUnavailable) {
            return
        }

        // Only removals are applied here. A category that appears after the menu is built is never
        // added.
        categories?.let {
            val currentCategories = state.categories.map { it.id }.toSet()

            (it - currentCategories).forEach {
                bottomMenu.removeItem(it)
            }
        }
        categories = state.categories.map { it.id }.toSet()
        // 0L is the id used for the special entry, so it is selected when no category is chosen.
        bottomMenu.selectItem(state.selectedCategoryId ?: 0L)
    }

    private fun createAndInitBottomMenu(categories: Collection<Category>): BottomMenu<Long> {
        val bottomMenu = view!!.findViewById<BottomMenu<Long>>(R.id.shop_bottom_menu)

        if (state.isSpecialCategory) {
            // getCategoryName(null) matches no category, so this entry falls back to the localized
            // special category name.
            bottomMenu.addItem(0, getCategoryName(null)) { selectCategory(null) }
        }

        categories
                .sortedBy { it.orderIndex }
                .forEach { category ->
                    bottomMenu.addItem(category.id, getCategoryName(category.id)) {
                        selectCategory(category.id)
                    }
                }

        return bottomMenu
    }

    private fun getCategoryName(categoryId: Long?) = state.categories.find { it.id == categoryId }?.name
            ?: localeService.getText(R.string.special_category_name)

    internal fun selectCategory(categoryId: Long?) {
        val screen = state.screen
        // Compares classes, so any Shop screen instance skips this step. From another screen, the
        // selected item is cleared and the app goes to the shop before the category is set.
        if (screen::class != NavigationRoot.Shop::class) {
            store.dispatch(SelectItem(null))
            store.dispatch(NavigationActions.GoTo(NavigationRoot.Shop()))
        }
        store.dispatch(SelectCategory(categoryId))
    }

    internal data class State(
            val selectedCategoryId: Long?,
            val categories: Collection<Category>,
            val isSpecialCategory: Boolean,
            val loadShop: Boolean,
            val billingUnavailable: Boolean,
            val screen: ScreenId
    ) : RState
}
