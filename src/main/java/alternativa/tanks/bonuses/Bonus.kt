package alternativa.tanks.bonuses

/**
 * A bonus in the battle as BattleBonuses keeps it by id.
 */
interface Bonus {
    val bonusId: Long

    fun enableTrigger()

    fun remove()

    fun pickup()
}
