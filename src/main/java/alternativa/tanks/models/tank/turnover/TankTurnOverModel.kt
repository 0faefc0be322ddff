/*
 * Adds a turn-over component, and only to the player's own tank; remote tanks get nothing from
 * this model.
 */
package alternativa.tanks.models.tank.turnover

import alternativa.ServiceDelegate
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.tank.TankConfigProvider
import com.minofen.redux.Store
import projects.tanks.multiplatform.battlefield.models.user.turnover.ITankTurnOverModelBase
import projects.tanks.multiplatform.battlefield.models.user.turnover.TankTurnOverModelBase
import tanks.client.html5.lobby.redux.TOState

class TankTurnOverModel : TankTurnOverModelBase(), ITankTurnOverModelBase, TankConfigProvider {
    val store: Store<TOState> by ServiceDelegate()

    override fun collectTankConfig(configCollector: EntityConfigCollector, isLocal: Boolean) {
        if (isLocal) {
            configCollector.addConfig { tank ->
                tank.createComponent<TankTurnOverComponent> {
                    // The component gets a lambda rather than a value, so the rank comes from the
                    // store's current state each time it runs, not once at config time.
                    init { store.state.user.rank }
                }
            }
        }
    }
}
