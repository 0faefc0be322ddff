/*
 * Holds a tracked chassis's discrete move and turn-left speeds plus the reverse-back-turn flag. It
 * converts the speeds back to normalized values with the same fraction tables used to quantize
 * them.
 */
package alternativa.tanks.battle.objects.tank.chassis.tracked_chassis

import alternativa.tanks.input.AnalogInput

data class TrackedChassisControlState(
    var moveForwardSpeed: Int = 0,
    var turnLeftSpeed: Int = 0,
    var reverseBackTurn: Boolean = true
) {
    fun init(state: TrackedChassisControlState) {
        init(state.moveForwardSpeed, state.turnLeftSpeed, state.reverseBackTurn)
    }

    /**
     * Leaving out the flag keeps its current value, as the controller's per-tick call does.
     */
    fun init(moveForward: Int, turnLeftSpeed: Int, reverseBackTurn: Boolean = this.reverseBackTurn) {
        this.moveForwardSpeed = moveForward
        this.turnLeftSpeed = turnLeftSpeed
        this.reverseBackTurn = reverseBackTurn
    }

    fun getNormalizedMove(): Float {
        return AnalogInput.discreteToGameValue(moveForwardSpeed, AnalogInput.moveFractions)
    }

    fun getNormalizedTurnLeft(): Float {
        return AnalogInput.discreteToGameValue(turnLeftSpeed, AnalogInput.turnFractions)
    }

    /**
     * The turn is inverted only when moving backward with the flag set. For example, a move of -1
     * gives true, while 0 gives false.
     */
    fun hasInvertedTurn(): Boolean {
        return reverseBackTurn && moveForwardSpeed < 0
    }
}
