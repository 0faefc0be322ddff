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

/**
 * ACTIVE and SEMI_ACTIVE tanks are alive on the field.
 */
fun ClientTankState.isActive(): Boolean = this == ClientTankState.ACTIVE || this == ClientTankState.SEMI_ACTIVE
