/*
 * Binds the available-skins item base model to its interface and keeps the Redux gateway given at
 * construction; it overrides no behaviour.
 */
package tanks.client.html5.lobby.models.garage.skins

import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.garage.skins.AvailableSkinsItemModelBase
import projects.tanks.multiplatform.garage.skins.IAvailableSkinsItemModelBase
import tanks.client.html5.lobby.redux.TOState

class AvailableSkinsItemModel(val gateway: ReduxToModelGateway<TOState>) : AvailableSkinsItemModelBase(), IAvailableSkinsItemModelBase
