/*
 * Registers one codec for ResourceImageFrameParams with the protocol service on start, once in a
 * plain form and once in an optional form.
 */
package osgi

import _codec.platform.core.general.resource.types.imageframe.CodecResourceImageFrameParams

import alternativa.ServiceDelegate
import alternativa.protocol.IProtocol
import alternativa.protocol.codec.OptionalCodecDecorator
import alternativa.protocol.info.TypeCodecInfo

import platform.core.general.resource.types.imageframe.ResourceImageFrameParams

class PlatformResourceModelsBaseKtActivator {
	val protocol by ServiceDelegate(IProtocol::class, null)

	fun start() {
		
		
			val type_CodecresourceImageFrameParams = CodecResourceImageFrameParams()
			protocol.registerCodec(TypeCodecInfo(ResourceImageFrameParams::class, false), type_CodecresourceImageFrameParams)
			// The descriptor with flag true gets the same codec instance, wrapped in
			// OptionalCodecDecorator.
			protocol.registerCodec(TypeCodecInfo(ResourceImageFrameParams::class, true), OptionalCodecDecorator(type_CodecresourceImageFrameParams))
		
		
	}

}
