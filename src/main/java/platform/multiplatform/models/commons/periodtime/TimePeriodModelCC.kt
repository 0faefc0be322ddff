/*
 * Carries four time-period settings: two flags and two counts in seconds. All default to false or
 * 0 when the empty constructor is used.
 */
package platform.multiplatform.models.commons.periodtime

open class TimePeriodModelCC {

	var isEnabled: Boolean = false

	var isTimeless: Boolean = false

	var timeLeftInSeconds: Int = 0

	var timeToStartInSeconds: Int = 0

	constructor()

	constructor(isEnabled: Boolean, isTimeless: Boolean, timeLeftInSeconds: Int, timeToStartInSeconds: Int) {
		this.isEnabled = isEnabled
		this.isTimeless = isTimeless
		this.timeLeftInSeconds = timeLeftInSeconds
		this.timeToStartInSeconds = timeToStartInSeconds
	}

	/**
	 * With the defaults this yields "TimePeriodModelCC [isEnabled = false isTimeless = false
	 * timeLeftInSeconds = 0 timeToStartInSeconds = 0 ]".
	 */
	override fun toString(): String {
		var result = "TimePeriodModelCC ["
		result += "isEnabled = " + isEnabled + " "
		result += "isTimeless = " + isTimeless + " "
		result += "timeLeftInSeconds = " + timeLeftInSeconds + " "
		result += "timeToStartInSeconds = " + timeToStartInSeconds + " "
		result += "]"
		return result
	}
}
