package alternativa.tanks.models.effects.activeafetrdeath

/**
 * Whether an effect stays active after its tank dies.
 */
interface IActiveAfterDeath {
    val isEnabled: Boolean
}
