/*
 * Client callback that receives the remaining abonement time in seconds.
 */
package projects.tanks.multiplatform.tanksservices.model.proabonementnotifier

interface IProBattleNotifierModelBase {
  fun setRemainingAbonementTimeSec(remainingTime: Int)
}
