/*
 * Carries the terminal payment mode's data: a list of terminals, a text and a calculator flag.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.terminal

public class TerminalPaymentCC() {
  /**
   * With the no-argument constructor, terminals and text stay unset until assigned, and toString
   * throws until they are; withCalculator starts as false.
   */
  public lateinit var terminals: List<TerminalInstance>

  public lateinit var text: String

  public var withCalculator: Boolean = false

  public constructor(
    terminals: List<TerminalInstance>,
    text: String,
    withCalculator: Boolean
  ) : this() {
    this.terminals = terminals
    this.text = text
    this.withCalculator = withCalculator
  }

  public override fun toString(): String {
    var res: String = "TerminalPaymentCC ["

    res += "terminals = "
    res += terminals
    res += " "

    res += "text = "
    res += text
    res += " "

    res += "withCalculator = "
    res += withCalculator
    res += " "

    res += "]"

    return res    
  }

}
