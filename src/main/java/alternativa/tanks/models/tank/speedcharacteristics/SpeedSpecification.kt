package alternativa.tanks.models.tank.speedcharacteristics

/**
 * One speed specification of the server, linear values already in client units.
 */
class SpeedSpecification(
    var id: Short,
    var maxSpeed: Float,
    var maxTurnSpeed: Float,
    var maxTurretRotationSpeed: Float,
    var acceleration: Float
)
