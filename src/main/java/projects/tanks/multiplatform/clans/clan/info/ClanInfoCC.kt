/*
 * Holds a clan's constructor data as mutable properties. They are filled either by the
 * all-argument constructor, or one by one after the empty constructor. ClanInfoModelBase registers
 * the codec for this type, and toString prints every property.
 */
package projects.tanks.multiplatform.clans.clan.info

class ClanInfoCC() {

  var blocked: Boolean = false

  var createTime: Long = 0L

  var creatorId: Long = 0L

  var description: String? = null

  var flagId: Long = 0L

  var incomingRequestEnabled: Boolean = false

  var maxCharactersDescription: Int = 0

  var maxMembers: Int = 0

  var minRankForAddClan: Int = 0

  /**
   * name, tag and users are lateinit, so reading one before it is assigned throws
   * UninitializedPropertyAccessException. The all-argument constructor sets all three.
   */
  lateinit var name: String

  var reasonForBlocking: String? = null

  var self: Boolean = false

  lateinit var tag: String

  var timeBlocking: Long = 0L

  lateinit var users: List<Long>
  /**
   * Calls the empty constructor first, so the defaults above are applied, then overwrites every
   * property with the given argument.
   */
  constructor(
    blocked: Boolean,
    createTime: Long,
    creatorId: Long,
    description: String?,
    flagId: Long,
    incomingRequestEnabled: Boolean,
    maxCharactersDescription: Int,
    maxMembers: Int,
    minRankForAddClan: Int,
    name: String,
    reasonForBlocking: String?,
    self: Boolean,
    tag: String,
    timeBlocking: Long,
    users: List<Long>
  ) : this () {
    this.blocked = blocked
    this.createTime = createTime
    this.creatorId = creatorId
    this.description = description
    this.flagId = flagId
    this.incomingRequestEnabled = incomingRequestEnabled
    this.maxCharactersDescription = maxCharactersDescription
    this.maxMembers = maxMembers
    this.minRankForAddClan = minRankForAddClan
    this.name = name
    this.reasonForBlocking = reasonForBlocking
    this.self = self
    this.tag = tag
    this.timeBlocking = timeBlocking
    this.users = users
  }

  /**
   * Reads name, tag and users, so it throws on an object made with the empty constructor whose
   * lateinit properties are not yet set. Null description or reasonForBlocking print as null.
   * Every field is followed by a space, so the result ends like "users = [1, 2] ]".
   */
  override fun toString(): String {
    var res: String = ""
    res += "ClanInfoCC [" 
    res += "blocked = " + blocked + " " 
    res += "createTime = " + createTime + " " 
    res += "creatorId = " + creatorId + " " 
    res += "description = " + description + " " 
    res += "flagId = " + flagId + " " 
    res += "incomingRequestEnabled = " + incomingRequestEnabled + " " 
    res += "maxCharactersDescription = " + maxCharactersDescription + " " 
    res += "maxMembers = " + maxMembers + " " 
    res += "minRankForAddClan = " + minRankForAddClan + " " 
    res += "name = " + name + " " 
    res += "reasonForBlocking = " + reasonForBlocking + " " 
    res += "self = " + self + " " 
    res += "tag = " + tag + " " 
    res += "timeBlocking = " + timeBlocking + " " 
    res += "users = " + users + " " 
    res += "]" 
    return res
  }

}
