/*
 * Physical axes that device-side handlers set values on.
 */
package alternativa.tanks.input

enum class DeviceAxis : DeviceAxisId {
    MOVE_FORWARD,
    TURN_RIGHT
}
