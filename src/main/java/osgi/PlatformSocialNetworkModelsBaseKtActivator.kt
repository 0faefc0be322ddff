/*
 * Registers codecs for the social network parameters, gender and login parameters types with the
 * protocol service on start. Each codec instance is created once and registered under a descriptor
 * with flag false. It is registered again, wrapped in OptionalCodecDecorator, under one with flag
 * true. Gender goes through EnumCodecInfo and the other two go through TypeCodecInfo.
 */
package osgi

import _codec.platform.multiplatform.core.general.socialnetwork.models.socialnetworkparameters.CodecSocialNetworkParametersCC
import _codec.platform.multiplatform.core.general.socialnetwork.types.CodecGender
import _codec.platform.multiplatform.core.general.socialnetwork.types.CodecLoginParameters

import alternativa.ServiceDelegate
import alternativa.protocol.IProtocol
import alternativa.protocol.codec.OptionalCodecDecorator
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo

import platform.multiplatform.core.general.socialnetwork.models.socialnetworkparameters.SocialNetworkParametersCC
import platform.multiplatform.core.general.socialnetwork.types.Gender
import platform.multiplatform.core.general.socialnetwork.types.LoginParameters

class PlatformSocialNetworkModelsBaseKtActivator {
	/**
	 * Obtained via ServiceDelegate for IProtocol, and unlike the activators that also register
	 * models, this is the only service used here.
	 */
	val protocol by ServiceDelegate(IProtocol::class, null)

	fun start() {
		
		
			val type_CodecsocialNetworkParametersCC = CodecSocialNetworkParametersCC()
			protocol.registerCodec(TypeCodecInfo(SocialNetworkParametersCC::class, false), type_CodecsocialNetworkParametersCC)
			protocol.registerCodec(TypeCodecInfo(SocialNetworkParametersCC::class, true), OptionalCodecDecorator(type_CodecsocialNetworkParametersCC))
		
			val type_Codecgender = CodecGender()
			// Gender is the only enum here, so both of its registrations use EnumCodecInfo.
			protocol.registerCodec(EnumCodecInfo(Gender::class, false), type_Codecgender)
			protocol.registerCodec(EnumCodecInfo(Gender::class, true), OptionalCodecDecorator(type_Codecgender))
		
			val type_CodecloginParameters = CodecLoginParameters()
			protocol.registerCodec(TypeCodecInfo(LoginParameters::class, false), type_CodecloginParameters)
			// Both LoginParameters descriptors refer to one CodecLoginParameters instance.
			protocol.registerCodec(TypeCodecInfo(LoginParameters::class, true), OptionalCodecDecorator(type_CodecloginParameters))
		
		
	}

}
