/*
 * A battle-select model with an empty body: BuyProAbonementModelBase and IBuyProAbonementModelBase
 * supply everything it does.
 */
package tanks.client.html5.lobby.models.garage

import projects.tanks.multiplatform.battleselect.model.buyabonement.BuyProAbonementModelBase
import projects.tanks.multiplatform.battleselect.model.buyabonement.IBuyProAbonementModelBase

class BuyProAbonementModel: BuyProAbonementModelBase(), IBuyProAbonementModelBase {



}
