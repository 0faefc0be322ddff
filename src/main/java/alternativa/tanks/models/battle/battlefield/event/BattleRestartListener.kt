package alternativa.tanks.models.battle.battlefield.event

/**
 * Told by BattlefieldModel when the server restarts the battle.
 */
interface BattleRestartListener {
    fun onBattleRestart()
}
