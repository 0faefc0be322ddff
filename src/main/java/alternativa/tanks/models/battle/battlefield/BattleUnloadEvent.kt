/*
 * Declares an open class with no members, which other classes can extend.
 */
package alternativa.tanks.models.battle.battlefield

open class BattleUnloadEvent
