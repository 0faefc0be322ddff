/*
 * Declares nothing; BattleParamInfoModelBase casts itself to it.
 */
package projects.tanks.multiplatform.battleselect.model.battle.param

interface IBattleParamInfoModelBase {

}
