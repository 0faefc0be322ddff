package alternativa.tanks.battle.objects.tank.enginesounds

/**
 * What the engine sounds like: off, idling, driving or turning on the spot.
 */
enum class EngineSoundsState {
    SILENT,
    IDLE,
    MOVING,
    TURNING
}
