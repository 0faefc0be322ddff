/*
 * Empty interface that RestrictionByPayModeModelBase casts itself to, so every concrete subclass
 * must implement it.
 */
package projects.tanks.multiplatform.panel.model.shop.enable.paymode

interface IRestrictionByPayModeModelBase {

}
