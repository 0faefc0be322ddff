/*
 * Marker interface for price-range model clients; it declares no callbacks.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.pricerange

interface IPriceRangeModelBase {
}
