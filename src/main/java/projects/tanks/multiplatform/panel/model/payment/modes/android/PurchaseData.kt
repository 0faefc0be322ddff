/*
 * Holds one purchase's currency, item id and token, all as strings. checkForConsumeTokens sends it
 * to the server.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.android

open class PurchaseData {

	constructor()

	constructor(
		currency: String,
		itemId: String,
		token: String
	) {
		this.currency = currency
		this.itemId = itemId
		this.token = token
	}

	/**
	 * These fields are lateinit. After the no-arg constructor, reading a field or calling toString
	 * before all three are set throws UninitializedPropertyAccessException.
	 */
	lateinit var currency: String

	lateinit var itemId: String

	lateinit var token: String

	override fun toString(): String {
		val result = java.lang.StringBuilder()
		result.append("PurchaseData").append(" [")
		result.append("currency").append(" = ").append(this.currency).append(" ")
		result.append("itemId").append(" = ").append(this.itemId).append(" ")
		result.append("token").append(" = ").append(this.token).append(" ")
		result.append("]")
		return result.toString()
	}
}
