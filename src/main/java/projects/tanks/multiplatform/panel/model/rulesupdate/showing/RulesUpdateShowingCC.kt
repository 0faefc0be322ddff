/*
 * Holds the rules-update settings as plain mutable fields, set by the full constructor or one by
 * one after the empty one. RulesUpdateShowingModelBase registers its codec.
 */
package projects.tanks.multiplatform.panel.model.rulesupdate.showing

class RulesUpdateShowingCC {

  var bottomText: String? = null

  var showAcceptRulesAlert: Boolean = false

  var topText: String? = null

  constructor() {}

  constructor(bottomText: String?, showAcceptRulesAlert: Boolean, topText: String?) {
    this.bottomText = bottomText
    this.showAcceptRulesAlert = showAcceptRulesAlert
    this.topText = topText
  }

  /**
   * Every field is followed by a space, so a default instance prints RulesUpdateShowingCC
   * [bottomText = null showAcceptRulesAlert = false topText = null ].
   */
  override fun toString(): String {
    var result = "RulesUpdateShowingCC ["
    result += "bottomText = " + bottomText + " "
    result += "showAcceptRulesAlert = " + showAcceptRulesAlert + " "
    result += "topText = " + topText + " "
    result += "]"
    return result
  }

}
