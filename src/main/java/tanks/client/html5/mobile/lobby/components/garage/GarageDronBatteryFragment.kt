/*
 * Shows how many drone batteries the player holds and offers a button that opens the garage on
 * that item. The mapper passed to ConnectedFragment reads the item's count from the store's garage
 * state into State, and onChange copies it into the label. A click dispatches GoInsideGarage for
 * the same item id under the INVENTORY category.
 */
package tanks.client.html5.mobile.lobby.components.garage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.minofen.redux.RState

import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum

import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.garage.GoInsideGarage
import tanks.client.html5.mobile.lobby.components.R

class GarageDronBatteryFragment : ConnectedFragment<GarageDronBatteryFragment.State>(
    { store, _ ->
        // 920009489701L is the id of the drone battery item
        val countBattery = store.state.garage.items.getItemById(920009489701L).count
        State(countBattery = countBattery)
    }
) {

    data class State(val countBattery: Int) : RState

    // Both lookups run lazily on first access, so they must not be touched before the view is
    // inflated; if view is still null, the cast throws.
    private val buyBatteriesButton: View by lazy { view?.findViewById<View>(R.id.buy_batteries_button) as View }
    private val batteriesAmount: TextView by lazy { view?.findViewById<View>(R.id.batteries_amount) as TextView }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.garage_drone_battery, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is attached once the view exists, after super.onViewCreated.
        buyBatteriesButton.setOnClickListener {
            store.dispatch(
                GoInsideGarage(
                    defaultCategory = ItemViewCategoryEnum.INVENTORY,
                    itemId = 920009489701L,
                )
            )
        }
    }

    // The label is rewritten on every state update, e.g. a count of 3 becomes the text "3".
    override fun onChange(state: State, oldState: State?) {
        batteriesAmount.text = state.countBattery.toString()
    }
}
