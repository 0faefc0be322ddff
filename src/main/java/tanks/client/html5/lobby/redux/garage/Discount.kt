/*
 * Holds an item's timed discount plus its personal discounts and merges the ones active now into
 * one percentage. For a buyable item, creation posts one UI-handler task at the nearest future
 * start or end time. That task dispatches UpdateDiscount with the item read again from the store,
 * and onGarageUnload cancels it.
 */
package tanks.client.html5.lobby.redux.garage

import alternativa.ServiceDelegate
import alternativa.handler.HandlerTask

import com.minofen.redux.Store

import platform.client.android.handler.PlatformHandler

import tanks.client.html5.lobby.redux.TOState

data class Discount(
        val itemId: Long,
        val discount: Float = 0f,
        val timeLeft: Long = 0,
        val timeStart: Long = 0,
        val personalDiscounts: List<PersonalDiscountData>,
        val isBuyable: Boolean
) {

    private val uiHandler by ServiceDelegate<PlatformHandler>("ui")
    private val store by ServiceDelegate<Store<TOState>>()

    private lateinit var updateDiscountRunnable: HandlerTask

    val currentDiscount: Float
        get() = (1 - (1 - currentItemDiscount * .01f) * (1 - currentPersonalDiscount * .01f)) * 100

    private val currentItemDiscount: Int
        get() {
            val startTime = timeStart
            // A timeLeft of 0 means the item discount has no end.
            val endTime = if (timeLeft == 0L) Long.MAX_VALUE else timeLeft

            val currentTime = System.currentTimeMillis()

            if (startTime > currentTime) return 0
            if (endTime < currentTime) return 0

            // Fractional discounts are truncated, so 12.7 gives 12.
            return discount.toInt()
        }

    private val currentPersonalDiscount: Int
        get() {
            val currentTime = System.currentTimeMillis()

            val discountRate = personalDiscounts
                    .filter { it.timeLeft > currentTime }
                    .map {
                        it.discount
                    }.let {
                        var acc = 0.0
                        for (i in it) {
                            // With 10 and 10 this gives 0.1 and then 1 - 0.9 * 0.9 = 0.19.
                            acc = 1 - (1 - acc) * (1 - i * .01)
                        }
                        return@let acc
                    }

            // The small offset stops a value such as 0.18999 from truncating to 18 instead of 19.
            return ((discountRate + 0.001 /* Limit rounding */) * 100).toInt()
        }

    fun onGarageUnload() {
        // No task is posted when the item is not buyable or no time is in the future, so the field
        // may never be set.
        if (::updateDiscountRunnable.isInitialized)
            uiHandler.removeTask(updateDiscountRunnable)
    }

    init {
        if (isBuyable) {
            // Calculate closest discount date.
            val currentTime = System.currentTimeMillis()

            arrayListOf<Long>().apply {
                add(timeStart)
                add(timeLeft)
                addAll(personalDiscounts.map { it.timeLeft })
            }.filter {
                // Past times drop out here, as does a zero start or timeLeft.
                it > currentTime
            }.sorted()
                    .firstOrNull()
                    ?.also { closestDate ->
                        updateDiscountRunnable = HandlerTask { updateDiscount() }
                        uiHandler.postDelayed(updateDiscountRunnable, closestDate - currentTime)
                    }
        }
    }

    private fun updateDiscount() {
        // The item is looked up again by id, so the dispatch uses the item as the store holds it
        // when the task runs.
        store.dispatch(UpdateDiscount(store.state.garage.items.getItemById(itemId)))
    }
}
