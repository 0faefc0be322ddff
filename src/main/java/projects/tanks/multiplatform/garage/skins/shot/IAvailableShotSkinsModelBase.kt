/*
 * Interface every AvailableShotSkinsModelBase subclass must implement; it has no members.
 */
package projects.tanks.multiplatform.garage.skins.shot

interface IAvailableShotSkinsModelBase {
}
