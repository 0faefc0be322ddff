/*
 * Declares the callbacks a battle-creation model receives: four separate refusal cases and a
 * filtered battle name.
 */
package projects.tanks.multiplatform.battleselect.model.battleselect.create

interface IBattleCreateModelBase {
    fun createFailedBattleCreateDisabled()

    fun createFailedServerIsHalting()

    fun createFailedTooManyBattlesFromYou()

    fun createFailedYouAreBanned()

    fun setFilteredBattleName(filteredName: String)
}
