/*
 * A garage item model whose empty body leaves all behavior to BuyableModelBase.
 */
package tanks.client.html5.lobby.models.garage

import projects.tanks.multiplatform.garage.models.item.buyable.BuyableModelBase
import projects.tanks.multiplatform.garage.models.item.buyable.IBuyableModelBase

class BuyableModel: BuyableModelBase(), IBuyableModelBase {



}
