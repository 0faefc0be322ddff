/*
 * Declares callbacks for flag events (taken, dropped, returned, delivered, exiled, faced off) and
 * for switching a flag's on-screen state; implementers must supply every member except the two
 * flying-flag hooks.
 */
package alternativa.tanks.models.battle

import alternativa.math.Vector3
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.battle.flag.CommonFlag

interface FlagNotification {
    fun notifyFlagTaken(flag: CommonFlag, carrier: BattleEntity)

    fun notifyFlagDropped(flag: CommonFlag, formerCarrier: BattleEntity)

    /**
     * The tank is nullable, so implementers must handle a return with no tank.
     */
    fun notifyFlagReturned(flag: CommonFlag, tank: BattleEntity?)

    fun notifyFlagDelivered(flag: CommonFlag, deliverer: BattleEntity)
    
    fun notifyFlagExiled(flag: CommonFlag)
    
    fun notifyReadyToFaceOff()

    /**
     * Empty default body, so overriding this and the next hook is optional.
     */
    fun notifyFlagThrownFlying(flag:CommonFlag, formerCarrier: BattleEntity) {

    }

    fun notifyFlagDroppedFlying(flag:CommonFlag, formerCarrier: BattleEntity) {

    }

    fun guiShowFlagDropped(flag: CommonFlag)

    fun notifyFlagFacedOff(flag: CommonFlag, position: Vector3)

    fun guiShowFlagAtBase(flag: CommonFlag)

    fun guiShowFlagCarried(flag: CommonFlag)
}
