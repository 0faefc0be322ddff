/*
 * Client-side callback that TankTemperatureModelBase calls with each temperature value read from
 * an incoming call.
 */
package projects.tanks.multiplatform.battlefield.models.user.temperature

interface ITankTemperatureModelBase {

    fun setTemperature(temperature: Float)
}
