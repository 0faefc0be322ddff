/*
 * Redux action that carries one image resource as its only payload.
 */
package tanks.client.lobby.redux.quests

import alternativa.resources.types.AbstractImageResource
import com.minofen.redux.Action

data class SetChallengeMainPrizeImage(val image: AbstractImageResource) : Action
