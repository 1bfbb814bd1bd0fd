package com.velmelia.monoicon.logging

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The newest log entries of this process, kept in memory for the logs panel and the export. */
object LogStore {
    class Entry(val time: Long, val level: String, val tag: String, val message: String, val throwable: Throwable?)

    private const val CAPACITY = 1000
    private val entries = ArrayDeque<Entry>()
    private var revision = 0L

    @Synchronized
    fun record(level: String, tag: String, message: String, throwable: Throwable?) {
        if (entries.size == CAPACITY) entries.removeFirst()
        entries.addLast(Entry(System.currentTimeMillis(), level, tag, message, throwable))
        revision++
    }

    /** The entries, oldest first. */
    @Synchronized
    fun snapshot(): List<Entry> = ArrayList(entries)

    /** Grows by one with every recorded entry, so a reader can tell when to read again. */
    @Synchronized
    fun revision(): Long = revision

    /** One line such as "12-16 21:55:01.123 I/MonoIcon.App: message", then the stack trace if any. */
    fun format(entry: Entry): String {
        val time = SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(Date(entry.time))
        val line = "$time ${entry.level}/${entry.tag}: ${entry.message}"
        return if (entry.throwable == null) line else line + "\n" + Log.getStackTraceString(entry.throwable)
    }

    fun exportFileName(): String = "monoicon-logs.txt"

    fun exportText(): String = snapshot().joinToString("\n", postfix = "\n") { format(it) }
}
