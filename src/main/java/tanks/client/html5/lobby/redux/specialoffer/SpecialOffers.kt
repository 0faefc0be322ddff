/*
 * Redux slice holding the current special offer, if any, and a loaded flag.
 */
package tanks.client.html5.lobby.redux.specialoffer

data class SpecialOffers(val specialOffer: SpecialOffer? = null, val isSpecialOffersLoaded: Boolean = false)
