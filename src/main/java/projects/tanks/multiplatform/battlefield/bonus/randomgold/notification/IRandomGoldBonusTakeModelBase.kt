/*
 * Handler the random gold bonus model base calls with its four decoded arguments.
 */
package projects.tanks.multiplatform.battlefield.bonus.randomgold.notification

import alternativa.client.type.IGameObject

interface IRandomGoldBonusTakeModelBase {
	fun showBonusNotification(uid: String, tank: IGameObject, battleTopMessage: String, battleLogMessage: String)
}
