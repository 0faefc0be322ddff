/*
 * Holds the battle settings for the battlefield model; BattlefieldModelBase registers this class's
 * codec as its constructor codec. The no-argument constructor leaves numbers at zero, flags at
 * false and the lateinit references unset, so every field must be assigned before it is read. The
 * full constructor sets all seventeen fields in one call, and toString lists them in
 * constructor-parameter order.
 */
package projects.tanks.multiplatform.battlefield.models.battle.battlefield

import alternativa.client.type.IGameObject
import alternativa.types.getZeroInt64
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.types.BattlefieldSounds
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity
import projects.tanks.multiplatform.battleservice.Range

class BattlefieldCC {
    var battleId: Long = getZeroInt64()
    
    var active: Boolean = false
    
    /**
     * Reading this field, map, mineExplosionLighting or range before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var battlefieldSounds: BattlefieldSounds
    
    var colorTransformMultiplier: Float = 0f
    
    var idleKickPeriodMsec: Int = 0
    
    lateinit var map: IGameObject
    
    lateinit var mineExplosionLighting: LightingSFXEntity
    
    var proBattle: Boolean = false
    
    lateinit var range: Range
    
    var reArmorEnabled: Boolean = false
    
    var respawnDuration: Int = 0
    
    var shadowMapCorrectionFactor: Float = 0f
    
    var showAddressLink: Boolean = false
    
    var spectator: Boolean = false
    
    var withoutBonuses: Boolean = false
    
    var withoutDrones: Boolean = false
    
    var withoutSupplies: Boolean = false
    
    constructor()
    /**
     * The parameters start with active and then battleId, which is not the field order above. The
     * last five parameters are all Boolean, so a positional call that swaps any of them still
     * compiles; named arguments avoid that.
     */
    constructor(
        active: Boolean,
        battleId: Long,
        battlefieldSounds: BattlefieldSounds,
        colorTransformMultiplier: Float,
        idleKickPeriodMsec: Int,
        map: IGameObject,
        mineExplosionLighting: LightingSFXEntity,
        proBattle: Boolean,
        range: Range,
        reArmorEnabled: Boolean,
        respawnDuration: Int,
        shadowMapCorrectionFactor: Float,
        showAddressLink: Boolean,
        spectator: Boolean,
        withoutBonuses: Boolean,
        withoutDrones: Boolean,
        withoutSupplies: Boolean
    ) {
        
        this.active = active
        this.battleId = battleId
        this.battlefieldSounds = battlefieldSounds
        this.colorTransformMultiplier = colorTransformMultiplier
        this.idleKickPeriodMsec = idleKickPeriodMsec
        this.map = map
        this.mineExplosionLighting = mineExplosionLighting
        this.proBattle = proBattle
        this.range = range
        this.reArmorEnabled = reArmorEnabled
        this.respawnDuration = respawnDuration
        this.shadowMapCorrectionFactor = shadowMapCorrectionFactor
        this.showAddressLink = showAddressLink
        this.spectator = spectator
        this.withoutBonuses = withoutBonuses
        this.withoutDrones = withoutDrones
        this.withoutSupplies = withoutSupplies
    }
    /**
     * Builds the text by repeated concatenation, with a space after each entry, e.g.
     * "BattlefieldCC [active = true battleId = 42 ... withoutSupplies = false ]". On an instance
     * made by the no-argument constructor it throws when it reaches battlefieldSounds, because
     * that lateinit field is still unset.
     */
    override fun toString() : String {
        var res = "BattlefieldCC ["
        res += "active = " + active + " "
        res += "battleId = " + battleId + " "
        res += "battlefieldSounds = " + battlefieldSounds + " "
        res += "colorTransformMultiplier = " + colorTransformMultiplier + " "
        res += "idleKickPeriodMsec = " + idleKickPeriodMsec + " "
        res += "map = " + map + " "
        res += "mineExplosionLighting = " + mineExplosionLighting + " "
        res += "proBattle = " + proBattle + " "
        res += "range = " + range + " "
        res += "reArmorEnabled = " + reArmorEnabled + " "
        res += "respawnDuration = " + respawnDuration + " "
        res += "shadowMapCorrectionFactor = " + shadowMapCorrectionFactor + " "
        res += "showAddressLink = " + showAddressLink + " "
        res += "spectator = " + spectator + " "
        res += "withoutBonuses = " + withoutBonuses + " "
        res += "withoutDrones = " + withoutDrones + " "
        res += "withoutSupplies = " + withoutSupplies + " "
        return res + "]"
    }
}
