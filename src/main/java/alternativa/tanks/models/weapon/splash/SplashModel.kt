/*
 * On object load, converts the server's splash init parameters to client scale and stores them as
 * SplashParams. The splashParams property reads back that stored object, so it is usable only
 * after objectLoaded has stored it.
 */
package alternativa.tanks.models.weapon.splash

import alternativa.client.model.ObjectLoadListener
import alternativa.tanks.battle.toClientScale
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.splash.ISplashModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.splash.SplashModelBase

class SplashModel : SplashModelBase(), ISplashModelBase, ObjectLoadListener, Splash {

    override fun objectLoaded() {
        // With no initParam, objectLoaded returns before putData, so no SplashParams is stored and
        // reading splashParams throws.
        val splashParams = initParam?.run {
            // Argument order is the max-damage radius, then the outer splash radius, both scaled
            // to client units; the minimum percent stays unscaled and impact force is multiplied
            // by a constant.
            SplashParams(
                radiusOfMaxSplashDamage.toClientScale(),
                splashDamageRadius.toClientScale(),
                minSplashDamagePercent,
                impactForce * 5e6f
            )
        } ?: return
        putData(SplashParams::class, splashParams)
    }

    override val splashParams: SplashParams
        get() = getMandatoryData(SplashParams::class)

}
