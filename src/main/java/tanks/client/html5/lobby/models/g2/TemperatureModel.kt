/*
 * Joins TemperatureModelBase with its interface; with no body, all of its behaviour comes from the
 * base.
 */
package tanks.client.html5.lobby.models.g2

import projects.tanks.multiplatform.garage.models.garage.temperature.ITemperatureModelBase
import projects.tanks.multiplatform.garage.models.garage.temperature.TemperatureModelBase

class TemperatureModel : TemperatureModelBase(), ITemperatureModelBase
