/*
 * Holds the ultimate model's constructor data, registered as its constructor codec type, and
 * renders it as text.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.common

class UltimateCC(
	var chargePercentPerSecond: Float = 0f,
	var charged: Boolean = false,
	var enabled: Boolean = false
) {

	/**
	 * With the defaults this yields "UltimateCC [chargePercentPerSecond = 0.0 charged = false
	 * enabled = false ]", with a space after each field.
	 */
	override fun toString(): String {
		var result = "UltimateCC ["
		result += "chargePercentPerSecond = $chargePercentPerSecond "
		result += "charged = $charged "
		result += "enabled = $enabled "		
		result += "]"

		return result
	}

}
