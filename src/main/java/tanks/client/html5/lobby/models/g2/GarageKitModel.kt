/*
 * Joins the garage kit base class with its interface, declaring no members of its own.
 */
package tanks.client.html5.lobby.models.g2

import projects.tanks.multiplatform.garage.models.item.kit.GarageKitModelBase
import projects.tanks.multiplatform.garage.models.item.kit.IGarageKitModelBase

class GarageKitModel : GarageKitModelBase(), IGarageKitModelBase
