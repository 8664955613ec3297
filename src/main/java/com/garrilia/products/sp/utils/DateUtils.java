/*
 * Reads dates from the server or the app in one of three patterns and writes them as
 * year-month-day text. It also gives today's date and its parts for date pickers. The private
 * parse step is the single reader: formatDate, the part getters and isDateBefore all go through
 * it, and the getters use parseOrToday so they fall back to the current date. A new
 * SimpleDateFormat is made on every call, so no formatter is shared between threads.
 */
package com.garrilia.products.sp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates the app writes, sends and shows are "yyyy-MM-dd" (e.g. 2024-03-15, no '/', so they may go
 * into file names); the server's dates may also carry a time ("2024-03-15T10:20:00").
 */
public class DateUtils {

    private static final String DATE = "yyyy-MM-dd";
    /**
     * The patterns are tried in this order and the first that parses wins. For example,
     * "15-Mar-2024" fails the first pattern and is read by the second. Month names must be English
     * because Locale.ENGLISH is used.
     */
    private static final String[] READ_FORMATS = {DATE, "dd-MMM-yyyy", "dd/MM/yyyy"};

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /**
     * The date part of a server or app date, or null when it can't be read.
     */
    private static Calendar parse(String text) {
        if (StringUtils.isEmpty(text)) {
            return null;
        }
        String value = text.trim();
        // Cuts off a time part after 'T' or a space, so "2024-03-15T10:20:00" keeps "2024-03-15".
        // The parsed day then starts at midnight, and comparisons go by whole days.
        if (value.matches("\\d{4}-\\d{2}-\\d{2}[T ].*")) {
            value = value.substring(0, 10);
        }
        for (String pattern : READ_FORMATS) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
            // Strict reading rejects dates such as "2024-02-30" instead of rolling them into
            // March.
            dateFormat.setLenient(false);
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateFormat.parse(value));
                return calendar;
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private static Calendar parseOrToday(String text) {
        Calendar calendar = parse(text);
        // An unreadable date gives the current moment, so its parts are today's.
        return calendar != null ? calendar : Calendar.getInstance();
    }

    public static String getCurrentDate() {
        return format(new Date(), DATE);
    }

    public static String getToday() {
        return getCurrentDate();
    }

    public static String getCurrentDateTime() {
        // Local time with no zone and no milliseconds.
        return format(new Date(), "yyyy-MM-dd'T'HH:mm:ss");
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 0-based, as DatePickerDialog takes it (January is 0).
     */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * A date as shown, e.g. "2024-03-15T10:20:00" gives "2024-03-15"; text that can't be read comes
     * back unchanged.
     */
    public static String formatDate(String date) {
        Calendar calendar = parse(date);
        return calendar != null ? format(calendar.getTime(), DATE) : date;
    }

    public static String formatDisplayDate(String date) {
        return formatDate(date);
    }

    /**
     * A date picked in a DatePickerDialog (0-based month), e.g. (2024, 2, 5) gives "2024-03-05".
     */
    public static String formatDate(int year, int month, int day) {
        // month + 1 turns the picker's 0-based month into the written month, and %02d pads 5 to
        // "05".
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, day);
    }

    public static String formatPickedDate(int year, int month, int day) {
        return formatDate(year, month, day);
    }

    /**
     * The parts of a date, today's for a missing or unreadable one; the month is 0-based.
     */
    public static int getYear(String date) {
        return parseOrToday(date).get(Calendar.YEAR);
    }

    public static int getMonth(String date) {
        return parseOrToday(date).get(Calendar.MONTH);
    }

    public static int getDay(String date) {
        return parseOrToday(date).get(Calendar.DAY_OF_MONTH);
    }

    public static int getDayOfMonth(String date) {
        return getDay(date);
    }

    /**
     * True when candidate falls on an earlier day than reference; false when either can't be read.
     */
    public static boolean isDateBefore(String reference, String candidate) {
        Calendar referenceDate = parse(reference);
        Calendar candidateDate = parse(candidate);
        // Both dates sit at midnight, so two dates on the same day give false. For example,
        // ("2024-03-15", "2024-03-14T23:00") gives true.
        return referenceDate != null && candidateDate != null && candidateDate.before(referenceDate);
    }
}
