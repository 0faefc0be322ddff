/*
 * Adds nothing to PremiumInDepotModelBase beyond implementing its interface, so all behaviour
 * comes from the base.
 */
package tanks.client.html5.lobby.models.garage

import projects.tanks.multiplatform.garage.models.premium.IPremiumInDepotModelBase
import projects.tanks.multiplatform.garage.models.premium.PremiumInDepotModelBase

class PremiumInDepotModel : PremiumInDepotModelBase(), IPremiumInDepotModelBase { }
