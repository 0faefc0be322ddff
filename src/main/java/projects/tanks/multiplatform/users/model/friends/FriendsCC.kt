/*
 * Holds the limits for accepted and incoming friends plus a local flag, and prints them in
 * bracketed "key = value" form.
 */
package projects.tanks.multiplatform.users.model.friends

open class FriendsCC {
  var acceptedLimit: Int = 0

  var incomingLimit: Int = 0

  var local: Boolean = false

  constructor() {
  }

  /**
   * Stores the arguments as given; no range check is made on the limits.
   */
  constructor(acceptedLimit: Int, incomingLimit: Int, local: Boolean) {
    this.acceptedLimit = acceptedLimit
    this.incomingLimit = incomingLimit
    this.local = local
  }

  override fun toString(): String {
    var _StringBuilder_: String = "FriendsCC [" ?: ""
    _StringBuilder_ += "acceptedLimit = " + acceptedLimit + " "
    _StringBuilder_ += "incomingLimit = " + incomingLimit + " "
    _StringBuilder_ += "local = " + local + " "
    _StringBuilder_ += "]"
    return _StringBuilder_ ?: ""
  }
}
