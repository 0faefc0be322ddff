package alternativa.tanks.input

/**
 * Marker types of the ids that Input maps: game-level ids (GameAction, GameAxis, GamePointer) and
 * device-level ids (DeviceKey, DeviceAxis, DevicePointer).
 */
interface GameActionId

interface GameAxisId

interface GamePointerId

interface DeviceKeyId

interface DeviceAxisId

interface DevicePointerId

/**
 * Which coordinate of a device pointer feeds a game axis.
 */
enum class PointerAxis {
    X,
    Y
}
