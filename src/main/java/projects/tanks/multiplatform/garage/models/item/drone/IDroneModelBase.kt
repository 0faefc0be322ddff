/*
 * DroneModelBase subclasses must implement this interface, because the base casts itself to it.
 */
package projects.tanks.multiplatform.garage.models.item.drone

interface IDroneModelBase
