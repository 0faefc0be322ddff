/*
 * Holds the enabled captcha locations, empty by default until the reducer fills it.
 */
package tanks.client.html5.lobby.redux.captcha

import projects.tanks.multiplatform.commons.models.captcha.CaptchaLocation

data class CaptchaState (
    val enableCaptchaLocations: Set<CaptchaLocation> = setOf()
)
