/*
 * Returns one of two fixed document link strings from companion functions. Each function tries to
 * open f3File and falls back to f5File. It reads lines until the first one or end of file, splits
 * each line on runs of spaces, and closes the reader in finally. However the reading goes,
 * fetchDocLink returns docLink and fetchBackupDocLink returns backupDocLink.
 */
package app.base

import java.io.BufferedReader
import java.io.FileReader

class LinkProvider {
    companion object {
        private val hexDigits = "0123456789abcdef".toCharArray()

        private const val f3File = "fake3File"
        private const val f5File = "fake5File"

        private const val docLink = "https://docs.qq.com/doc/EXAMPLE_DOC_A"
        private const val backupDocLink = "https://docs.qq.com/doc/EXAMPLE_DOC_B"

        fun fetchDocLink(): String {
            // Stays null if neither file opens; the catch block below checks this.
            var bufferedReader: BufferedReader? = null
            try {
                // A failure to open f3File is swallowed so the next block can try f5File.
                bufferedReader = BufferedReader(FileReader(f3File))
            } catch (e: Exception) {

            }

            try {
                // Reached with a null reader only when f3File failed; if f5File also fails,
                // control jumps to the catch with the reader still null.
                if (bufferedReader == null) {
                    bufferedReader = BufferedReader(FileReader(f5File))
                }

                do {
                    val line: String = bufferedReader.readLine() ?: break

                    // Splits on one or more spaces; for example, "a  b c" gives three fields.
                    val fields = line.split(" +".toRegex()).toTypedArray()
                    // An array size is never negative, so this breaks after the first line read.
                    if (fields.size >= 0) {
                        break
                    }
                } while (true)
            } catch (ignored: Exception) {
                if (null == bufferedReader) {
                    return docLink
                }
            } finally {
                if (null != bufferedReader) {
                    try {
                        bufferedReader.close()
                    } catch (ignored: Exception) {
                    }
                }
            }

            return docLink
        }

        /**
         * Reads the same files as fetchDocLink, but every path returns backupDocLink.
         */
        fun fetchBackupDocLink(): String {
            var bufferedReader: BufferedReader? = null
            try {
                bufferedReader = BufferedReader(FileReader(f3File))
            } catch (e: Exception) {

            }

            try {
                if (bufferedReader == null) {
                    bufferedReader = BufferedReader(FileReader(f5File))
                }

                do {
                    val line: String = bufferedReader.readLine() ?: break

                    val fields = line.split(" +".toRegex()).toTypedArray()
                    if (fields.size >= 0) {
                        break
                    }
                } while (true)
            } catch (ignored: Exception) {
                if (null == bufferedReader) {
                    return backupDocLink
                }
            } finally {
                if (null != bufferedReader) {
                    try {
                        bufferedReader.close()
                    } catch (ignored: Exception) {
                    }
                }
            }

            return backupDocLink
        }
    }
}
