/*
 * Recycles heap buffers of three fixed capacities. Each size has its own SynchronizedPool held
 * through a SoftReference, so the garbage collector may drop an idle pool and its cached buffers,
 * and getPool then makes a new empty one. acquire takes a pooled buffer or allocates a fresh one;
 * release clears a buffer and returns it to the pool matching its capacity.
 */
package alternativa.protocol

import android.support.v4.util.Pools.SynchronizedPool
import java.lang.ref.SoftReference

object ByteBuffersPool {
	enum class Size(val size:Int){
		LARGE(1024*1024),
		MEDIUM(16*1024),
		SMALL(4*1024)
	}
	private var large:SoftReference<SynchronizedPool<ByteBufferWrapper>>? = null
	private var medium:SoftReference<SynchronizedPool<ByteBufferWrapper>>? = null
	private var small:SoftReference<SynchronizedPool<ByteBufferWrapper>>? = null

	fun acquire(size: Size):ByteBufferWrapper{
		return getPool(size).acquire()?: createBuffer(size)
	}

	private fun createBuffer(size: Size): ByteBufferWrapper {
		return allocateByteBuffer(size.size)
	}

	private fun getPool(size: Size): SynchronizedPool<ByteBufferWrapper> {
		var pool:SynchronizedPool<ByteBufferWrapper>?
		when(size){
			Size.LARGE->{
				pool = large?.get()
				if(pool==null){
					pool = createPool(size)
					large = SoftReference<SynchronizedPool<ByteBufferWrapper>>(pool)
				}
			}
			Size.MEDIUM->{
				pool = medium?.get()
				if(pool==null){
					pool = createPool(size)
					medium = SoftReference<SynchronizedPool<ByteBufferWrapper>>(pool)
				}
			}
			Size.SMALL->{
				pool = small?.get()
				if(pool==null){
					pool = createPool(size)
					small = SoftReference<SynchronizedPool<ByteBufferWrapper>>(pool)
				}
			}
		}
		return pool
	}

	private fun createPool(size: Size): SynchronizedPool<ByteBufferWrapper> {
		// Buffers kept per pool: 2 large (2 MiB), 10 medium (160 KiB) or 50 small (200 KiB).
		var limit = 2
		when(size){
			Size.LARGE -> limit = 2
			Size.MEDIUM -> limit = 10
			Size.SMALL -> limit = 50
		}
		return SynchronizedPool<ByteBufferWrapper>(limit)
	}

	fun release(element:ByteBufferWrapper){
		// The pool is picked by exact capacity: 16384 maps to MEDIUM, and any other capacity, such
		// as 8192, throws.
		var size:Size = if(element.capacity==Size.LARGE.size){
			Size.LARGE
		} else if(element.capacity==Size.MEDIUM.size){
			Size.MEDIUM
		} else if (element.capacity==Size.SMALL.size) {
			Size.SMALL
		}
		else throw RuntimeException("ByteBuffer don`t created in this pool");
		// Resets position and limit but keeps the old bytes, so callers must not rely on a fresh
		// buffer being zeroed.
		element.clear()
		// When the pool is already full, the buffer is not kept and is left for the garbage
		// collector.
		getPool(size).release(element)
	}

}
