/*
 * Empty interface that ItemDevicesGarageModelBase requires its concrete subclass to implement.
 */
package projects.tanks.multiplatform.garage.models.item.device

interface IItemDevicesGarageModelBase {
}
