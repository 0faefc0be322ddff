/*
 * Phases of a frame that tick functions are assigned to.
 */
package alternativa.tanks

enum class TickGroup {
    BEGIN_FRAME,
    BEFORE_PHYSICS,
    FIXED_TIME_STEP,
    AFTER_PHYSICS,
    AFTER_PHYSICS_TANKS,
    AFTER_PHYSICS_1,
    AFTER_PHYSICS_2,
    EFFECTS,
    CLEANUP
}
