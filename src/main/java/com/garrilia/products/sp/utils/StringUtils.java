/*
 * Null-tolerant text helpers: emptiness checks, number parsing that returns 0 instead of throwing,
 * and amount formatting tied to the company saved in SessionManager. It also splits address lists
 * and checks mobile numbers and amounts. Many public names are aliases of one implementation, so
 * changing that implementation changes them all.
 */
package com.garrilia.products.sp.utils;

import android.content.Context;

import com.garrilia.products.sp.model.UserData;

import java.text.NumberFormat;
import java.util.Locale;

public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        // Whitespace counts as content, so " " is not empty. isNullOrEmpty and isBlank give the
        // same answer.
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isBlank(CharSequence text) {
        return isEmpty(text);
    }

    /**
     * Grouping commas and spaces are dropped, e.g. "1,234.50" gives 1234.5; null or bad input gives 0.
     */
    public static double parseDouble(String text) {
        try {
            // Null text throws inside the try and so also gives 0. A comma used as a decimal mark
            // is dropped too, so "1 234,5" reads as 12345.
            return Double.parseDouble(text.replaceAll("[,\\s]", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    public static double parseAmount(String text) {
        return parseDouble(text);
    }

    public static double toDouble(String text) {
        return parseDouble(text);
    }

    public static double toDouble(Double value) {
        return value == null ? 0 : value;
    }

    public static double valueOrZero(Double value) {
        return toDouble(value);
    }

    public static double nullToZero(Double value) {
        return toDouble(value);
    }

    public static int toInt(String text) {
        try {
            // Surrounding spaces are trimmed, but commas are not removed. So "1,000" gives 0, as
            // do null and values outside the int range.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static Long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            // Returns a boxed Long that is never null: 0 for null or unreadable text.
            return 0L;
        }
    }

    /**
     * English grouping with the company's currency decimals, e.g. 1234.5 with 3 decimals gives
     * "1,234.500"; null gives "".
     */
    public static String formatAmount(Context context, Double amount) {
        if (amount == null) {
            return "";
        }
        UserData company = SessionManager.newInstance().getCompany(context);
        // Uses 2 decimals when no company is saved. The same count is both minimum and maximum, so
        // 1234 gives "1,234.00", and extra digits are rounded by NumberFormat's default half-even
        // mode.
        int decimals = company == null ? 2 : company.getCurrencyDecimal();
        NumberFormat format = NumberFormat.getNumberInstance(Locale.ENGLISH);
        format.setMinimumFractionDigits(decimals);
        format.setMaximumFractionDigits(decimals);
        return format.format(amount);
    }

    /**
     * Unlike the context form, this one does not look at the company and leaves the digits to
     * FormatUtils.
     */
    public static String formatAmount(Double amount) {
        return amount == null ? "" : FormatUtils.formatCurrencyWithoutSymbol(amount);
    }

    public static String formatCurrency(Context context, Double amount) {
        UserData company = SessionManager.newInstance().getCompany(context);
        String currency = company == null ? "" : company.getCurrencyCode();
        // With no company the code is empty, and trim removes the trailing space. A null amount
        // leaves only the currency code.
        return String.format("%s %s", formatAmount(context, amount), currency).trim();
    }

    /**
     * Comma or semicolon separated addresses, trimmed; null or empty text gives an empty array.
     */
    public static String[] splitToArray(String text) {
        if (isEmpty(text) || text.trim().isEmpty()) {
            return new String[0];
        }
        // Splits at each comma or semicolon and removes the spaces around it, so " a ; b,c " gives
        // three entries. "a,,b" keeps an empty middle entry, while split drops trailing empty
        // entries.
        return text.trim().split("\\s*[,;]\\s*");
    }

    public static boolean isValidMobile(String mobile) {
        // Allows an optional leading + and then 7 to 15 digits and nothing else. "+123456789"
        // passes, while spaces or dashes inside fail.
        return mobile != null && mobile.trim().matches("\\+?[0-9]{7,15}");
    }

    public static boolean isValidMobileNumber(String mobile) {
        return isValidMobile(mobile);
    }

    /**
     * A number of zero or more, grouping commas allowed, e.g. "1,234.50" (the balance confirmation
     * accepts a gross of 0 with a PDC of 0).
     */
    public static boolean isValidAmount(String amount) {
        // Accepts two forms: a digit followed by digits or commas with an optional fraction, such
        // as "1,234.50", "0" or "5."; or a bare fraction such as ".5". A sign, a lone "." and
        // inner spaces fail. Commas may stand anywhere after the first digit.
        return amount != null && amount.trim().matches("[0-9][0-9,]*(\\.[0-9]*)?|\\.[0-9]+");
    }
}
