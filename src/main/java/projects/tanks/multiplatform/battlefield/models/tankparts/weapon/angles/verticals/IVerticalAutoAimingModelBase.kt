/*
 * Empty interface that VerticalAutoAimingModelBase requires its instances to implement.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.angles.verticals

interface IVerticalAutoAimingModelBase {

}
