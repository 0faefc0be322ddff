/*
 * Binds the price-range payment base model and its interface into the client, with no members of
 * its own.
 */
package tanks.client.html5.lobby.models.payment

import projects.tanks.multiplatform.panel.model.payment.modes.pricerange.IPriceRangeModelBase
import projects.tanks.multiplatform.panel.model.payment.modes.pricerange.PriceRangeModelBase

class PriceRangeModel : PriceRangeModelBase(), IPriceRangeModelBase
