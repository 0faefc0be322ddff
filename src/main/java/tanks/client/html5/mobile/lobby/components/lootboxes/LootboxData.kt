/*
 * Holds one loot box entry and forwards its changes to the view holder bound most recently. The
 * opened flag guards open, so the holder's open runs once until the holder's onClosed callback
 * clears the flag.
 */
package tanks.client.html5.mobile.lobby.components.lootboxes

import tanks.client.html5.lobby.redux.lootboxes.LootBoxRewardWithMultiplier
import tanks.client.html5.lobby.redux.lootboxes.LootBoxType

data class LootboxData(
        val id: Long,
        val type: LootBoxType,
        var amount: Int,
        val name: String
) {
    var opened : Boolean = false
    private var viewHolder : LootboxViewHolder? = null

    /**
     * The holder is updated only when the amount actually changes.
     */
    fun updateAmount(newAmount: Int) {
        if (newAmount != amount) {
            amount = newAmount
            viewHolder?.amount = amount
        }
    }

    /**
     * Binding replaces any earlier holder, and only the new holder can reset opened.
     */
    fun bindView(viewHolder : LootboxViewHolder) {
        this.viewHolder = viewHolder
        viewHolder.onClosed = { opened = false }
    }

    fun open() {
        if (!opened) {
            opened = true
            viewHolder?.open()
        }
    }

    /**
     * With no holder bound, rewards and close calls are dropped.
     */
    fun setRewards(rewards: List<LootBoxRewardWithMultiplier>) {
        viewHolder?.setRewards(rewards)
    }

    fun close() {
        viewHolder?.close()
    }
}
