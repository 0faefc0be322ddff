/*
 * Holds one quest's data as mutable properties: its action, conditions, dependency ids, progress
 * per condition type, rewards, timing values and flags. An instance is either built empty through
 * the no-argument constructor and filled property by property, or built in one step through the
 * full constructor, which assigns every property. The seven lateinit properties have no default,
 * so reading any of them before it is assigned throws UninitializedPropertyAccessException, and
 * that includes calling toString.
 */
package projects.tanks.multiplatform.panel.model.quest.main

import alternativa.resources.types.AbstractImageResource
import projects.tanks.multiplatform.panel.model.donationalert.types.GoodsInfoData

open class MainQuestInfo {

  lateinit var action: MainQuestClientActionType

  /**
   * Declared as a read-only covariant list, so a List of any ConditionInfo subtype can be stored,
   * but nothing can be added through this property.
   */
  lateinit var conditions: List<out ConditionInfo>

  lateinit var depends: List<Long>

  lateinit var description: String

  lateinit var name: String

  /**
   * Progress is keyed by ConditionType, one Int per type, rather than by position in conditions.
   */
  lateinit var progress: Map<ConditionType, Int>

  lateinit var rewards: List<out GoodsInfoData>

  var actionParams: String? = null

  /**
   * Nullable but starts at 0L, so an instance built empty reports 0 here and null appears only
   * when null is assigned; the other nullable Long and Int properties follow the same rule.
   */
  var activateTime: Long? = 0L

  var active: Boolean = false

  var battlePass: Boolean = false

  var categoryId: Long = 0L

  var completed: Boolean = false

  var completedCount: Int? = 0

  var durationInMinutes: Int? = 0

  var eventPass: Boolean = false

  var extendedPeriodicalEndTime: Long? = 0L

  var extendedPeriodicalStartTime: Long? = 0L

  /**
   * Unlike the other nullable properties, icon does start as null.
   */
  var icon: AbstractImageResource? = null

  var id: Long = 0L

  var minRank: Int = 0

  var oneTime: Boolean = false

  var pinned: Boolean = false

  var premium: Boolean = false

  var rewardExpireTime: Long? = 0L

  var skipNewNotification: Boolean = false

  var sortedIndex: Int = 0

  var startTime: Long? = 0L

  var tutorial: Boolean = false

  /**
   * Leaves the lateinit properties unassigned, so the caller must set all seven before anything
   * reads them.
   */
  constructor()

  /**
   * Parameters come in alphabetical order, not declaration order, so positional calls must follow
   * this list. Each of the 29 properties is assigned from its parameter, and the lists and map are
   * stored as the references passed in.
   */
  constructor(action: MainQuestClientActionType, actionParams: String?, activateTime: Long?, active: Boolean, battlePass: Boolean, categoryId: Long, completed: Boolean, completedCount: Int?, conditions: List<out ConditionInfo>, depends: List<Long>, description: String, durationInMinutes: Int?, eventPass: Boolean, extendedPeriodicalEndTime: Long?, extendedPeriodicalStartTime: Long?, icon: AbstractImageResource?, id: Long, minRank: Int, name: String, oneTime: Boolean, pinned: Boolean, premium: Boolean, progress: Map<ConditionType, Int>, rewardExpireTime: Long?, rewards: List<out GoodsInfoData>, skipNewNotification: Boolean, sortedIndex: Int, startTime: Long?, tutorial: Boolean){
    this.action = action
    this.actionParams = actionParams
    this.activateTime = activateTime
    this.active = active
    this.battlePass = battlePass
    this.categoryId = categoryId
    this.completed = completed
    this.completedCount = completedCount
    this.conditions = conditions
    this.depends = depends
    this.description = description
    this.durationInMinutes = durationInMinutes
    this.eventPass = eventPass
    this.extendedPeriodicalEndTime = extendedPeriodicalEndTime
    this.extendedPeriodicalStartTime = extendedPeriodicalStartTime
    this.icon = icon
    this.id = id
    this.minRank = minRank
    this.name = name
    this.oneTime = oneTime
    this.pinned = pinned
    this.premium = premium
    this.progress = progress
    this.rewardExpireTime = rewardExpireTime
    this.rewards = rewards
    this.skipNewNotification = skipNewNotification
    this.sortedIndex = sortedIndex
    this.startTime = startTime
    this.tutorial = tutorial
  }

  /**
   * Builds the text by repeated concatenation, one "name = value " piece per property in
   * alphabetical order, each with a trailing space. Lists, the map and icon print through their
   * own toString, and null values print as "null".
   */
  override fun toString(): String {
    var result = "MainQuestInfo ["
    result += "action = ${action} "
    result += "actionParams = ${actionParams} "
    result += "activateTime = ${activateTime} "
    result += "active = ${active} "
    result += "battlePass = ${battlePass} "
    result += "categoryId = ${categoryId} "
    result += "completed = ${completed} "
    result += "completedCount = ${completedCount} "
    result += "conditions = ${conditions} "
    result += "depends = ${depends} "
    result += "description = ${description} "
    result += "durationInMinutes = ${durationInMinutes} "
    result += "eventPass = ${eventPass} "
    result += "extendedPeriodicalEndTime = ${extendedPeriodicalEndTime} "
    result += "extendedPeriodicalStartTime = ${extendedPeriodicalStartTime} "
    result += "icon = ${icon} "
    result += "id = ${id} "
    result += "minRank = ${minRank} "
    result += "name = ${name} "
    result += "oneTime = ${oneTime} "
    result += "pinned = ${pinned} "
    result += "premium = ${premium} "
    result += "progress = ${progress} "
    result += "rewardExpireTime = ${rewardExpireTime} "
    result += "rewards = ${rewards} "
    result += "skipNewNotification = ${skipNewNotification} "
    result += "sortedIndex = ${sortedIndex} "
    result += "startTime = ${startTime} "
    result += "tutorial = ${tutorial} "
    // Because every piece ends with a space, the result closes with "tutorial = false ]" for a
    // non-tutorial quest.
    return result + "]"
  }
}
