package alternativa.tanks.models.weapon.rocketlauncher.sfx

/**
 * The striker weapon object's effects; RocketLauncherSfxModel serves it.
 */
interface RocketLauncherSfx {
    val sfxData: RocketLauncherSfxData
}
