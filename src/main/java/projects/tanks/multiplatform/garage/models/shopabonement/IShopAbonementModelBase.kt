/*
 * Empty marker interface that ShopAbonementModelBase subclasses must implement.
 */
package projects.tanks.multiplatform.garage.models.shopabonement

interface IShopAbonementModelBase
