/*
 * Hosts the garage screen: it inflates the base layout, places the menu and item list once, and on
 * each store change chooses the detail fragment for the current navigation screen. The mapper
 * builds State from the current screen, the load flag, and whether paint should be shown without
 * 3D. onChange maps the screen to a new fragment. It skips the update when a fragment of that
 * class is already shown. Otherwise it swaps the new fragment into the item info container and
 * fills or clears the bottom container, depending on that fragment's class.
 */
package tanks.client.html5.mobile.lobby.components.garage

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.minofen.redux.RState

import projects.tanks.multiplatform.commons.types.ItemCategoryEnum

import tanks.client.android.ui.extension.replace
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.navigation.ScreenId
import tanks.client.html5.lobby.redux.tutorialHints.LobbyTutorialStatistics
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.UIActivityService
import tanks.client.html5.mobile.lobby.components.garage.items.GarageListItemsFragment

/**
 * paintWithout3D is true while in battle or while the chat is open, and it decides which paint
 * fragment is chosen.
 */
class GarageFragment : ConnectedFragment<GarageFragment.State>(
        { store, _ ->
            State(
                    screen = store.state.screen.current,
                    isLoaded = store.state.garage.isLoaded,
                    paintWithout3D = store.state.battleStatistics.inBattle() || store.state.chatState.open
            )
        }
) {

    // It starts as a plain Fragment, so the first real detail fragment always differs by class and
    // gets placed.
    private var currentInfoFragment: Fragment = Fragment()

    data class State(
            val screen: ScreenId,
            val isLoaded: Boolean,
            val paintWithout3D: Boolean
    ) : RState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.garage_base, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The menu and item list are placed once per activity creation and are never swapped by
        // onChange.
        replace(containerId = R.id.menu_container, fragment = GarageMenuFragment())
        replace(containerId = R.id.list_items_container, fragment = GarageListItemsFragment())

        // Records that the garage was opened for the BUY_TURRET tutorial statistic.
        LobbyTutorialStatistics.BUY_TURRET.onGarageOpen()
    }

    override fun onChange(state: State, oldState: State?) {
        // Runs on every state change, even when the screen stays the same.
        UIActivityService.hideSystemUI()

        val screen = state.screen
        val itemInfoFragmentByCategory = when (screen) {
            is NavigationRoot.Garage.ItemInfo -> {
                // Dispatches CleanNavigationHistory with a predicate matching entries outside
                // NavigationRoot.Garage. This happens before the class check below, so it runs
                // even when the shown fragment is kept.
                store.dispatch(NavigationActions.CleanNavigationHistory { it !is NavigationRoot.Garage })
                getItemInfoFragmentByCategory(screen.category)
            }
            is NavigationRoot.Garage.ItemDescription -> GarageItemDescriptionFragment()
            is NavigationRoot.Garage.CompositeItemUpgrades -> GarageCompositeItemUpgradesFragment()
            is NavigationRoot.Garage.DroneUpgrades -> GarageDroneUpgradesFragment()
            is NavigationRoot.Garage.WeaponAlterations -> GarageWeaponAlterationsFragment()
            is NavigationRoot.Garage.Skins -> GarageSkinsFragment(
                ownedSkins = screen.ownedSkins,
                skinMountAction = screen.skinMountAction
            )
            else -> null
        }
        // A null result covers any screen outside the listed garage screens and leaves both
        // containers untouched.
        if (itemInfoFragmentByCategory != null) {
            // A new instance is built on every change, so classes are compared instead. Moving
            // between two weapon ItemInfo screens, or to Skins with different ownedSkins, keeps
            // the old fragment and discards the new one.
            if (itemInfoFragmentByCategory::class == currentInfoFragment::class) return
            // currentInfoFragment is updated before the swap so later changes compare against what
            // is actually shown.
            currentInfoFragment = itemInfoFragmentByCategory
            replace(
                    view.findViewById<FrameLayout>(R.id.item_info_container),
                    itemInfoFragmentByCategory
            )
            // The bottom container gets resistance slots for resistance info and the battery
            // counter for drone info. For any other fragment its views are removed.
            when (itemInfoFragmentByCategory::class) {
                GarageResistanceInfoFragment::class -> replace(
                        view.findViewById<FrameLayout>(R.id.list_items_container_bottom),
                        GarageResistanceSlotsFragment()
                )
                GarageDroneInfoFragment::class -> replace(
                    view.findViewById<FrameLayout>(R.id.list_items_container_bottom),
                    GarageDronBatteryFragment()
                )
                else -> view.findViewById<FrameLayout>(R.id.list_items_container_bottom).removeAllViews()
            }
        }
    }

    // Maps an item category to its info fragment. Any category not listed throws
    // IllegalArgumentException, which propagates out of onChange.
    private fun getItemInfoFragmentByCategory(category: ItemCategoryEnum): Fragment {
        return when (category) {
            ItemCategoryEnum.ARMOR -> GarageHullInfoFragment()
            ItemCategoryEnum.WEAPON -> GarageWeaponInfoFragment()
            // Without 3D, for example while chat is open, paint gets the description fragment
            // instead of the info fragment.
            ItemCategoryEnum.PAINT -> when (state.paintWithout3D) {
                true -> GaragePaintDescriptionFragment()
                false -> GaragePaintInfoFragment()
            }
            ItemCategoryEnum.INVENTORY -> GarageSupplyInfoFragment()
            ItemCategoryEnum.KIT -> GarageKitInfoFragment()
            ItemCategoryEnum.RESISTANCE_MODULE -> GarageResistanceInfoFragment()
            ItemCategoryEnum.DRONE -> GarageDroneInfoFragment()
            else -> throw IllegalArgumentException("can't find fragment for category=$category")
        }
    }
}
