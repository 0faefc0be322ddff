/*
 * Reacts to server notices about a restricted account: a block reason is sent to the lobby's Redux
 * store as a text message, while a kick notice with its minutes, hours and days is received but
 * leads to no client action.
 */
package tanks.client.html5.lobby.models.entrance

import alternativa.inject

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.entrance.model.entrance.blockvalidator.BlockValidatorModelBase
import projects.tanks.multiplatform.entrance.model.entrance.blockvalidator.IBlockValidatorModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.system.SystemActions

class BlockValidatorModel : BlockValidatorModelBase(), IBlockValidatorModelBase {

    private val gateway by inject<ReduxToModelGateway<TOState>>()

    override fun youAreBlocked(reasonForUser: String) {
        gateway.dispatch(SystemActions.ShowTextMessage(reasonForUser))
    }

    override fun youWereKicked(reasonForUser: String, minutes: Int, hours: Int, days: Int) { }

}
