package alternativa.tanks.battle.objects.tank

/**
 * The tank's state on this client: how it takes part in collisions and whether it is alive.
 */
enum class ClientTankState {
    DISABLED,
    SEMI_ACTIVE,
    ACTIVE,
    DEAD,
    DEAD_PHANTOM
}
