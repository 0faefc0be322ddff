/*
 * Binds the Steam payment base model and its interface into the client, with no members of its
 * own.
 */
package tanks.client.html5.lobby.models.payment

import projects.tanks.multiplatform.partners.impl.steam.ISteamPaymentModelBase
import projects.tanks.multiplatform.partners.impl.steam.SteamPaymentModelBase

class SteamPaymentModel : SteamPaymentModelBase(), ISteamPaymentModelBase
