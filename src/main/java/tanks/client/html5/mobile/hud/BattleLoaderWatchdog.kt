/*
 * Restarts the app with a battle-loader error message if a battle space reports an error before
 * loading finishes. Space creation sets a loading flag and attaches an error handler, and
 * battleLoaded() clears the flag so later errors are ignored.
 */
package tanks.client.html5.mobile.hud

import alternativa.ServiceDelegate
import alternativa.client.registry.SpaceRegistryListener
import alternativa.client.type.ISpace

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.battlefield.hud.R

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.system.SystemActions

object BattleLoaderWatchdog : SpaceRegistryListener {

    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate(ReduxToModelGateway::class, null)

    /**
     * One flag shared by all battle spaces: creating any battle space sets it, and a single
     * battleLoaded() call disarms every attached handler.
     */
    private var battleLoading: Boolean = false

    override fun spaceCreated(space: ISpace) {
        if (isBattleSpace(space)) {
            battleLoading = true
            space.addOnErrorHandler {
                if (battleLoading) {
                    gateway.dispatch(SystemActions.RestartApplication(R.string.battle_loader_error_message))
                    space.close()
                }
            }
        }
    }

    // Battle spaces are identified by a negative id
    private fun isBattleSpace(it: ISpace) = it.id < 0

    fun battleLoaded() {
        battleLoading = false
    }

}
