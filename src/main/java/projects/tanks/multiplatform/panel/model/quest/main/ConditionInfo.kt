/*
 * Describes one quest condition: its ConditionType, an optional BattleMode restriction, the
 * context items it concerns, a required quantity and two flags. It can be built empty and filled
 * field by field, or filled all at once through the second constructor.
 */
package projects.tanks.multiplatform.panel.model.quest.main

import projects.tanks.multiplatform.battleservice.BattleMode

class ConditionInfo {

    /**
     * type and contextItemsInfo are lateinit, so reading either after the no-argument constructor,
     * before it is assigned, throws.
     */
    lateinit var type: ConditionType
    var allContextItemsRequired: Boolean = false
    /**
     * Null is allowed here and is printed as "null" by toString.
     */
    var battleMode: BattleMode? = null
    lateinit var contextItemsInfo: List<ContextItemInfo>
    var quantity: Int = 0
    var skipForShowProgress: Boolean = false

    constructor()

    /**
     * The parameters run in alphabetical order, not in the order the fields are declared, so
     * positional calls must follow this list.
     */
    constructor(
        allContextItemsRequired: Boolean,
        battleMode: BattleMode?,
        contextItemsInfo: List<ContextItemInfo>,
        quantity: Int,
        skipForShowProgress: Boolean,
        type: ConditionType
    ) {
        this.allContextItemsRequired = allContextItemsRequired
        this.battleMode = battleMode
        this.contextItemsInfo = contextItemsInfo
        this.quantity = quantity
        this.skipForShowProgress = skipForShowProgress
        this.type = type
    }

    /**
     * All six fields are printed, in constructor parameter order.
     */
    override fun toString(): String {
        var __res__ = "ConditionInfo ["
        __res__ += "allContextItemsRequired = " + allContextItemsRequired + " "
        __res__ += "battleMode = " + battleMode + " "
        __res__ += "contextItemsInfo = " + contextItemsInfo + " "
        __res__ += "quantity = " + quantity + " "
        __res__ += "skipForShowProgress = " + skipForShowProgress + " "
        __res__ += "type = " + type + " "
        return __res__ + "]"
    }
}
