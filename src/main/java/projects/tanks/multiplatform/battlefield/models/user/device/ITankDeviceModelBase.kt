/*
 * Empty interface that TankDeviceModelBase casts itself to during construction.
 */
package projects.tanks.multiplatform.battlefield.models.user.device

interface ITankDeviceModelBase
