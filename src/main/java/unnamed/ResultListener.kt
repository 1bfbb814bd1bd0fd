package unnamed

import java.io.File
import java.io.IOException

/** Reads the root helper's whole output file before ThemeRootHelper.runRootHelper deletes it. */
fun interface ResultListener {
    @Throws(IOException::class)
    fun onResult(resultFile: File)
}
