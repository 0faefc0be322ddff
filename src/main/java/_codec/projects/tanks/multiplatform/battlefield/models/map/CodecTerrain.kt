/*
 * Converts a Terrain to and from a ProtocolBuffer. init fetches sub-codecs from the protocol for
 * the enabled flag, the 3DS resource and the texture list. encode and decode then walk the fields
 * in one fixed order, writing the three position coordinates as raw floats between the resource
 * and the texture list. init must run before either method, because the lateinit codecs are unset
 * until then.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.map

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.resources.types.Tanks3DSResource
import projects.tanks.multiplatform.battlefield.models.map.Terrain
import projects.tanks.multiplatform.battlefield.models.map.TerrainTexture

class CodecTerrain : ICodec
{
	private lateinit var codec_enabled:ICodec
	private lateinit var codec_object3d:ICodec
	private lateinit var codec_textures:ICodec
	
	override fun init(protocol:IProtocol) 
	{
		codec_enabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
		codec_object3d = protocol.getCodec(TypeCodecInfo(Tanks3DSResource::class, false))
		codec_textures = protocol.getCodec(ListCodecInfo(TypeCodecInfo(TerrainTexture::class, false), false))
	}
	
	override fun decode(protocolBuffer:ProtocolBuffer):Any?
	{
		// Fields are read in exactly the order encode writes them, so swapping any two steps here
		// without doing the same in encode misaligns every later field.
		val terrain = Terrain()
		terrain.enabled = codec_enabled.decode(protocolBuffer) as Boolean
		terrain.object3d = codec_object3d.decode(protocolBuffer) as Tanks3DSResource
		terrain.positionX = protocolBuffer.buffer.readFloat()
		terrain.positionY = protocolBuffer.buffer.readFloat()
		terrain.positionZ = protocolBuffer.buffer.readFloat()
		terrain.textures = codec_textures.decode(protocolBuffer) as List<TerrainTexture>
		return terrain
	}
	
	override fun encode(protocolBuffer:ProtocolBuffer, obj:Any?) 
	{
		// A null terrain is rejected outright rather than encoded as absent.
		if (obj == null)
		{
			throw Exception("Object is null. Use @ProtocolOptional annotation.")
		}
		val terrain = obj as Terrain

		codec_enabled.encode(protocolBuffer, terrain.enabled)
		codec_object3d.encode(protocolBuffer, terrain.object3d)
		protocolBuffer.buffer.writeFloat(terrain.positionX)
		protocolBuffer.buffer.writeFloat(terrain.positionY)
		protocolBuffer.buffer.writeFloat(terrain.positionZ)
		codec_textures.encode(protocolBuffer, terrain.textures)
	
	}

}
