/*
 * Reads and writes bit fields over an int array in which each element holds one byte. Bits are
 * taken most significant first within each byte. read and write share a single cursor, so mixed
 * calls continue from wherever the last one stopped. reset moves the cursor back to zero,
 * optionally after loading new bytes.
 */
package alternativa.tanks.models.tank.codec

import alternativa.protocol.ByteBufferWrapper

class BitArea(val data: IntArray, lengthInBytes: Int) {

    private var position: Int = 0

    var length: Int = lengthInBytes * 8
        private set

    fun reset() {
        position = 0
    }

    /**
     * data must have at least count elements. readByte().toInt() sign-extends, so byte 0xFF is
     * stored as -1. Only the low 8 bits are ever tested by getBit.
     */
    fun reset(reader: ByteBufferWrapper, count: Int) {
        for (i in 0..count - 1) {
            data[i] = reader.readByte().toInt()
        }
        this.position = 0
        this.length = count * 8
    }

    /**
     * The result is built most significant bit first, so reading 3 bits 1, 0, 1 returns 5. A bits
     * value of 0 returns 0 without moving the cursor.
     */
    fun read(bits: Int): Int {
        if (bits > 32) {
            throw Error("Cannot read more that 32 bit at once (requested " + bits + ")")
        }
        if (position + bits > length) {
            throw Error("BitArea is out of data: requesed " + bits + " bits, avaliable:" + (length - position))
        }
        var result = 0
        var c = bits
        var m: Boolean
        var b: Int
        while (c > 0) {
            c--
            m = getBit(position);// получили бит из доступного места. если доступного места нет? Error (проверена доступность перед вызовом)
            b = 1 shl c// получили степень для объединения значения бита и результата
            if (m) result += b
            position++
        }
        return result
    }

    /**
     * Only the low `bits` bits of value are written, highest first. Writing 3 bits of 13 (binary
     * 1101) stores 1, 0, 1.
     */
    fun write(bits: Int, value: Int) {
        if (bits > 32) {
            throw Error("Cannot write more that 32 bit at once (requested " + bits + ")")
        }
        if (position + bits > length) {
            throw Error("BitArea overflow attempt to write " + bits + " bits, space avaliable:" + (length - position))
        }
        var c = bits
        c--
        while (c >= 0) {
            val m = (value and (1 shl c)) != 0
            setBit(position, m);
            position++
            c--
        }
    }

    /**
     * Uses only its argument, not the stored data. A negative element is printed with a minus
     * sign, so -1 appears as "-1".
     */
    fun arrayToHexString(data: Array<Int>): String {
        var isFirst = true;
        var result = "";
        data.forEach {
            if (!isFirst) result = result + ", ";
            result = result + it.toString(16);
            isFirst = false
        }
        return result;
    }

    fun getBit(position: Int): Boolean {
        // The xor with 7 maps position 0 to the byte's top bit. Position 10 reads byte 1, mask bit
        // 5, because 10 and 7 is 2 and 2 xor 7 is 5.
        val m = position.and(7).xor(7)
        val k = 1 shl m
        val byte = data[position shr 3]
        return k.and(byte) != 0
    }

    fun setBit(position: Int, value: Boolean) {
        val bytePosition = position shr 3 // выяснили положение байта, где сидит нужный бит
        // Clearing a bit also drops every bit above the low 8. So a sign-extended -1 becomes 0x7F
        // after clearing bit 7.
        val bitPosition = position.and(7).xor(7)
        if (value)
            set(bytePosition, (1 shl bitPosition) or (get(bytePosition)))
        else
            set(bytePosition, 0xFF.xor((1 shl bitPosition)) and get(bytePosition))
    }

    operator fun get(index: Int) = data[index]
    operator fun set(index: Int, value: Int) {
        data[index] = value
    }
}
