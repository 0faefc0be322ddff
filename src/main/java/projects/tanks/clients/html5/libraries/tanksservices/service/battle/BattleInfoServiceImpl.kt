/*
 * Keeps battle state in memory: a selected battle id with inclusive rank bounds, a current battle
 * id, and four option flags. Both selection setters route through setBattleData, which overwrites
 * the id and both bounds together; availableRank reads those bounds only while a selection id
 * exists.
 */
package projects.tanks.clients.html5.libraries.tanksservices.service.battle

class BattleInfoServiceImpl : BattleInfoService {

    private var _currentSelectionBattleId: Long? = null
    private var _minRank = 0
    private var _maxRank = 0

    override var currentBattleId: Long? = null
    override var withoutBonuses = false
    override var withoutDrones = false
    override var withoutSupplies: Boolean = false
    override var reArmorEnabled: Boolean = false

    override fun setCurrentSelectionBattle(itemId: Long?, minRank: Int, maxRank: Int) {
        setBattleData(itemId, minRank, maxRank)
    }

    fun setBattleData(battleId: Long?, minRank: Int, maxRank: Int) {
        _currentSelectionBattleId = battleId
        _minRank = minRank
        _maxRank = maxRank
    }

    /**
     * Clears only currentBattleId, while the selection id and rank bounds stay as they were.
     */
    override fun resetCurrentBattle() {
        currentBattleId = null
    }

    override fun availableRank(rank: Int): Boolean {
        return if (hasCurrentSelectionBattleId()) {
            _minRank <= rank && _maxRank >= rank
        } else false
    }

    override fun hasCurrentSelectionBattleId(): Boolean = _currentSelectionBattleId != null

    override fun setCurrentSelectionBattleAndNotify(battleId: Long?, minRank: Int, maxRank: Int) {
        setBattleData(battleId, minRank, maxRank)
    }
}
