/*
 * Holds the registration model's constructor data: a background image, an email flag and two
 * password length limits, with a readable toString.
 */
package projects.tanks.multiplatform.entrance.model.entrance.registration

import alternativa.resources.types.ImageResource

public class RegistrationModelCC() {
    
    /**
     * This property is lateinit, so after the no-argument constructor it must be set before
     * toString reads it, or Kotlin throws UninitializedPropertyAccessException.
     */
    public lateinit var bgResource: ImageResource
    
    public var enableRequiredEmail: Boolean = false
    
    public var maxPasswordLength: Int = 0
    
    public var minPasswordLength: Int = 0
    
    constructor(bgResource: ImageResource, enableRequiredEmail: Boolean, maxPasswordLength: Int, minPasswordLength: Int) : this() {
        this.bgResource = bgResource
        this.enableRequiredEmail = enableRequiredEmail
        this.maxPasswordLength = maxPasswordLength
        this.minPasswordLength = minPasswordLength
    }
    
    /**
     * For example, true, 20 and 6 give "RegistrationModelCC [bgResource = <image>
     * enableRequiredEmail = true maxPasswordLength = 20 minPasswordLength = 6 ]".
     */
    public override fun toString(): String {
        var string: String = ""
        string += "RegistrationModelCC [" + "bgResource = " + bgResource + " "
        string += "enableRequiredEmail = " + enableRequiredEmail + " "
        string += "maxPasswordLength = " + maxPasswordLength + " "
        string += "minPasswordLength = " + minPasswordLength + " "
        string += "]"
        return string
    }
}
