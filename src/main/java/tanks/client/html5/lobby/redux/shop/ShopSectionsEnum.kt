/*
 * Lists the three shop sections: goods choice, payment form and one-time purchase.
 */
package tanks.client.html5.lobby.redux.shop

enum class ShopSectionsEnum {
    GOODS_CHOOSE,
    PAY_FORM,
    ONE_TIME_PURCHASE
}
