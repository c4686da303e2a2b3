/*
 * Concatenates strings into one byte array, one byte per UTF-16 char; chars above 255 lose their
 * high bits.
 */
package unnamed

object StringBytes {
    /**
     * 将字符串数组转换为字节数组
     *
     * @param strings 输入的字符串数组
     * @return 转换后的字节数组
     */
    @JvmStatic
    fun toBytes(strings: Array<String>): ByteArray {
        // 计算总字节数（每个字符转为一个字节）
        val totalLength = strings.sumOf { it.length }
        // Empty input or all-empty strings yield a zero-length array.
        val bytes = ByteArray(totalLength)

        // 写入索引
        var index = 0

        // 遍历所有字符串
        for (string in strings) {
            // 遍历字符串中的每个字符
            for (char in string) {
                // 将字符转为字节（取低8位）
                bytes[index++] = char.code.toByte()
            }
        }

        return bytes
    }
}
