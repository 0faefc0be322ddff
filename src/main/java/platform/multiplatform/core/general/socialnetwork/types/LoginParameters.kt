/*
 * Holds a map of string login parameters and prints it in toString; the no-argument constructor
 * leaves the map unassigned.
 */
package platform.multiplatform.core.general.socialnetwork.types

class LoginParameters {
  lateinit var parameters: kotlin.collections.Map<kotlin.String?, kotlin.String?>

  constructor() {
  }
  constructor(parameters: kotlin.collections.Map<kotlin.String?, kotlin.String?>) {
    this.parameters = parameters
  }

  /**
   * Throws if parameters was never assigned, because reading an uninitialized lateinit property
   * fails.
   */
  override fun toString(): kotlin.String {
    var res = "LoginParameters ["
    res += "parameters = " + parameters.toString() + " "
    res += "]"
    return res
  }
}
