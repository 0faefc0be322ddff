/*
 * Action that makes the reducer add one location to the enabled set.
 */
package tanks.client.html5.lobby.redux.captcha

import com.minofen.redux.Action
import projects.tanks.multiplatform.commons.models.captcha.CaptchaLocation

data class CaptchaUpdated(val location: CaptchaLocation) : Action
