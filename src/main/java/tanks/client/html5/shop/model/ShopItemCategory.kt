/*
 * Exposes the category game object that a shop item belongs to.
 */
package tanks.client.html5.shop.model

import alternativa.client.type.IGameObject

interface ShopItemCategory {
    val category : IGameObject
}
