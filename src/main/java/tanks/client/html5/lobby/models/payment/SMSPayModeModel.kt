/*
 * Implements the SMS pay mode base model for the client. The callbacks that receive SMS number and
 * operator lists have empty bodies, so the lists are not stored or forwarded here.
 */
package tanks.client.html5.lobby.models.payment

import projects.tanks.multiplatform.panel.model.payment.modes.sms.ISMSPayModeModelBase
import projects.tanks.multiplatform.panel.model.payment.modes.sms.SMSPayModeModelBase
import projects.tanks.multiplatform.panel.model.payment.modes.sms.types.SMSNumber
import projects.tanks.multiplatform.panel.model.payment.modes.sms.types.SMSOperator

class SMSPayModeModel : SMSPayModeModelBase(), ISMSPayModeModelBase {
    override fun setNumbers(smsNumbers: List<SMSNumber>) {
    }

    override fun setOperators(operators: List<SMSOperator>) {
    }
}
