/*
 * Holds the logger model's construction data: a single logging-enabled flag, off by default.
 */
package projects.tanks.multiplatform.tanksservices.model.logging

class UserActionsLoggerCC(
		var loggingEnabled: Boolean = false
) {
	override fun toString(): String {
		var result = "UserActionsLoggerCC ["
		result += "loggingEnabled = ${loggingEnabled} "
		return result + "]"
	}
}
