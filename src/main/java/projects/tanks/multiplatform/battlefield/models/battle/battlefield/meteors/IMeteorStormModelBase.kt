/*
 * Declares the two client callbacks that MeteorStormModelBase.invoke calls with decoded server
 * messages.
 */
package projects.tanks.multiplatform.battlefield.models.battle.battlefield.meteors

import alternativa.math.Vector3

interface IMeteorStormModelBase {
  fun meteorNotification()

  fun spawnMeteor(upperPoint: Vector3, spawnPosition: Vector3, timeToFlyMs: Int)
}
