/*
 * Binds the Android banner model to its base class and interface; AndroidSpecialOfferModel reads
 * this model's init parameters.
 */
package tanks.client.html5.lobby.models.payment

import projects.tanks.multiplatform.panel.model.shop.androidspecialoffer.AndroidBannerModelBase
import projects.tanks.multiplatform.panel.model.shop.androidspecialoffer.IAndroidBannerModelBase

class AndroidBannerModel : AndroidBannerModelBase(), IAndroidBannerModelBase {
}
