/*
 * Construction data for the captcha model: a list of CaptchaLocation values, decoded by the codec
 * that CaptchaModelBase registers.
 */
package projects.tanks.multiplatform.commons.models.captcha

class CaptchaCC{
    lateinit var stateWithCaptcha: List<CaptchaLocation>
    


    /**
     * Leaves stateWithCaptcha unset, so toString throws until it is assigned.
     */
    constructor() {}

    constructor(stateWithCaptcha: List<CaptchaLocation>) {
        this.stateWithCaptcha = stateWithCaptcha
    }
    override fun toString(): String {
        var res = "CaptchaCC ["
        res += "stateWithCaptcha = "  + stateWithCaptcha  +" "
        res += "]"
        return res
    }

}
