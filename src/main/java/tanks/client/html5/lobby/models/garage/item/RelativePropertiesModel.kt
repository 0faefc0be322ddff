/*
 * Binds the relative-properties model base to its interface and adds no members of its own.
 */
package tanks.client.html5.lobby.models.garage.item

import projects.tanks.multiplatform.garage.models.item.relativeproperties.IRelativePropertiesModelBase
import projects.tanks.multiplatform.garage.models.item.relativeproperties.RelativePropertiesModelBase

class RelativePropertiesModel : RelativePropertiesModelBase(), IRelativePropertiesModelBase
