package alternativa.tanks.battle.objects.tank.components

/**
 * Control of the chassis that lock bits can take away; any set bit keeps it from answering.
 */
interface ChassisLocker {

    fun lock(bits: Int)

    fun unlock(bits: Int)
}
