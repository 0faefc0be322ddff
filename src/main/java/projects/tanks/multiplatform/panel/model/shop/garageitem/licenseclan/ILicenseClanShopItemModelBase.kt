/*
 * Empty marker interface; LicenseClanShopItemModelBase casts itself to it during construction.
 */
package projects.tanks.multiplatform.panel.model.shop.garageitem.licenseclan

public interface ILicenseClanShopItemModelBase
