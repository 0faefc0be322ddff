package tanks.client.html5.lobby.models.captcha

import projects.tanks.multiplatform.commons.models.captcha.CaptchaLocation

/**
 * Asks the server for a new captcha for a form.
 */
interface ICaptcha {
    fun getNewCaptcha(location: CaptchaLocation)
}
