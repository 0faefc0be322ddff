/*
 * Holds the temperature model's constructor data: one float, temperatureAutoDecrement, defaulting
 * to 0, printed by toString.
 */
package projects.tanks.multiplatform.garage.models.garage.temperature

class TemperatureCC(

	var temperatureAutoDecrement : Float = 0f

)
{
	override fun toString(): String
	{
		return "TemperatureCC [" +
				"temperatureAutoDecrement = " + temperatureAutoDecrement + " " +
				"]"
	}
}
