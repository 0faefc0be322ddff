/*
 * Maps rotation direction to control bits: -1 to 2, 1 to 1, else 0.
 */
package alternativa.tanks.battle.objects.tank.components

val WeaponDirectionProvider.controlState: Int
    get() = when (rotationDirection) {

        -1 -> 2
        1 -> 1
        else -> 0
    }
