/*
 * Holds two purchase flags; quantityRestriction defaults to false when omitted.
 */
package tanks.client.html5.shop.redux

data class OneTimePurchaseItem(val isTriedToBuy: Boolean,
                               val quantityRestriction:Boolean = false)
