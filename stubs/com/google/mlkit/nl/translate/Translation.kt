// Stand-in for ML Kit's on-device translation (ML Kit is not served): the text is handed to
// Debian's apertium (`apertium -u eng-spa`, text on stdin) on a background thread. Where no
// apertium pair for the two languages is installed, or apertium is missing, the Task fails.
package com.google.mlkit.nl.translate

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException
import java.util.Locale
import java.util.concurrent.Executors

object Translation {

    private val executor = Executors.newCachedThreadPool()

    @JvmStatic
    fun getClient(options: TranslatorOptions): Translator = ApertiumTranslator(options)

    private class ApertiumTranslator(private val options: TranslatorOptions) : Translator {

        override fun translate(text: String): Task<String> = Tasks.call(executor) {
            val mode = findMode(options.sourceLanguage, options.targetLanguage)
            val output = run("apertium", "-u", mode, input = text)
            // apertium ends its output with a line break that the input may not have had.
            if (!text.endsWith("\n")) output.removeSuffix("\n") else output
        }

        // Apertium names its pairs by ISO 639-3 codes (eng-spa) or, in older packages, 639-1 (en-es).
        private fun findMode(from: String, to: String): String {
            val installed = run("apertium", "-l", input = "").lines().map { it.trim() }
            val candidates = listOf("${iso3(from)}-${iso3(to)}", "$from-$to")
            return candidates.firstOrNull { it in installed }
                ?: throw IOException("No apertium pair for $from-$to is installed")
        }

        private fun iso3(language: String) = Locale(language).isO3Language

        private fun run(vararg command: String, input: String): String {
            val process = ProcessBuilder(*command).start()
            process.outputStream.use { it.write(input.toByteArray()) }
            val output = process.inputStream.bufferedReader().use { it.readText() }
            val error = process.errorStream.bufferedReader().use { it.readText() }
            if (process.waitFor() != 0) {
                throw IOException("${command.joinToString(" ")} failed: $error")
            }
            return output
        }
    }
}

interface Translator {
    fun translate(text: String): Task<String>

    /** Nothing to release: apertium runs as a new process for each text. */
    fun close() {}
}
