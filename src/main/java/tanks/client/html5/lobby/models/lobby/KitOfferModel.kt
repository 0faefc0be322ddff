/*
 * Concrete kit offer model whose single override, showOffer, receives the offer info; its body is
 * empty, so nothing is shown.
 */
package tanks.client.html5.lobby.models.lobby

import projects.tanks.multiplatform.panel.model.kitoffer.IKitOfferModelBase
import projects.tanks.multiplatform.panel.model.kitoffer.KitOfferInfo
import projects.tanks.multiplatform.panel.model.kitoffer.KitOfferModelBase

class KitOfferModel : KitOfferModelBase(), IKitOfferModelBase {
    override fun showOffer(info: KitOfferInfo) {
    }
}
