/*
 * Empty marker interface; ShopItemFeaturingModelBase casts itself to it during construction.
 */
package projects.tanks.multiplatform.panel.model.shop.featuring

public interface IShopItemFeaturingModelBase
