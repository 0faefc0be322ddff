/*
 * Device-side keys that handlers press and release; DefaultInputMappings binds most of them to
 * game actions.
 */
package alternativa.tanks.input

enum class DeviceKey : DeviceKeyId {
    SHOT,
    SHOT2,
    TAP_SHOT,
    ULTIMATE,
    DROP_FLAG,
    SUICIDE,

    ROTATE_TURRET_LEFT,
    ROTATE_TURRET_RIGHT,
    CENTER_TURRET,
    ARTILLERY_UP,
    ARTILLERY_DOWN,

    USE_FIRST_AID,
    USE_DOUBLE_ARMOR,
    USE_DOUBLE_DAMAGE,
    USE_NITRO,
    USE_MINE,
    USE_DRONE,
    DROP_GOLD_BOX
}
