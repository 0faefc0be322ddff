/*
 * Pairs the pro abonement rank discount base class with its interface; the empty body means all
 * behaviour is inherited.
 */
package tanks.client.html5.lobby.models.g2

import projects.tanks.multiplatform.garage.models.item.discount.proabonement.IProAbonementRankDiscountModelBase
import projects.tanks.multiplatform.garage.models.item.discount.proabonement.ProAbonementRankDiscountModelBase

class ProAbonementRankDiscountModel : ProAbonementRankDiscountModelBase(), IProAbonementRankDiscountModelBase
