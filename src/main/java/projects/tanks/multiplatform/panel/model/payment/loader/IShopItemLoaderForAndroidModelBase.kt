/*
 * Callback that ShopItemLoaderForAndroidModelBase runs when the matching server method arrives.
 */
package projects.tanks.multiplatform.panel.model.payment.loader

interface IShopItemLoaderForAndroidModelBase {
    fun specialOfferLoaded()
}
