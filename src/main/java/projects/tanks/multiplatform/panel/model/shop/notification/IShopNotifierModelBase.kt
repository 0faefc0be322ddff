/*
 * Callbacks that ShopNotifierModelBase calls on itself when the server signals discounts or new
 * shop items.
 */
package projects.tanks.multiplatform.panel.model.shop.notification

public interface IShopNotifierModelBase {
    
    public fun notifyDiscountsInShop()
    
    public fun notifyNewItemsInShop()
}
