/*
 * Shows the client-side effects of a player picking up a gold bonus. On load, the sprite texture
 * is fetched from a registry and wrapped in a SpriteMaterial stored as model data, and unload
 * releases that texture. When goldTaken reports a non-null user, the user's target position drives
 * three things: a sprite effect, a positional 3D pickup sound and an orange localized HUD message
 * naming the user. objectLoaded must run before goldTaken, because the effect reads the material
 * as mandatory data.
 */
package alternativa.tanks.models.bonus.gold

import alternativa.ServiceDelegate
import alternativa.audio.sound.setPosition
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import alternativa.client.type.IGameObject
import alternativa.client.type.isNull
import alternativa.math.Vector3
import alternativa.tanks.battle.BattleService
import alternativa.tanks.sfx.BonusCrystalsEffectUtils
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.battlefield.models.bonus.bonus.battlebonuses.crystal.BattleGoldBonusesModelBase
import projects.tanks.multiplatform.battlefield.models.bonus.bonus.battlebonuses.crystal.IBattleGoldBonusesModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.hud.BattleMessageActions
import tanks.client.html5.lobby.redux.battle.hud.BattleMessageContent
import tanks.client.html5.lobby.redux.battle.hud.BattleMessageType
import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.sprite.SpriteMaterial

class BattleGoldBonusesModel: BattleGoldBonusesModelBase(), IBattleGoldBonusesModelBase, ObjectLoadListener, ObjectUnloadListener {

  private val goldTexturesRegistry = TextureResourcesRegistry()

  private val battleService: BattleService by ServiceDelegate(BattleService::class, null)
  private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate(ReduxToModelGateway::class, null)

  /**
   * This value is passed unchanged to drawEffectForCatcherPosition as its delay argument.
   */
  private val DELAY = 800

  override fun objectLoaded() {
    val texture = goldTexturesRegistry.get(initParam.sprite.data)
    val material = SpriteMaterial(texture)
    putData(SpriteMaterial::class, material)
  }

  override fun objectUnloaded() {
    goldTexturesRegistry.release(initParam.sprite.data)
  }

  override fun goldTaken(user: IGameObject) {
    if (!user.isNull) {
        showBonusPickupNotification(user)
    }
  }

  private fun showBonusPickupNotification(user: IGameObject) {
    val targetPosition = BonusCrystalsEffectUtils.getTargetPosition(user)
    // Without a target position, nothing happens at all: there is no effect, no sound and no
    // message.
    if (targetPosition != null) {
      showEffectTakingGold(targetPosition)
      playPickupSound(targetPosition)
      val state = gateway.store.getState()
      // The name is looked up by the user's id in the battle users map from the current store
      // state, and an id missing from that map shows "Unknown" in the message.
      val userName = state.battleUsers.uids[user.id] ?: "Unknown"
      gateway.dispatch(BattleMessageActions.AddLocalizedMessage(BattleMessageType.ORANGE, BattleMessageContent.BATTLE_GOLD_TAKEN, arrayOf(userName)))
    }
  }

  private fun showEffectTakingGold(turretMeshPosition: Vector3) {
    val material = getMandatoryData(SpriteMaterial::class)
    BonusCrystalsEffectUtils.drawEffectForCatcherPosition(turretMeshPosition, DELAY, material)
  }

  private fun playPickupSound(turretMeshPosition: Vector3) {
    // A new 3D sound is created for each pickup and placed at the same position as the sprite
    // effect.
    val sound = battleService.world.audio.createSound3D(initParam.sound.audioData)
    sound.setPosition(turretMeshPosition)
    sound.play()
  }
}
