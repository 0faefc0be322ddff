/*
 * Turns the Odnoklassniki URL-parameter enum into a single 32-bit integer on the wire and back.
 * Encoding writes the constant's ordinal, and decoding maps the integer back through a fixed table
 * of fifteen codes. Both sides agree only while that table follows the enum's declaration order.
 */
package _codec.projects.tanks.multiplatform.partners.impl.odnoklassniki

class CodecOdnoklassnikiUrlParams: alternativa.protocol.ICodec {
override fun decode(protocolBuffer: alternativa.protocol.ProtocolBuffer):kotlin.Any{
	val code = protocolBuffer.buffer.readInt()
	// Codes 0 to 14 map one-to-one onto constants; for example, reading 3 yields AUTH_SIG. Any
	// other value, including a negative one, throws.
	return when(code) {
		0->projects.tanks.multiplatform.partners.impl.odnoklassniki.OdnoklassnikiUrlParams.API_SERVER
		1->projects.tanks.multiplatform.partners.impl.odnoklassniki.OdnoklassnikiUrlParams.APICONNECTION
		2->projects.tanks.multiplatform.partners.impl.odnoklassniki.OdnoklassnikiUrlParams.APPLICATION_KEY
		3->projects.tanks.multiplatform.partners.impl.odnoklassniki.OdnoklassnikiUrlParams.AUTH_SIG
		4->projects.tanks.multiplatform.partners.impl.odnoklassniki.OdnoklassnikiUrlParams.AUTHORIZED
		5->projects.tanks.multiplatform.partners.impl.odnoklassniki.OdnoklassnikiUrlParams.CONTAINER
		6->projects.tanks.multiplatform.partners.impl.odnoklassniki.OdnoklassnikiUrlParams.CUSTOM_ARGS
		7->projects.tanks.multiplatform.partners.impl.odnoklassniki.OdnoklassnikiUrlParams.FIRST_START
		8->projects.tanks.multiplatform.partners.impl.odnoklassniki.OdnoklassnikiUrlParams.HEADER_WIDGET
		9->projects.tanks.multiplatform.partners.impl.odnoklassniki.OdnoklassnikiUrlParams.LOGGED_USER_ID
		10->projects.tanks.multiplatform.partners.impl.odnoklassniki.OdnoklassnikiUrlParams.REFERER
		11->projects.tanks.multiplatform.partners.impl.odnoklassniki.OdnoklassnikiUrlParams.REFPLACE
		12->projects.tanks.multiplatform.partners.impl.odnoklassniki.OdnoklassnikiUrlParams.SESSION_KEY
		13->projects.tanks.multiplatform.partners.impl.odnoklassniki.OdnoklassnikiUrlParams.SESSION_SECRET_KEY
		14->projects.tanks.multiplatform.partners.impl.odnoklassniki.OdnoklassnikiUrlParams.SIG
		else->throw Exception("Enum item not found for code $code")
	}

}

override fun encode(protocolBuffer: alternativa.protocol.ProtocolBuffer,value: kotlin.Any?) {
	if(value == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
	// The ordinal is written as it is, so reordering or inserting enum constants shifts the codes
	// unless the decode table is changed to match.
	val code = (value as projects.tanks.multiplatform.partners.impl.odnoklassniki.OdnoklassnikiUrlParams).ordinal
	return protocolBuffer.buffer.writeInt(code)
}

/**
 * No nested codecs are used, so there is nothing to set up.
 */
override fun init(protocol: alternativa.protocol.IProtocol) {}
}
