/*
 * Attaches the shared bazooka parts to a battle entity: calling the config creates a grenade
 * factory, a reloading component and a grenade carrier component, each set up from the values held
 * here. Because the class is itself a (BattleEntity) -> Unit, an instance can be passed wherever
 * an entity setup function is expected.
 */
package alternativa.tanks.battle.weapons.types.grenade

import alternativa.engine3d.objects.mesh.Mesh
import alternativa.tanks.battle.objects.tank.components.grenade.BazookaReloadingComponent
import alternativa.tanks.battle.objects.tank.components.grenade.GrenadeCarrierComponent
import alternativa.tanks.battle.objects.tank.components.grenade.GrenadeFactory
import alternativa.tanks.battle.objects.tank.components.grenade.GrenadeParams
import alternativa.tanks.battle.objects.tank.grenade.GrenadeSfxData
import alternativa.tanks.entity.BattleEntity
import alternativa.utils.resources.textures.GLTexture

class CommonBazookaConfig(
    @JvmField val isLocal: Boolean,
    @JvmField val params: GrenadeParams,
    @JvmField val sfx: GrenadeSfxData,
    @JvmField val referenceMesh: Mesh,
    @JvmField val textures: Map<String, GLTexture>,
    @JvmField val additionalShellConfig: ((BattleEntity) -> Unit)? = null
) : (BattleEntity) -> Unit {

  /**
   * The same params, referenceMesh and textures objects go to both the factory and the carrier, so
   * the two see the same data. The components are created in the order factory, reloading,
   * carrier.
   */
  override fun invoke(entity: BattleEntity) {
    // additionalShellConfig is passed on as given and stays null unless the caller supplied one.
    entity.createComponent(GrenadeFactory::class) {
      init(
          params,
          sfx,
          referenceMesh,
          textures,
          additionalShellConfig
      )
    }
    // Of the three components, only this one receives isLocal.
    entity.createComponent(BazookaReloadingComponent::class) { init(isLocal, params) }
    entity.createComponent(GrenadeCarrierComponent::class) { init(params, referenceMesh, textures) }
  }
}
