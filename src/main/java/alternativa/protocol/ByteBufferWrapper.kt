/*
 * Gives a java.nio.ByteBuffer a read/write API. Relative reads and writes advance position in the
 * buffer's byte order, big-endian unless source was changed. Several methods are aliases for the
 * same operation. The int, short, long, float and double properties read on get and write on set,
 * so each access moves the position.
 */
package alternativa.protocol

import java.nio.ByteBuffer

class ByteBufferWrapper constructor(
		val source: ByteBuffer
){
	var limit:Int
		get() = source.limit()
		set(newLimit) { source.limit(newLimit) }
	var position:Int
		get() = source.position()
		set(newPosition) { source.position(newPosition) }
	val capacity:Int
		get() = source.capacity()
	val remaining:Int
		get() = source.remaining()
	fun clear(){
		source.clear()
	}
	fun flip(){
		source.flip();
	}
	/**
	 * Moves the unread bytes to the start, sets position to their count and limit to capacity,
	 * ready for more writes.
	 */
	fun compact(){
		source.compact()
	}
	fun readByte():Byte{
		return source.get()
	}
	fun readByte(index:Int):Byte{
		return source.get(index)
	}
	fun readBytes(dst:ByteArray){
		source.get(dst)
	}
	fun readBytes(dst:ByteArray, position:Int, length:Int){
		source.get(dst,position,length)
	}
	/**
	 * Writes into dst's backing array from the given offset without moving dst's position, so dst
	 * must be array-backed.
	 */
	fun readBytes(dst:ByteBufferWrapper, position:Int, length:Int){
		source.get(dst.source.array(),position,length)
	}

	fun readShort():Short {
		return source.getShort()
	}
	fun readInt():Int {
		return source.getInt()
	}
	fun readInt64():Long {
		return source.getLong()
	}
	fun getInt():Int {
		return readInt()
	}
	fun readLong():Long {
		return readInt64()
	}
	fun getLong():Long {
		return readInt64()
	}
	fun getFloat():Float {
		return readFloat()
	}
	fun putFloat(value:Float) {
		writeFloat(value)
	}
	fun readFloat():Float {
		return source.getFloat()
	}
	fun readDouble():Double {
		return source.getDouble()
	}

	fun writeByte(value:Byte) {
		source.put(value)
	}

	fun writeBytes(src:ByteArray){
		this.source.put(src)
	}
	fun writeBytes(src:ByteBufferWrapper){
		// Copies all remaining bytes of src and advances the position of both buffers.
		this.source.put(src.source)
	}
	fun writeBytes(src:ByteArray,position:Int,length:Int){
		this.source.put(src,position,length)
	}
	/**
	 * Reads src's backing array from the given offset, ignoring src's position and leaving it
	 * unchanged.
	 */
	fun writeBytes(src:ByteBufferWrapper,position:Int,length:Int){
		writeBytes(src.source.array(),position,length)
	}

	fun writeShort(value:Short) {
		source.putShort(value)
	}
	fun writeInt(value:Int) {
		source.putInt(value)
	}
	fun writeInt64(value:Long) {
		source.putLong(value)
	}
	fun writeLong(value:Long) {
		writeInt64(value)
	}
	fun writeFloat(value:Float) {
		source.putFloat(value)
	}
	fun writeDouble(value:Double) {
		source.putDouble(value)
	}

	/**
	 * Each get consumes 4 bytes and each set writes 4; JvmName gives the compiled accessors the
	 * names intValue and putInt.
	 */
	var int:Int
		@JvmName("intValue")
		get() {
			return this.readInt()
		}
		@JvmName("putInt")
		set(value) {
			this.writeInt(value)
		}

	var short:Short
		get() {
			return this.readShort()
		}
		@JvmName("putShort")
		set(value) {
			this.writeShort(value)
		}
	var long:Long
		@JvmName("longValue")
		get() {
			return this.readInt64()
		}
		@JvmName("putLong")
		set(value) {
			this.writeInt64(value)
		}
	var float:Float
		@JvmName("floatValue")
		get() {
			return this.readFloat()
		}
		@JvmName("setFloatValue")
		set(value) {
			this.writeFloat(value)
		}
	var double:Double
		get() {
			return this.readDouble()
		}
		@JvmName("putDouble")
		set(value) {
			this.writeDouble(value)
		}
}
