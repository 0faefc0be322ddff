/*
 * Callbacks a captcha model implements; CaptchaModelBase calls them with arguments decoded from
 * incoming server calls.
 */
package projects.tanks.multiplatform.commons.models.captcha

interface ICaptchaModelBase{
    fun captchaCorrect(state : CaptchaLocation)
    fun captchaFailed(state : CaptchaLocation, newCaptcha : List<Byte>)

    fun showCaptcha(state : CaptchaLocation, captcha : List<Byte> )
}
