package alternativa.physics.collision.colliders

/**
 * Which of a box's two faces along an axis is meant: FRONT faces the way the axis points, BACK
 * the other way.
 */
enum class FaceSide {
    FRONT,
    BACK
}
