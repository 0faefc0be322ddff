/*
 * Registers codecs for four shared platform types with the protocol service when start is called.
 * Each type gets one codec instance, registered twice: directly under the descriptor whose flag is
 * false, and wrapped in OptionalCodecDecorator under the descriptor whose flag is true. Enums use
 * EnumCodecInfo and the other types use TypeCodecInfo.
 */
package osgi

import _codec.platform.multiplatform.models.commons.description.CodecDescriptionModelCC
import _codec.platform.multiplatform.models.commons.periodtime.CodecTimePeriodModelCC
import _codec.platform.multiplatform.models.commons.types.CodecTimestamp
import _codec.platform.multiplatform.models.commons.types.CodecValidationStatus

import alternativa.ServiceDelegate
import alternativa.protocol.IProtocol
import alternativa.protocol.codec.OptionalCodecDecorator
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo

import platform.multiplatform.models.commons.description.DescriptionModelCC
import platform.multiplatform.models.commons.periodtime.TimePeriodModelCC
import platform.multiplatform.models.commons.types.Timestamp
import platform.multiplatform.models.commons.types.ValidationStatus

class PlatformCommonsModelsBaseKtActivator {
	/**
	 * Obtained through ServiceDelegate for the IProtocol class, and start uses it for every
	 * registration.
	 */
	val protocol by ServiceDelegate(IProtocol::class, null)

	fun start() {
		
		
			val type_CodecdescriptionModelCC = CodecDescriptionModelCC()
			protocol.registerCodec(TypeCodecInfo(DescriptionModelCC::class, false), type_CodecdescriptionModelCC)
			// The optional form wraps the same codec instance registered just above, not a second
			// one.
			protocol.registerCodec(TypeCodecInfo(DescriptionModelCC::class, true), OptionalCodecDecorator(type_CodecdescriptionModelCC))
		
			val type_CodectimePeriodModelCC = CodecTimePeriodModelCC()
			protocol.registerCodec(TypeCodecInfo(TimePeriodModelCC::class, false), type_CodectimePeriodModelCC)
			protocol.registerCodec(TypeCodecInfo(TimePeriodModelCC::class, true), OptionalCodecDecorator(type_CodectimePeriodModelCC))
		
			val type_Codectimestamp = CodecTimestamp()
			protocol.registerCodec(TypeCodecInfo(Timestamp::class, false), type_Codectimestamp)
			protocol.registerCodec(TypeCodecInfo(Timestamp::class, true), OptionalCodecDecorator(type_Codectimestamp))
		
			val type_CodecvalidationStatus = CodecValidationStatus()
			// ValidationStatus is the only type here registered under EnumCodecInfo, and the other
			// three use TypeCodecInfo.
			protocol.registerCodec(EnumCodecInfo(ValidationStatus::class, false), type_CodecvalidationStatus)
			protocol.registerCodec(EnumCodecInfo(ValidationStatus::class, true), OptionalCodecDecorator(type_CodecvalidationStatus))
		
		
	}

}
