/*
 * Declares the handlers that GoldBonusesModelBase.invoke calls after decoding a server message,
 * one per method id, with parameters in the order they are decoded.
 */
package projects.tanks.multiplatform.battlefield.models.bonus.battle.goldbonus

import alternativa.client.type.IGameObject
import projects.tanks.multiplatform.battlefield.models.bonus.battle.bonusregions.BonusRegionData

interface IGoldBonusesModelBase {
	fun hideDropZone(bonusRegionData: BonusRegionData)
	
	fun notificationBonus(battleObject: IGameObject, bonusRegionData: BonusRegionData)
	
	fun notificationBonusContainsUid(battleObject: IGameObject, uid: String, bonusRegionData: BonusRegionData)
}
