/*
 * Announces gold bonus drops and clears their drop zones. Each notification entry point takes its
 * message text from the battle object's BonusNotification adapter. It then dispatches that text as
 * an orange HUD message, plays the notification sound and sends a ShowBonusRegionMessage to the
 * game mode entity. hideDropZone sends the matching hide message, keyed by region position. The
 * entity is stored as model data in onGameModeCreated, and until then sound and region messages
 * are skipped while the text message still goes out.
 */
package alternativa.tanks.models.bonus.goldbonus

import alternativa.ServiceDelegate
import alternativa.client.type.IGameObject
import alternativa.tanks.bonuses.HideBonusRegionMessage
import alternativa.tanks.bonuses.ShowBonusRegionMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.battle.GameModeCreationListener
import alternativa.tanks.models.bonus.notification.BonusNotification
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.battlefield.models.bonus.battle.bonusregions.BonusRegionData
import projects.tanks.multiplatform.battlefield.models.bonus.battle.goldbonus.GoldBonusesModelBase
import projects.tanks.multiplatform.battlefield.models.bonus.battle.goldbonus.IGoldBonusesModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.hud.BattleMessageActions
import tanks.client.html5.lobby.redux.battle.hud.BattleMessageType

class GoldBonusesModel : GoldBonusesModelBase(), IGoldBonusesModelBase, GameModeCreationListener {
  private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate(ReduxToModelGateway::class, null)

  override fun notificationBonus(battleObject: IGameObject, bonusRegionData: BonusRegionData) {
    notification(battleObject, bonusRegionData, battleObject.adapt(BonusNotification::class).message)
  }

  override fun notificationBonusContainsUid(battleObject: IGameObject, uid: String, bonusRegionData: BonusRegionData) {
    // Every "%USERNAME%" in the template is replaced with uid, so "%USERNAME% found gold" with uid
    // "tank1" becomes "tank1 found gold".
    notification(battleObject, bonusRegionData, battleObject.adapt(BonusNotification::class).messageContainsUid.replace(UID_PATTERN, uid))
  }

  private fun notification(battleObject: IGameObject, bonusRegionData: BonusRegionData, message: String) {
    showNotificationMessage(message)
    playNotificationSound(battleObject)
    showDropZone(bonusRegionData)
  }

  private fun showNotificationMessage(message: String) {
    gateway.dispatch(BattleMessageActions.AddTextMessage(BattleMessageType.ORANGE, message))
  }

  private fun playNotificationSound(bonusObject: IGameObject) {
    // A missing sound and a missing game mode both end the method silently, without any error.
    val sound = bonusObject.adapt(BonusNotification::class).notificationSound ?: return
    val gameMode = gameMode ?: return
    gameMode.world.audio.createSound(sound.audioData).play()
  }

  private fun showDropZone(bonusRegionData: BonusRegionData) {
    if (gameMode != null) {
      gameMode?.send(ShowBonusRegionMessage(bonusRegionData))
    }
  }

  override fun hideDropZone(bonusRegionData: BonusRegionData) {
    if (gameMode != null) {
      gameMode?.send(HideBonusRegionMessage(bonusRegionData.position))
    }
  }

  override fun onGameModeCreated(entity: BattleEntity) {
    putData(BattleEntity::class, entity)
  }

  /**
   * This is read on every access, so it returns the entity stored by onGameModeCreated, or null
   * before that call.
   */
  private val gameMode: BattleEntity? get() = getData(BattleEntity::class)

  companion object { private const val UID_PATTERN = "%USERNAME%" }
}
