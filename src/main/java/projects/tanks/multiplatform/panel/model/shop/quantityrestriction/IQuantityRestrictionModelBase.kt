/*
 * Client callback that QuantityRestrictionModelBase invokes for a reservation-abort message.
 */
package projects.tanks.multiplatform.panel.model.shop.quantityrestriction

interface IQuantityRestrictionModelBase {

// METHODS ----------------------------------------------------------------

    fun reservationAbort()

}
