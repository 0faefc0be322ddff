/*
 * Empty interface that the event model base casts itself to while it is being constructed.
 */
package projects.tanks.multiplatform.panel.model.shop.onetimepurchase.event

interface IEventOneTimePurchaseModelBase
