/*
 * Binds the drone model base to its interface and adds no members of its own.
 */
package tanks.client.html5.lobby.models.garage.drone

import projects.tanks.multiplatform.garage.models.item.drone.DroneModelBase
import projects.tanks.multiplatform.garage.models.item.drone.IDroneModelBase

class DroneModel: DroneModelBase(), IDroneModelBase
