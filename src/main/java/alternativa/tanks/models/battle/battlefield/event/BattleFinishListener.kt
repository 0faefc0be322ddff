package alternativa.tanks.models.battle.battlefield.event

/**
 * Told by BattlefieldModel when the server finishes the battle.
 */
interface BattleFinishListener {
    fun onBattleFinish()
}
