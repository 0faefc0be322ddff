package tanks.client.html5.lobby.redux.battle

/**
 * The local player's suicide and re-armor settings; every flag starts false and every delay starts
 * at 0.
 */
data class LocalBattleUserState(
  val suicideEnabled: Boolean = false,
  val suicideDelayInMs: Long = 0L,
  val reArmorDelayInMs: Long = 0L,
  val localTankIsActive: Boolean = false
)
