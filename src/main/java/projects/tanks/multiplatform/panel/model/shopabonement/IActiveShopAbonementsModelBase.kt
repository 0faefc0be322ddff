/*
 * Empty callback interface that ActiveShopAbonementsModelBase casts itself to.
 */
package projects.tanks.multiplatform.panel.model.shopabonement

interface IActiveShopAbonementsModelBase {
}
