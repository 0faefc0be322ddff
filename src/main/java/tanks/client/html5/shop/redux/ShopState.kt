/*
 * Read-only view of the shop state that thunks read through Store.
 */
package tanks.client.html5.shop.redux

interface ShopState {

    val shopItems: ShopItems
    val shopCategories: Categories
    val promoCode: PromoCode
}
