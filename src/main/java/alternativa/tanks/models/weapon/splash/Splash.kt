package alternativa.tanks.models.weapon.splash

/**
 * Splash radii, damage falloff and impact force of a weapon object; SplashModel serves it.
 */
interface Splash {
    val splashParams: SplashParams
}
