package alternativa.tanks.battle.weapons.types.artillery.models.sfx

/**
 * The artillery object's effects; ArtillerySfxModel serves them.
 */
interface ArtillerySfx {
    val sfxData: ArtillerySfxData
}
