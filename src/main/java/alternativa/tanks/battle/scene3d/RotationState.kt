package alternativa.tanks.battle.scene3d

/**
 * How a decal is turned about its projection axis.
 */
enum class RotationState {
    USE_RANDOM_ROTATION
}
