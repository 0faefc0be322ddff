/*
 * Game-level axes; DefaultInputMappings binds only the movement and turn axes.
 */
package alternativa.tanks.input

enum class GameAxis : GameAxisId {
    MOVE_FORWARD,
    TURN_RIGHT,

    TURRET_RIGHT,
    TURRET_CENTER,
    ;
}
