/*
 * Holds the constructor data for the speed characteristics model: base, current, reverse, side,
 * turn and stabilization values. Every field is a mutable Float that defaults to 0f, so an
 * instance can be built with no arguments and filled in afterwards.
 */
package projects.tanks.multiplatform.battlefield.models.user.speedcharacteristics

class SpeedCharacteristicsCC(
	var baseAcceleration: Float = 0f,
	
	var baseSpeed: Float = 0f,
	
	var baseTurnSpeed: Float = 0f,
	
	var baseTurretRotationSpeed: Float = 0f,
	
	var currentAcceleration: Float = 0f,
	
	var currentSpeed: Float = 0f,
	
	var currentTurnSpeed: Float = 0f,
	
	var currentTurretRotationSpeed: Float = 0f,
	
	var reverseAcceleration: Float = 0f,
	
	var reverseTurnAcceleration: Float = 0f,
	
	var sideAcceleration: Float = 0f,
	
	var turnAcceleration: Float = 0f,
	
	var turnStabilizationAcceleration: Float = 0f
)
{
	/**
	 * Builds the text by appending each field as "name = value " in declaration order. Every
	 * entry, the last one included, ends with a space before the closing bracket. Example output:
	 * "SpeedCharacteristicsCC [baseAcceleration = 0.0 ... turnStabilizationAcceleration = 0.0 ]".
	 */
	override fun toString(): String {
		var result = "SpeedCharacteristicsCC ["
		result += "baseAcceleration = " + this.baseAcceleration + " "
		result += "baseSpeed = " + this.baseSpeed + " "
		result += "baseTurnSpeed = " + this.baseTurnSpeed + " "
		result += "baseTurretRotationSpeed = " + this.baseTurretRotationSpeed + " "
		result += "currentAcceleration = " + this.currentAcceleration + " "
		result += "currentSpeed = " + this.currentSpeed + " "
		result += "currentTurnSpeed = " + this.currentTurnSpeed + " "
		result += "currentTurretRotationSpeed = " + this.currentTurretRotationSpeed + " "
		result += "reverseAcceleration = " + this.reverseAcceleration + " "
		result += "reverseTurnAcceleration = " + this.reverseTurnAcceleration + " "
		result += "sideAcceleration = " + this.sideAcceleration + " "
		result += "turnAcceleration = " + this.turnAcceleration + " "
		result += "turnStabilizationAcceleration = " + this.turnStabilizationAcceleration + " "
		result += "]"
		return result
	}
}
