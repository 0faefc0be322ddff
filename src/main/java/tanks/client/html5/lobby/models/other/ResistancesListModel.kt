/*
 * Declares the resistances list model for the client; all behaviour comes from the base class.
 */
package tanks.client.html5.lobby.models.other

import projects.tanks.multiplatform.panel.model.garage.resistance.IResistancesListModelBase
import projects.tanks.multiplatform.panel.model.garage.resistance.ResistancesListModelBase

class ResistancesListModel: ResistancesListModelBase(), IResistancesListModelBase
