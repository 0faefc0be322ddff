/*
 * Map info model that adds nothing to its base class or interface.
 */
package tanks.client.html5.lobby.models.battleselect

import projects.tanks.multiplatform.battleselect.model.map.IMapInfoModelBase
import projects.tanks.multiplatform.battleselect.model.map.MapInfoModelBase

class MapInfoModel : MapInfoModelBase(), IMapInfoModelBase
