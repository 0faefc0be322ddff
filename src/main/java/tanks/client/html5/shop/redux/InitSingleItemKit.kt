/*
 * Shop action pairing itemId with its SingleItemKit data.
 */
package tanks.client.html5.shop.redux

data class InitSingleItemKit(
        val itemId: Long,
        val singleItemKit: SingleItemKit,
        ) : ShopAction
