/*
 * Logic object installed through StrikerContext.setStateLogic that exposes only update.
 */
package alternativa.tanks.battle.weapons.types.striker

interface StrikerLogic {

    fun update()

}
