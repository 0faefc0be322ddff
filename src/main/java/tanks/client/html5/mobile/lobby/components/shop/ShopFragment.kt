/*
 * Hosts the shop screen: a menu fragment added once the activity exists, and a content area whose
 * child is chosen from store state. The mapper copies into State whether the shop is loaded, the
 * current screen, whether a payment is processing and whether billing is available. Each onChange
 * swaps in the matching content fragment, or asks for the shop to be unloaded when navigation
 * leaves the shop.
 */
package tanks.client.html5.mobile.lobby.components.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.minofen.redux.RState

import tanks.client.android.ui.extension.replace
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.navigation.ScreenId
import tanks.client.html5.lobby.redux.section.ShopNotification
import tanks.client.html5.lobby.redux.shop.NeedUnloadShop
import tanks.client.html5.mobile.lobby.components.R

class ShopFragment : ConnectedFragment<ShopFragment.State>({ store, ownProps ->
  with(store.state) {
    State(
        loadShop = shop.isLoaded,
        screen = screen.current,
        isPaymentProcessing = store.state.shop.isPaymentProcessing,
        isBillingUnavailable = !store.state.shop.isBillingAvailable
    )
  }
}) {

  data class State(
      val loadShop: Boolean,
      val screen: ScreenId,
      val isPaymentProcessing: Boolean,
      val isBillingUnavailable: Boolean
  ) : RState

  /*------------------------------------------------------------------------------------------
  * Views
  * ---------------------------------------------------------------------------------------*/
  private val shopFragmentsContainer: ViewGroup by lazyView(R.id.shop_fragments_container)

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup,
                            savedInstanceState: Bundle?): View? {
    // Opening the shop clears its notification flag.
    store.dispatch(ShopNotification(false))
    return inflater.inflate(R.layout.shop_fragment, container, false)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    replace(view!!.findViewById<FrameLayout>(R.id.shop_menu_container), ShopMenuFragment())
  }

  override fun onChange(state: State, oldState: State?) {
    // Nothing is shown until the shop is loaded, and leaving the shop before loading does not
    // dispatch NeedUnloadShop.
    if (!state.loadShop) return
    // Branch order sets priority: unavailable billing comes before payment processing, which comes
    // before the screen, and ShopItemInfo is tested before the wider Shop check.
    val fragment = when {
      state.isBillingUnavailable -> ShopBillingUnavailableFragment()
      state.isPaymentProcessing -> ShopPaymentProcessingFragment()
      state.screen is NavigationRoot.Shop.ShopItemInfo -> ShopItemInfoFragment(state.screen.shopItemId)
      state.screen is NavigationRoot.Shop -> {
        // Drops the earlier shop screens from the navigation history, as the garage does.
        store.dispatch(
            NavigationActions.CleanNavigationHistory { it !is NavigationRoot.Shop })
        ShopItemsFragment()
      }
      else -> { // Not a shop screen: unload the shop
        store.dispatch(NeedUnloadShop())
        null
      }
    }
    // The null from the else branch leaves the current content in place.
    fragment?.let { replace(shopFragmentsContainer, it) }
  }
}
