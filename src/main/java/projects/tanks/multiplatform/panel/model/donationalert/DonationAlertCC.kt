/*
 * Construction data for the donation alert model: two localized images and a message, read through
 * the codec that DonationAlertModelBase registers.
 */
package projects.tanks.multiplatform.panel.model.donationalert

import alternativa.resources.types.LocalizedImageResource

class DonationAlertCC {
	lateinit var imageWithEmail:LocalizedImageResource
	lateinit var imageWithoutEmail:LocalizedImageResource
	lateinit var message:String

	/**
	 * Leaves all three lateinit fields unset. Reading any of them, including through toString,
	 * throws UninitializedPropertyAccessException until they are assigned.
	 */
	constructor() {
	}

	constructor(
		imageWithEmail:LocalizedImageResource,
		imageWithoutEmail:LocalizedImageResource,
		message:String
	) {
		this.imageWithEmail = imageWithEmail
		this.imageWithoutEmail = imageWithoutEmail
		this.message = message
	}

	override fun toString(): String {
		var resultimageWithEmail = "DonationAlertCC [" + "imageWithEmail = " + imageWithEmail + " "
		resultimageWithEmail += "imageWithoutEmail = " + imageWithoutEmail + " "
		resultimageWithEmail += "message = " + message + " "
		return resultimageWithEmail + "]"
	}
}
