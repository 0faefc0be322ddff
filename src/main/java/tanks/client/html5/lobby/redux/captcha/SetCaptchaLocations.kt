/*
 * Action whose list replaces the whole enabled set; repeated entries collapse into one.
 */
package tanks.client.html5.lobby.redux.captcha

import com.minofen.redux.Action
import projects.tanks.multiplatform.commons.models.captcha.CaptchaLocation

data class SetCaptchaLocations(val captchaLocations: List<CaptchaLocation>): Action
