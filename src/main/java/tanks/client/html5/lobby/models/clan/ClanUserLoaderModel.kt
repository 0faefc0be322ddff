/*
 * Keeps the lobby Redux gateway as a public constructor property. Its single callback, showWindow,
 * has an empty body and sends nothing through it.
 */
package tanks.client.html5.lobby.models.clan

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.clans.user.ClanUserLoaderModelBase
import projects.tanks.multiplatform.clans.user.IClanUserLoaderModelBase

import tanks.client.html5.lobby.redux.TOState

class ClanUserLoaderModel(val gateway: ReduxToModelGateway<TOState>) : ClanUserLoaderModelBase(), IClanUserLoaderModelBase {
    override fun showWindow() {
    }
}
