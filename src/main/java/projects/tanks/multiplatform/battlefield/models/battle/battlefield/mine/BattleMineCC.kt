/*
 * Groups the settings shared by the mines in a battle: sound, texture, multiframe texture and 3D
 * model resources, numeric timing, radius, force and distance values, and the list of BattleMine
 * records. Like BattleMine, it is a mutable holder with an empty constructor and a constructor
 * that assigns every field. Its toString renders each field, including every mine through that
 * mine's own toString.
 */
package projects.tanks.multiplatform.battlefield.models.battle.battlefield.mine

import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.resources.types.Tanks3DSResource

open class BattleMineCC  {
    public lateinit var activateSound : SoundResource
    /**
     * This is an Int, and the name gives milliseconds as its unit; it is 0 when the object is
     * built empty.
     */
    public var activateTimeMsec: Int = 0
    /**
     * The constructor stores the caller's list reference without copying it, so later changes to a
     * mutable list passed in also show here.
     */
    public lateinit var battleMines : List<BattleMine>
    public lateinit var blueMineTexture : TextureResource
    public lateinit var deactivateSound : SoundResource
    public lateinit var enemyMineTexture : TextureResource
    public lateinit var explosionMarkTexture : TextureResource
    public lateinit var explosionSound : SoundResource
    /**
     * This and nearVisibilityRadius keep their 0.0f defaults if the empty constructor is used and
     * nothing assigns them.
     */
    public var farVisibilityRadius: Float = 0.0f
    public lateinit var friendlyMineTexture : TextureResource
    public lateinit var idleExplosionTexture : MultiframeTextureResource
    public var impactForce: Float = 0.0f
    public lateinit var mainExplosionTexture : MultiframeTextureResource
    public var minDistanceFromBase: Float = 0.0f
    public lateinit var model3ds : Tanks3DSResource
    public var nearVisibilityRadius: Float = 0.0f
    public var radius: Float = 0.0f
    public lateinit var redMineTexture : TextureResource

    /**
     * This leaves every lateinit resource and the mine list unset, and each must be assigned
     * before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    public constructor()

    /**
     * Arguments come in the same alphabetical order as the fields. Several share the types
     * TextureResource, SoundResource or Float, so a swapped position still compiles; named
     * arguments avoid that.
     */
    public constructor(activateSound: SoundResource, activateTimeMsec: Int, battleMines: List<BattleMine>, blueMineTexture: TextureResource, deactivateSound: SoundResource, enemyMineTexture: TextureResource, explosionMarkTexture: TextureResource, explosionSound: SoundResource, farVisibilityRadius: Float, friendlyMineTexture: TextureResource, idleExplosionTexture: MultiframeTextureResource, impactForce: Float, mainExplosionTexture: MultiframeTextureResource, minDistanceFromBase: Float, model3ds: Tanks3DSResource, nearVisibilityRadius: Float, radius: Float, redMineTexture: TextureResource) {
        this.activateSound = activateSound
        this.activateTimeMsec = activateTimeMsec
        this.battleMines = battleMines
        this.blueMineTexture = blueMineTexture
        this.deactivateSound = deactivateSound
        this.enemyMineTexture = enemyMineTexture
        this.explosionMarkTexture = explosionMarkTexture
        this.explosionSound = explosionSound
        this.farVisibilityRadius = farVisibilityRadius
        this.friendlyMineTexture = friendlyMineTexture
        this.idleExplosionTexture = idleExplosionTexture
        this.impactForce = impactForce
        this.mainExplosionTexture = mainExplosionTexture
        this.minDistanceFromBase = minDistanceFromBase
        this.model3ds = model3ds
        this.nearVisibilityRadius = nearVisibilityRadius
        this.radius = radius
        this.redMineTexture = redMineTexture
    }

    /**
     * Builds the text by repeated concatenation. The battleMines list prints through
     * List.toString, which calls BattleMine.toString on each element, so a mine with an unset
     * position also makes this throw.
     */
    public override fun toString(): String {
        var res = "BattleMineCC [" + "activateSound = ${activateSound} "
        res += "activateTimeMsec = ${activateTimeMsec} "
        res += "battleMines = ${battleMines} "
        res += "blueMineTexture = ${blueMineTexture} "
        res += "deactivateSound = ${deactivateSound} "
        res += "enemyMineTexture = ${enemyMineTexture} "
        res += "explosionMarkTexture = ${explosionMarkTexture} "
        res += "explosionSound = ${explosionSound} "
        res += "farVisibilityRadius = ${farVisibilityRadius} "
        res += "friendlyMineTexture = ${friendlyMineTexture} "
        res += "idleExplosionTexture = ${idleExplosionTexture} "
        res += "impactForce = ${impactForce} "
        res += "mainExplosionTexture = ${mainExplosionTexture} "
        res += "minDistanceFromBase = ${minDistanceFromBase} "
        res += "model3ds = ${model3ds} "
        res += "nearVisibilityRadius = ${nearVisibilityRadius} "
        res += "radius = ${radius} "
        res += "redMineTexture = ${redMineTexture} "
        return res + ("]")
    }
}
