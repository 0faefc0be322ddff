/*
 * Declares no members, yet DroneSFXModelBase still requires its subclasses to implement it.
 */
package projects.tanks.multiplatform.battlefield.models.drone

interface IDroneSFXModelBase {

}
