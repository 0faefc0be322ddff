/*
 * Memberless interface that KitViewResourceModelBase casts itself to as client.
 */
package projects.tanks.multiplatform.panel.model.shop.kitview

interface IKitViewResourceModelBase {
}
