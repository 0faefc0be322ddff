/*
 * Discount fraction and remaining time, both defaulting to zero when omitted.
 */
package tanks.client.html5.lobby.redux.garage

data class PersonalDiscountData(
        val discount: Float = 0F,
        val timeLeft: Long = 0L
)
