/*
 * Marker type that makes each shop action, such as SetupDiscountItem, also a redux Action.
 */
package tanks.client.html5.shop.redux

import com.minofen.redux.Action

interface ShopAction: Action
