/*
 * Payload-free redux action; as an object, every dispatch shares one instance.
 */
package tanks.client.html5.lobby.redux.battle

import com.minofen.redux.Action

object ResetReArmorDelay : Action
