/*
 * Joins the equipment constraints naming base class and its interface into a concrete class that
 * adds no members of its own.
 */
package tanks.client.html5.lobby.models.lobby

import projects.tanks.multiplatform.tanksservices.model.formatbattle.EquipmentConstraintsNamingModelBase
import projects.tanks.multiplatform.tanksservices.model.formatbattle.IEquipmentConstraintsNamingModelBase

class EquipmentConstraintsNamingModel : EquipmentConstraintsNamingModelBase(), IEquipmentConstraintsNamingModelBase {
}
