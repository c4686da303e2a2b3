/*
 * Copies all bytes from a readable channel into a file channel, forces them to storage, and closes
 * both channels in the finally block, so they are closed even when copying throws.
 */
@file:RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)

package unnamed

import android.annotation.SuppressLint
import android.os.Build
import androidx.annotation.RestrictTo
import java.io.IOException
import java.nio.channels.Channels
import java.nio.channels.FileChannel
import java.nio.channels.ReadableByteChannel

@SuppressLint("LambdaLast")
@Throws(IOException::class)
fun copyChannel(input: ReadableByteChannel, output: FileChannel) {
  try {
    // Up to API 23 copy through streams instead of FileChannel.transferFrom
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
      val ins = Channels.newInputStream(input)
      val outs = Channels.newOutputStream(output)
      val buffer = ByteArray(4096)
      var remaining = ins.read(buffer)
      // Stream read returns -1 at end of input, which ends the loop.
      while (remaining > 0) {
        outs.write(buffer, 0, remaining)
        remaining = ins.read(buffer)
      }
    } else {
      output.transferFrom(input, 0, Long.MAX_VALUE)
    }
    // Passing false syncs file content but not metadata.
    output.force(false)
  } finally {
    input.close()
    output.close()
  }
}
