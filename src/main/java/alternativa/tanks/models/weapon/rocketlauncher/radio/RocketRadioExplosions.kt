package alternativa.tanks.models.weapon.rocketlauncher.radio

/**
 * Marks a striker weapon object whose rockets the server blows up by radio
 * (RocketLauncherRadioExplosionModel).
 */
interface RocketRadioExplosions
