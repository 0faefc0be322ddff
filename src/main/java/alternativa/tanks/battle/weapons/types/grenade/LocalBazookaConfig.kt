/*
 * Adds the parts a bazooka needs on the locally controlled side. Calling the config attaches the
 * local bazooka, grenade-hit and trajectory components to an entity. The shared parts come from
 * CommonBazookaConfig instead.
 */
package alternativa.tanks.battle.weapons.types.grenade

import alternativa.client.type.IGameObject
import alternativa.tanks.battle.objects.tank.components.grenade.BazookaServerInterface
import alternativa.tanks.battle.objects.tank.components.grenade.GrenadeParams
import alternativa.tanks.battle.objects.tank.components.grenade.GrenadeTrajectoryComponent
import alternativa.tanks.battle.objects.tank.components.grenade.LocalBazookaComponent
import alternativa.tanks.battle.objects.tank.components.grenade.LocalBazookaGrenadeHitComponent
import alternativa.tanks.entity.BattleEntity

class LocalBazookaConfig(
    @JvmField val params: GrenadeParams,
    @JvmField val bazookaObject: IGameObject,
    @JvmField val serverInterface: BazookaServerInterface
) : (BattleEntity) -> Unit {

  /**
   * All three components get the same params. bazookaObject goes only to the bazooka component,
   * and serverInterface goes to both the bazooka and hit components.
   */
  override fun invoke(entity: BattleEntity) {
    entity.createComponent(LocalBazookaComponent::class) {
      init(params, bazookaObject, serverInterface)
    }
    entity.createComponent(LocalBazookaGrenadeHitComponent::class) { init(params, serverInterface) }
    entity.createComponent(GrenadeTrajectoryComponent::class) { init(params) }
  }
}
