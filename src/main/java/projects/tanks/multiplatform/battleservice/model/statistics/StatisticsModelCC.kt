/*
 * Holds the battle statistics state whose codec StatisticsModelBase registers as its model
 * constructor codec. Fields are either set one by one after the no-arg constructor or all at once
 * by the secondary constructor, and toString prints every field.
 */
package projects.tanks.multiplatform.battleservice.model.statistics

import projects.tanks.multiplatform.battleservice.model.createparams.BattleLimits

/**
 * With the no-arg constructor, limits, mapName, modeName and suspiciousUserIds stay unset until
 * assigned, and reading any of them first throws UninitializedPropertyAccessException.
 */
class StatisticsModelCC() {
    /**
     * Only battleName and equipmentConstraintsMode accept null.
     */
    var battleName : String? = null
    
    var equipmentConstraintsMode : String? = null
    
    var fund : Int = 0
    
    lateinit var limits : BattleLimits
    
    lateinit var mapName : String
    
    var matchBattle : Boolean = false
    
    var maxPeopleCount : Int = 0
    
    lateinit var modeName : String
    
    var parkourMode : Boolean = false
    
    var running : Boolean = false
    
    var spectator : Boolean = false
    
    lateinit var suspiciousUserIds : List<Long>
    
    var timeLeft : Int = 0
    
    var valuableRound : Boolean = false
    
    constructor(battleName : String?, equipmentConstraintsMode : String?, fund : Int,
                limits : BattleLimits,
                mapName : String, matchBattle : Boolean,
                maxPeopleCount : Int, modeName : String,
                parkourMode : Boolean,
                running : Boolean, spectator : Boolean,
                suspiciousUserIds : List<Long>, timeLeft : Int,
                valuableRound : Boolean) : this() {
        this.battleName = battleName
        this.equipmentConstraintsMode = equipmentConstraintsMode
        this.fund = fund
        this.limits = limits
        this.mapName = mapName
        this.matchBattle = matchBattle
        this.maxPeopleCount = maxPeopleCount
        this.modeName = modeName
        this.parkourMode = parkourMode
        this.running = running
        this.spectator = spectator
        this.suspiciousUserIds = suspiciousUserIds
        this.timeLeft = timeLeft
        this.valuableRound = valuableRound
    }
    
    /**
     * This reads every field, including the lateinit ones, so it throws on an instance whose
     * lateinit fields are still unset. The output looks like "StatisticsModelCC [battleName = null
     * ... valuableRound = false ]", with a space before the closing bracket.
     */
    override fun toString(): String {
        var result = "StatisticsModelCC"
        result += " "
        result += "[battleName = $battleName"
        result += " "
        result += "equipmentConstraintsMode = $equipmentConstraintsMode"
        result += " "
        result += "fund = $fund"
        result += " "
        result += "limits = $limits"
        result += " "
        result += "mapName = $mapName"
        result += " "
        result += "matchBattle = $matchBattle"
        result += " "
        result += "maxPeopleCount = $maxPeopleCount"
        result += " "
        result += "modeName = $modeName"
        result += " "
        result += "parkourMode = $parkourMode"
        result += " "
        result += "running = $running"
        result += " "
        result += "spectator = $spectator"
        result += " "
        result += "suspiciousUserIds = $suspiciousUserIds"
        result += " "
        result += "timeLeft = $timeLeft"
        result += " "
        result += "valuableRound = $valuableRound"
        result += " "
        result += "]"
        return result
    }
}
