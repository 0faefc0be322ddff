/*
 * Game-level pointer identifiers, mirroring DevicePointer name for name.
 */
package alternativa.tanks.input

enum class GamePointer : GamePointerId {
    POINTER_0,
    POINTER_1,
    POINTER_2,
    POINTER_3,
    POINTER_4,
    POINTER_5,
    POINTER_6,
    POINTER_7,
    POINTER_8,
    POINTER_9,
    CAMERA
}
