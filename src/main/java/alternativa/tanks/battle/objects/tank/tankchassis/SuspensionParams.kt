package alternativa.tanks.battle.objects.tank.tankchassis

/**
 * The suspension of a tracked chassis: rays cast down from each track.
 *
 * @property damping how fast a compressed ray stops the body's vertical motion at it, per second
 * @property raysPerTrack rays spread evenly along each track
 * @property rayOffset height of the ray origins above the bottom of the body
 * @property clearance height of the body's bottom above the ground when the suspension rests
 */
class SuspensionParams(
    val damping: Float,
    val raysPerTrack: Int = 5,
    val rayOffset: Float = 20f,
    val clearance: Float = 20f
)
