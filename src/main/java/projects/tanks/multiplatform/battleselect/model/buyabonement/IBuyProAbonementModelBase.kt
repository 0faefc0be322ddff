/*
 * Declares an empty client interface that BuyProAbonementModelBase casts itself to.
 */
package projects.tanks.multiplatform.battleselect.model.buyabonement

interface IBuyProAbonementModelBase {
}
