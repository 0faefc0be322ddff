/*
 * Holds one payment terminal entry: an image resource and a URL. Both are lateinit, so calling
 * toString or reading either property before assignment throws
 * UninitializedPropertyAccessException.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.terminal

import alternativa.resources.types.ImageResource

public class TerminalInstance() {
  public lateinit var image: ImageResource

  public lateinit var url: String

  public constructor(image: ImageResource, url: String) : this() {
    this.image = image
    this.url = url
  }

  public override fun toString(): String {
    var res: String = "TerminalInstance ["

    res += "image = "
    res += image
    res += " "

    res += "url = "
    res += url
    res += " "

    res += "]"

    return res    
  }

}
