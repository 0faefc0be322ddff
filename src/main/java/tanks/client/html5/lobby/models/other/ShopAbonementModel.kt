/*
 * Declares the shop abonement model for the client; it inherits all behaviour from its base class.
 */
package tanks.client.html5.lobby.models.other

import projects.tanks.multiplatform.garage.models.shopabonement.IShopAbonementModelBase
import projects.tanks.multiplatform.garage.models.shopabonement.ShopAbonementModelBase

class ShopAbonementModel: ShopAbonementModelBase(), IShopAbonementModelBase
