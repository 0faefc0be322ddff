package alternativa.tanks.battle.objects.tank

/**
 * Speeds and accelerations of a tracked chassis, linear ones in client units, angular ones in
 * radians.
 */
class TrackedChassisParams(
    val forwardAcceleration: Float,
    val backwardAcceleration: Float,
    val thrustAcceleration: Float,
    val turnAcceleration: Float,
    val reverseTurnAcceleration: Float,
    val sideTurnAcceleration: Float,
    val maxSpeed: Float,
    val maxTurnSpeed: Float
)
