/*
 * Converts server timestamp strings into a yyyy-MM-dd HH:mm:ss.SSS storage form and turns stored
 * or server times into display text relative to now, following the device's 12/24-hour setting.
 * Incoming UTC strings go through parseUtcDate, which tries each pattern in turn, and are
 * re-formatted by the shared storage formatter in the default time zone. formatMessageDate and
 * formatRecentMessageTime parse that stored form back with the same formatter. Formatters with no
 * hour choice are single instances shared by every caller, while the hour-dependent ones are built
 * fresh on each call.
 */
package unnamed

import android.content.Context
import android.text.format.DateUtils
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateTimeUtils {

    /**
     * Tried in order: a string with milliseconds fails the first pattern at the dot after the
     * seconds and falls through to the second.
     */
    private val utcParseFormats = listOf(
        "yyyy-MM-dd HH:mm:ss Z",
        "yyyy-MM-dd HH:mm:ss.SSS Z",
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    )

    private val formatFactory = { dateTimeFormat: String -> SimpleDateFormat(dateTimeFormat, Locale.ENGLISH) }

    private val commonDatabaseTimeFormat = formatFactory("yyyy-MM-dd HH:mm:ss.SSS")

    /**
     * Reads ticket times that end in a literal Z and have no milliseconds, interpreting them as
     * UTC.
     */
    private val isoUtcFormat: SimpleDateFormat = formatFactory("yyyy-MM-dd'T'HH:mm:ss'Z'").apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * Built on each call, so a change to the device's hour setting applies on the next format.
     */
    private val todayTimeFormatFactory: (Boolean) -> SimpleDateFormat = { is24Hours ->
        if (is24Hours) formatFactory("H:mm")
        else formatFactory("h:mm a")
    }

    private val yearDateFormat = formatFactory("dd MMM yyyy")

    private val dayMonthDateFormat = formatFactory("dd MMM")

    private val messageOtherDateFormatFactory: (Boolean) -> SimpleDateFormat = { is24Hours ->
        if (is24Hours) formatFactory("MMM dd, H:mm")
        else formatFactory("MMM dd, h:mm a")
    }

    private val ticketDateFormatFactory: (Boolean) -> SimpleDateFormat = { is24Hours ->
        if (is24Hours) formatFactory("EEE, dd MMM yyyy 'at' H:mm").apply {
            timeZone = TimeZone.getDefault()
        }
        else formatFactory("EEE, dd MMM yyyy 'at' h:mm a").apply {
            timeZone = TimeZone.getDefault()
        }
    }

    /**
     * Throws ParseException unless utcDate matches isoUtcFormat; the string resource receives the
     * relative span and then the local absolute time as its format arguments.
     */
    fun formatTicketDate(context: Context, utcDate: String): String {
        val date = isoUtcFormat.parse(utcDate)
        return context.getString(
            R.string.ticket_date_ui,
            DateUtils.getRelativeTimeSpanString(date.time),
            ticketDateFormatFactory(android.text.format.DateFormat.is24HourFormat(context)).format(date)
        )
    }

    fun formatMessageDate(context: Context, tzDate: String): String {
        // The parse is locked because SimpleDateFormat keeps mutable state while parsing.
        val date = synchronized(commonDatabaseTimeFormat) {
            commonDatabaseTimeFormat.parse(tzDate)
        }
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val messageCal = Calendar.getInstance()
        messageCal.time = date
        val messageYear = messageCal.get(Calendar.YEAR)

        return when {
            DateUtils.isToday(date.time) -> todayTimeFormatFactory(
                android.text.format.DateFormat.is24HourFormat(
                    context
                )
            ).format(date)
            // Adding one day moves a timestamp from the previous day into today, so this case
            // matches yesterday.
            DateUtils.isToday(date.time + DateUtils.DAY_IN_MILLIS) -> context.getString(R.string.yesterday)
            currentYear == messageYear -> dayMonthDateFormat.format(date)
            else -> yearDateFormat.format(date)
        }
    }

    fun formatRecentMessageTime(context: Context, tzDate: String): String {
        val date = try {
            commonDatabaseTimeFormat.parse(tzDate)
        } catch (e: Exception) {
            Timber.w("parsing date failed $tzDate")
            return ""
        }
        val currentTime = Date().time
        val messageTime = date.time
        // Counts whole minutes, truncated toward zero: 59 seconds ago, or up to 59 seconds ahead,
        // both give 0 and show the now string.
        val minutes = ((currentTime - messageTime) / 60000).toInt()

        return when {
            minutes == 0 -> context.getString(R.string.now)
            DateUtils.isToday(date.time) -> context.getString(R.string.today) + " " + todayTimeFormatFactory(
                android.text.format.DateFormat.is24HourFormat(
                    context
                )
            ).format(date)
            else -> messageOtherDateFormatFactory(android.text.format.DateFormat.is24HourFormat(context)).format(
                date
            )
        }
    }

    fun formatUtcForDatabase(utcDate: String): String {
        val date = parseUtcDate(utcDate)
        return commonDatabaseTimeFormat.format(date)
    }
    
    /**
     * Treats epochTime as epoch milliseconds; a non-numeric value throws inside the try and yields
     * an empty string.
     */
    fun formatEpochTime(epochTime: String): String {
        try {
            val date = Date(epochTime.toLong())
            return commonDatabaseTimeFormat.format(date)
        } catch (e: Exception) {
            Timber.e(e, "error while format epochTime $epochTime")
            return "";
        }
    }

    @JvmStatic
    fun formatUtcForStorage(dateUTC: String) : String {
        val date = parseUtcDate(dateUTC)
        return commonDatabaseTimeFormat.format(date)
    }

    private fun parseUtcDate(utcDate: String): Date {
        for (format in utcParseFormats) {
            try {
                // Uses a fresh parser for each attempt, so failed attempts leave no shared state
                // behind.
                val parser = formatFactory(format)
                // Patterns with a Z field use the offset in the string; the literal 'Z' pattern
                // has none and is read as UTC.
                parser.timeZone = TimeZone.getTimeZone("UTC")
                return parser.parse(utcDate)
            } catch (e: Exception) {
                // ignore
            }
        }

        throw IllegalStateException("none of the date formats matches for date $utcDate")
    }
}
