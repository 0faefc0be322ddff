/*
 * Empty interface that EventPassToClientModelBase casts itself to, so every concrete subclass must
 * implement it.
 */
package projects.tanks.multiplatform.panel.model.shop.eventpass.toclient

interface IEventPassToClientModelBase {

}
