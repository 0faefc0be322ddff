/*
 * Empty client interface that TankTurnOverModelBase requires its subclasses to implement.
 */
package projects.tanks.multiplatform.battlefield.models.user.turnover

interface ITankTurnOverModelBase {

}
