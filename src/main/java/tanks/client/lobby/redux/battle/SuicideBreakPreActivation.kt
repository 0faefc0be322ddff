/*
 * Singleton action with no payload, so every dispatch passes this one instance.
 */
package tanks.client.lobby.redux.battle

import com.minofen.redux.Action

object SuicideBreakPreActivation : Action
