/*
 * Shop action linking itemId to the payment mode id paymenModeId.
 */
package tanks.client.html5.shop.redux

data class InitRestrictionByPayMode(
        val itemId: Long,
        val paymenModeId: Long,
        ) : ShopAction
