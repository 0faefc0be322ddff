/*
 * Holds the splash settings that arrive as a splash model's constructor data, decoded by the codec
 * SplashModelBase registers; all four fields default to zero.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.splash

class SplashCC(

    var impactForce: Float = 0F,
    var minSplashDamagePercent: Float = 0F,
    var radiusOfMaxSplashDamage: Float = 0F,
    var splashDamageRadius: Float = 0F

 
) {
    /**
     * Produces, for example, "SplashCC [impactForce = 1.0 minSplashDamagePercent = 0.0
     * radiusOfMaxSplashDamage = 0.0 splashDamageRadius = 0.0 ]", with each value followed by a
     * space.
     */
    override fun toString(): String {
        var result = "SplashCC [";
        result += "impactForce = "+ impactForce +" ";
        result += "minSplashDamagePercent = "+ minSplashDamagePercent +" ";
        result += "radiusOfMaxSplashDamage = "+ radiusOfMaxSplashDamage +" ";
        result += "splashDamageRadius = "+ splashDamageRadius +" ";

        return result + "]";
    }
}
