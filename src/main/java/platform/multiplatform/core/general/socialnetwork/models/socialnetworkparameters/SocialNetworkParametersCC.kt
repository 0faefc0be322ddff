/*
 * Two boolean flags that make up the social network parameters model's constructor data, with a
 * readable toString.
 */
package platform.multiplatform.core.general.socialnetwork.models.socialnetworkparameters

class SocialNetworkParametersCC {
    var hasOwnPaymentSystem: Boolean = false
    var hasSocialFunction: Boolean = false


    /**
     * Both flags keep their default of false.
     */
    constructor(){
    }
    constructor(hasOwnPaymentSystem: Boolean, hasSocialFunction: Boolean){
        this.hasOwnPaymentSystem = hasOwnPaymentSystem
        this.hasSocialFunction = hasSocialFunction
    }
    /**
     * For example, flags true and false give: SocialNetworkParametersCC [hasOwnPaymentSystem =
     * true hasSocialFunction = false ].
     */
    override fun toString(): String{
        var obj = "SocialNetworkParametersCC"
        var res = "${obj} [hasOwnPaymentSystem = ${hasOwnPaymentSystem} "
        res += "hasSocialFunction = ${hasSocialFunction} "
        res += "]"
        return res
    }
}
