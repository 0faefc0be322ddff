/*
 * Copies the first length bytes into the start of dst; System.arraycopy throws if length exceeds
 * either array.
 */
package alternativa.protocol

fun ByteArray.copyTo(dst:ByteArray,length:Int){
	System.arraycopy(this,0,dst,0,length)
}
