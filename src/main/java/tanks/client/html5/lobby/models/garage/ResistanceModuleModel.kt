/*
 * Empty subclass of ResistanceModuleModelBase that also declares its interface; it defines no
 * members or state.
 */
package tanks.client.html5.lobby.models.garage

import projects.tanks.multiplatform.garage.models.item.resistance.IResistanceModuleModelBase
import projects.tanks.multiplatform.garage.models.item.resistance.ResistanceModuleModelBase

class ResistanceModuleModel : ResistanceModuleModelBase(), IResistanceModuleModelBase { }
