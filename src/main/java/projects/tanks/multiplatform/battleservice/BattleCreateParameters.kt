/*
 * Holds the settings for creating a battle as a mutable set of properties, with no checks of its
 * own. It can be filled field by field after the no-argument constructor, or all at once through
 * the full constructor. The full constructor's parameters run in alphabetical order, and toString
 * lists the fields in the same order. Four fields are lateinit and have no default, so they must
 * be assigned before anything reads them, including toString. The class is open, so subclasses may
 * extend it.
 */
package projects.tanks.multiplatform.battleservice

import alternativa.types.zeroInt64
import projects.tanks.multiplatform.battleservice.model.createparams.BattleLimits
import projects.tanks.multiplatform.battleservice.model.map.params.MapTheme

open class BattleCreateParameters {
    var mapId: Long = zeroInt64
    /**
     * Reading theme, battleMode, limits or rankRange before they are assigned throws
     * UninitializedPropertyAccessException; the full constructor sets all four, and the
     * no-argument one sets none.
     */
    lateinit var theme: MapTheme
    lateinit var battleMode: BattleMode
    lateinit var limits: BattleLimits
    lateinit var rankRange: Range
    var friendlyFire: Boolean = false
    /**
     * A null name is allowed, and toString prints it as the text null.
     */
    var name: String? = null
    /**
     * Being a Byte, only -128 to 127 fits, and the class itself rejects no value, including zero
     * or negatives.
     */
    var maxPeopleCount: Byte = 0
    var reArmorEnabled: Boolean = false
    var withoutBonuses: Boolean = false
    var withoutSupplies: Boolean = false
    var goldBoxesEnabled: Boolean = false
    var withoutUpgrades: Boolean = false
    var privateBattle: Boolean = false
    var withoutDevices: Boolean = false
    var autoBalance: Boolean = false
    var withoutDrones: Boolean = false
    var dependentCooldownEnabled: Boolean = false
    /**
     * A free-form nullable String whose content nothing here checks.
     */
    var equipmentConstraintsMode: String? = null
    var ultimatesEnabled: Boolean = false
    var uniqueUsersBattle: Boolean = false
    var parkourMode: Boolean = false
    var proBattle: Boolean = false
    var clanBattle: Boolean = false

    /**
     * Leaves every field at its default and the four lateinit fields unset.
     */
    constructor() {}
    /**
     * Copies each argument into the property of the same name; no assignment depends on another,
     * so their order does not matter.
     */
    constructor(
        autoBalance: Boolean,
        battleMode: BattleMode,
        clanBattle: Boolean,
        dependentCooldownEnabled: Boolean,
        equipmentConstraintsMode: String?,
        friendlyFire: Boolean,
        goldBoxesEnabled: Boolean,
        limits: BattleLimits,
        mapId: Long,
        maxPeopleCount: Byte,
        name: String?,
        parkourMode: Boolean,
        privateBattle: Boolean,
        proBattle: Boolean,
        rankRange: Range,
        reArmorEnabled: Boolean,
        theme: MapTheme,
        ultimatesEnabled: Boolean,
        uniqueUsersBattle: Boolean,
        withoutBonuses: Boolean,
        withoutDevices: Boolean,
        withoutDrones: Boolean,
        withoutSupplies: Boolean,
        withoutUpgrades: Boolean
    ) {
        this.autoBalance = autoBalance
        this.battleMode = battleMode
        this.clanBattle = clanBattle
        this.dependentCooldownEnabled = dependentCooldownEnabled
        this.equipmentConstraintsMode = equipmentConstraintsMode
        this.friendlyFire = friendlyFire
        this.goldBoxesEnabled = goldBoxesEnabled
        this.limits = limits
        this.mapId = mapId
        this.maxPeopleCount = maxPeopleCount
        this.name = name
        this.parkourMode = parkourMode
        this.privateBattle = privateBattle
        this.proBattle = proBattle
        this.rankRange = rankRange
        this.reArmorEnabled = reArmorEnabled
        this.theme = theme
        this.ultimatesEnabled = ultimatesEnabled
        this.uniqueUsersBattle = uniqueUsersBattle
        this.withoutBonuses = withoutBonuses
        this.withoutDevices = withoutDevices
        this.withoutDrones = withoutDrones
        this.withoutSupplies = withoutSupplies
        this.withoutUpgrades = withoutUpgrades
    }

    /**
     * Appends one "name = value " pair per field, so every pair, the last included, ends with a
     * space before the closing bracket. With battleMode set to DM, the text starts
     * "BattleCreateParameters [autoBalance = false battleMode = DM" and ends "withoutUpgrades =
     * false ]".
     */
    override fun toString(): String {
        var result = "BattleCreateParameters "
        result += "["
        result += "autoBalance = " + this.autoBalance + " "
        result += "battleMode = " + this.battleMode + " "
        result += "clanBattle = " + this.clanBattle + " "
        result += "dependentCooldownEnabled = " + this.dependentCooldownEnabled + " "
        result += "equipmentConstraintsMode = " + this.equipmentConstraintsMode + " "
        result += "friendlyFire = " + this.friendlyFire + " "
        result += "goldBoxesEnabled = " + this.goldBoxesEnabled + " "
        // String concatenation calls toString on limits and rankRange, so their form comes from
        // those types.
        result += "limits = " + this.limits + " "
        result += "mapId = " + this.mapId + " "
        result += "maxPeopleCount = " + this.maxPeopleCount + " "
        result += "name = " + this.name + " "
        result += "parkourMode = " + this.parkourMode + " "
        result += "privateBattle = " + this.privateBattle + " "
        result += "proBattle = " + this.proBattle + " "
        result += "rankRange = " + this.rankRange + " "
        result += "reArmorEnabled = " + this.reArmorEnabled + " "
        result += "theme = " + this.theme + " "
        result += "ultimatesEnabled = " + this.ultimatesEnabled + " "
        result += "uniqueUsersBattle = " + this.uniqueUsersBattle + " "
        result += "withoutBonuses = " + this.withoutBonuses + " "
        result += "withoutDevices = " + this.withoutDevices + " "
        result += "withoutDrones = " + this.withoutDrones + " "
        result += "withoutSupplies = " + this.withoutSupplies + " "
        result += "withoutUpgrades = " + this.withoutUpgrades + " "
        result += "]"
        return result
    }
}
