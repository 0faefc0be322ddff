/*
 * Shows three resistance slot buttons in the garage and keeps their icons and click actions in
 * step with the Redux garage state. The constructor lambda maps the store into a State holding the
 * mounted resistances keyed by slot, the selected item, and whether a resistance is waiting to be
 * mounted. Each onChange first repaints the slot icons and then rebinds the click listeners. Slot
 * views are looked up lazily through view!!, so they must only be touched once the layout has been
 * inflated.
 */
package tanks.client.html5.mobile.lobby.components.garage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.minofen.redux.RState

import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum

import tanks.client.android.ui.components.CornerIconButton
import tanks.client.android.ui.components.DoubleClickListener
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.garage.GarageItem
import tanks.client.html5.lobby.redux.garage.GarageResistanceMount
import tanks.client.html5.lobby.redux.garage.GarageResistanceUnMount
import tanks.client.html5.lobby.redux.garage.item.upgradable.UpgradableItemPropertyValue
import tanks.client.html5.mobile.lobby.components.R

class GarageResistanceSlotsFragment : ConnectedFragment<GarageResistanceSlotsFragment.State>(
    { store, state ->
        val currentItemId = store.state.garage.currentItemId ?: throw RuntimeException("currentItemId is null")
        val resistanceItems = store.state.garage.items.selectByCategory(ItemViewCategoryEnum.RESISTANCE)
        /**
         * Only resistances with some mounted variant count, and each one is reduced to its current
         * variant.
         */
        val mountedItems = resistanceItems.filter { it.anyMounted }
        val mountedCurrent = mountedItems.map { it.current }
        // Mounted resistances keyed by the slot they occupy
        val mountedProtections = mountedCurrent.associate { it.mountIndex to it }
        val itemById = store.state.garage.items.getItemById(currentItemId)
        val resistanceReadyToMount = store.state.garage.resistanceReadyToMount

            GarageResistanceSlotsFragment.State(
                mountedProtections = mountedProtections,
                currentItem = itemById,
                resistanceReadyToMount = resistanceReadyToMount
            )
    }
) {
    // List order gives each slot its index, which is the key in mountedProtections and the index
    // sent in GarageResistanceMount.
    private val protectionSlots: List<CornerIconButton> by lazy {
        listOf(
            protectionSlot1, protectionSlot2, protectionSlot3
        )
    }

    private val protectionSlot1: CornerIconButton by lazy {
        // Throws if the property is first read before onCreateView or after the view is gone.
        view!!.findViewById<View>(
            R.id.garage_protection_slot_1
        ) as CornerIconButton
    }

    private val protectionSlot2: CornerIconButton by lazy {
        view!!.findViewById<View>(
            R.id.garage_protection_slot_2
        ) as CornerIconButton
    }

    private val protectionSlot3: CornerIconButton by lazy {
        view!!.findViewById<View>(
            R.id.garage_protection_slot_3
        ) as CornerIconButton
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.garage_resistance_slots, container, false)
    }

    override fun onChange(state: State, oldState: State?) {
        fillResistanceSlots(state)

        // Runs after fillResistanceSlots, so each button's update sees the icon that was just
        // assigned.
        protectionSlots.forEach { it.update() }

        // While a mount is pending, a single click on any slot, occupied or empty, dispatches a
        // mount of the current item at that slot's index.
        if (state.resistanceReadyToMount) {
            protectionSlots.forEachIndexed { index, cornerIconButton ->
                cornerIconButton.setOnClickListener {
                    store.dispatch(
                        GarageResistanceMount(
                            state.currentItem,
                            index,
                        )
                    )
                }
            }
        } else {
            protectionSlots.forEachIndexed { index, slotView ->
                slotView.isClickable = false
                when (index) {
                    in state.mountedProtections -> {
                        slotView.setOnClickListener(DoubleClickListener {
                            // The !! holds because this branch runs only when index is a key in
                            // the same captured state.
                            val item = state.mountedProtections[index]!!
                            store.dispatch(GarageResistanceUnMount(item))
                        })
                    }
                    else -> {
                        // An empty slot mounts on double click only if the current item is owned
                        // and has at least one property, the same property that
                        // setImageResistanceSlot reads.
                        if (state.currentItem.owned && state.currentItem.upgradeableParams.properties.isNotEmpty()
                        ) {
                            slotView.setOnClickListener(DoubleClickListener {
                                store.dispatch(
                                    GarageResistanceMount(
                                        state.currentItem,
                                        index,
                                    )
                                )
                            })
                        }
                    }
                }
            }
        }
    }

    private fun fillResistanceSlots(state: State) {
        var index = 0
        // The fixed count of 3 must match the size of protectionSlots.
        while (index < 3) {
            val slotView = protectionSlots[index]
            val mountedProtectionItem = state.mountedProtections[index]
            if (mountedProtectionItem != null) {
                setImageResistanceSlot(mountedProtectionItem, slotView)
            } else {
                resetImageResistanceSlot(slotView)
            }
            ++index
        }
    }

    private fun setImageResistanceSlot(
        resistance: GarageItem, slotView: CornerIconButton,
    ) {
        // The icon comes from the first property alone; getValue throws if that property has no
        // entry in garagePropertyToIconRes.
        val propertyValue: UpgradableItemPropertyValue = resistance.upgradeableParams.properties[0]
        slotView.iconRes =
            ProtectionIcons.garagePropertyToIconRes.getValue(propertyValue.property)
                .toInt()
    }

    private fun resetImageResistanceSlot(slotView: CornerIconButton) {
        // Slots without a mounted resistance show the empty-slot drawable.
        slotView.iconRes = R.drawable.protection_empty_slot
    }

    // Built by the constructor lambda and passed to onChange together with the previous state.
    data class State(
        val mountedProtections: Map<Int, GarageItem>,
        val currentItem: GarageItem,
        val resistanceReadyToMount: Boolean,
    ) : RState
}
