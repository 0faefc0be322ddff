/*
 * Holds a single emailRequired flag, false by default. toString renders it as EmailRequiredCC
 * [emailRequired = false ].
 */
package projects.tanks.multiplatform.panel.model.shop.emailrequired

open class EmailRequiredCC(
		var emailRequired : Boolean = false
	)
{
	override fun toString() : String
	{
		var result = "EmailRequiredCC ["
		result += "emailRequired = " + emailRequired + " "
		result += "]"

		return result
	}
}
