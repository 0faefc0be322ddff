/*
 * Installs the default binding from device inputs to game inputs on a given Input, pairing game
 * axes, pointers and actions with device identifiers mostly of the same name.
 */
package alternativa.tanks.input

object DefaultInputMappings {

    fun apply(input: Input) {
        input.run {
            mapAxis(GameAxis.MOVE_FORWARD, DeviceAxis.MOVE_FORWARD)
            // The turret entries of GameAxis get no device axis here.
            mapAxis(GameAxis.TURN_RIGHT, DeviceAxis.TURN_RIGHT)

            mapPointer(GamePointer.POINTER_0, DevicePointer.POINTER_0)
            mapPointer(GamePointer.POINTER_1, DevicePointer.POINTER_1)
            mapPointer(GamePointer.POINTER_2, DevicePointer.POINTER_2)
            mapPointer(GamePointer.POINTER_3, DevicePointer.POINTER_3)
            mapPointer(GamePointer.POINTER_4, DevicePointer.POINTER_4)
            mapPointer(GamePointer.POINTER_5, DevicePointer.POINTER_5)
            mapPointer(GamePointer.POINTER_6, DevicePointer.POINTER_6)
            mapPointer(GamePointer.POINTER_7, DevicePointer.POINTER_7)
            mapPointer(GamePointer.POINTER_8, DevicePointer.POINTER_8)
            mapPointer(GamePointer.POINTER_9, DevicePointer.POINTER_9)
            // The ten numbered pointers and the camera pair one to one by name.
            mapPointer(GamePointer.CAMERA, DevicePointer.CAMERA)

            // Turret rotation keys and actions, and the drone key, stay unbound here.
            mapAction(GameAction.CENTER_TURRET, DeviceKey.CENTER_TURRET)
            // Elevation actions bind to keys named for artillery rather than by matching name.
            mapAction(GameAction.BARREL_ELEVATION_UP, DeviceKey.ARTILLERY_UP)
            mapAction(GameAction.BARREL_ELEVATION_DOWN, DeviceKey.ARTILLERY_DOWN)

            // The only action here with several keys: both shot keys and the tap key.
            mapAction(GameAction.SHOT, DeviceKey.SHOT, DeviceKey.SHOT2, DeviceKey.TAP_SHOT)
            mapAction(GameAction.SUICIDE, DeviceKey.SUICIDE)
            mapAction(GameAction.USE_FIRST_AID, DeviceKey.USE_FIRST_AID)
            mapAction(GameAction.USE_DOUBLE_ARMOR, DeviceKey.USE_DOUBLE_ARMOR)
            mapAction(GameAction.USE_DOUBLE_DAMAGE, DeviceKey.USE_DOUBLE_DAMAGE)
            mapAction(GameAction.USE_NITRO, DeviceKey.USE_NITRO)
            mapAction(GameAction.USE_MINE, DeviceKey.USE_MINE)
            mapAction(GameAction.DROP_GOLD_BOX, DeviceKey.DROP_GOLD_BOX)
            mapAction(GameAction.DROP_FLAG, DeviceKey.DROP_FLAG)
            mapAction(GameAction.ULTIMATE, DeviceKey.ULTIMATE)
        }
    }
}
