/*
 * Interface a DeviceGradeModelBase subclass must implement to be constructed.
 */
package projects.tanks.multiplatform.garage.models.item.device.grade

interface IDeviceGradeModelBase {
}
