/*
 * Memberless interface that KitViewButtonWithPriceModelBase casts itself to as client.
 */
package projects.tanks.multiplatform.panel.model.shop.kitview

interface IKitViewButtonWithPriceModelBase {
}
