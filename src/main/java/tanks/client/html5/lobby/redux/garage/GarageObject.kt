/*
 * Data class wrapping one TemperatureCC, so equality and copy go by it.
 */
package tanks.client.html5.lobby.redux.garage

import projects.tanks.multiplatform.garage.models.garage.temperature.TemperatureCC

data class GarageObject(val temperatureCC: TemperatureCC)
