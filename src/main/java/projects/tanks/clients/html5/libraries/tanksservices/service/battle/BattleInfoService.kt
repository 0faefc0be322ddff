package projects.tanks.clients.html5.libraries.tanksservices.service.battle

/**
 * What the client knows of the battle it is in (options of the current battle) and of the battle
 * selected in the battle list (its rank range).
 */
interface BattleInfoService {
    var currentBattleId: Long?
    var withoutBonuses: Boolean
    var withoutDrones: Boolean
    var withoutSupplies: Boolean
    var reArmorEnabled: Boolean

    fun setCurrentSelectionBattle(itemId: Long?, minRank: Int, maxRank: Int)

    fun setCurrentSelectionBattleAndNotify(battleId: Long?, minRank: Int, maxRank: Int)

    fun resetCurrentBattle()

    fun availableRank(rank: Int): Boolean

    fun hasCurrentSelectionBattleId(): Boolean
}
