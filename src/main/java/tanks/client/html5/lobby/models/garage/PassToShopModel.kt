/*
 * Empty class joining PassToShopModelBase with its interface; all behaviour is inherited.
 */
package tanks.client.html5.lobby.models.garage

import projects.tanks.multiplatform.garage.models.garage.passtoshop.IPassToShopModelBase
import projects.tanks.multiplatform.garage.models.garage.passtoshop.PassToShopModelBase

class PassToShopModel : PassToShopModelBase(), IPassToShopModelBase { }
