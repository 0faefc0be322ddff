/*
 * Callbacks through which decoded server lists of SMS numbers and operators reach the concrete SMS
 * payment model.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.sms

import projects.tanks.multiplatform.panel.model.payment.modes.sms.types.SMSNumber
import projects.tanks.multiplatform.panel.model.payment.modes.sms.types.SMSOperator

public interface ISMSPayModeModelBase {
  public fun setNumbers(smsNumbers: List<SMSNumber>): Unit
  public fun setOperators(operators: List<SMSOperator>): Unit
}
