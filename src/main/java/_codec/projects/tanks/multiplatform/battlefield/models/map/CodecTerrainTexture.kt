/*
 * Converts a TerrainTexture to and from a ProtocolBuffer as offsetX, offsetY, the texture
 * resource, tilingX and tilingY, with each int written raw to the underlying buffer. The texture
 * goes through a sub-codec that init obtains. decode reads in the same order that encode writes,
 * so the two must change together.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.map

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.map.TerrainTexture

class CodecTerrainTexture : ICodec
{
	private lateinit var codec_texture:ICodec
	
	override fun init(protocol:IProtocol) 
	{
		codec_texture = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
	}
	
	override fun decode(protocolBuffer:ProtocolBuffer):Any?
	{
		val terrainTexture = TerrainTexture()
		terrainTexture.offsetX = protocolBuffer.buffer.readInt()
		terrainTexture.offsetY = protocolBuffer.buffer.readInt()
		// The texture sits between the offset and tiling ints, so its sub-codec consumes its own
		// bytes before tilingX is read.
		terrainTexture.texture = codec_texture.decode(protocolBuffer) as TextureResource
		terrainTexture.tilingX = protocolBuffer.buffer.readInt()
		terrainTexture.tilingY = protocolBuffer.buffer.readInt()
		return terrainTexture
	}
	
	override fun encode(protocolBuffer:ProtocolBuffer, obj: Any?) 
	{
		if (obj == null)
		{
			throw Exception("Object is null. Use @ProtocolOptional annotation.")
		}
		val terrainTexture = obj as TerrainTexture

		protocolBuffer.buffer.writeInt(terrainTexture.offsetX)
		protocolBuffer.buffer.writeInt(terrainTexture.offsetY)
		codec_texture.encode(protocolBuffer, terrainTexture.texture)
		protocolBuffer.buffer.writeInt(terrainTexture.tilingX)
		protocolBuffer.buffer.writeInt(terrainTexture.tilingY)
	
	}

}
