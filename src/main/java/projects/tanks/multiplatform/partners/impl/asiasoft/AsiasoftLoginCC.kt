/*
 * Carries the constructor data of the Asiasoft login model: three icon images and a start URL. It
 * is filled either by the empty constructor and later assignment, or all at once by the
 * four-argument constructor.
 */
package projects.tanks.multiplatform.partners.impl.asiasoft

import alternativa.resources.types.ImageResource

class AsiasoftLoginCC {

	lateinit var facebookIcon: ImageResource

	lateinit var googleIcon: ImageResource

	lateinit var initialUrl: String

	lateinit var playIdIcon: ImageResource

	/**
	 * Fields stay unset here, so reading any of them first, including through toString, throws
	 * UninitializedPropertyAccessException.
	 */
	constructor()

	constructor(
		facebookIcon: ImageResource,
		googleIcon: ImageResource,
		initialUrl: String,
		playIdIcon: ImageResource
	) {
		this.facebookIcon = facebookIcon
		this.googleIcon = googleIcon
		this.initialUrl = initialUrl
		this.playIdIcon = playIdIcon
	}


	override fun toString(): String {
		val sb = StringBuilder("AsiasoftLoginCC [")


		sb.append("facebookIcon = ")
		sb.append(facebookIcon)
		sb.append(" googleIcon = ")
		sb.append(googleIcon)
		sb.append(" initialUrl = ")
		sb.append(initialUrl)
		sb.append(" playIdIcon = ")
		sb.append(playIdIcon)
		sb.append(" ]")
		return sb.toString()
	}
}
