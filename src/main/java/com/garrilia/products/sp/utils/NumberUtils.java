/*
 * Static number helpers for rounding, display formatting, exact subtraction of numeric strings,
 * flooring to a step, and VAT amounts. roundToDecimals and formatDecimal share one lazily built
 * DecimalFormat, which SessionManager.clearSession drops through resetFormatter.
 */
package com.garrilia.products.sp.utils;

import com.garrilia.products.sp.utils.analytics.ServerConfig;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberUtils
{
    private static DecimalFormat formatter;

    public static int roundValue(double whole, double num, double den, double precision)
    {
        // Example: whole 2, num 1, den 4 and precision 10 give 2.25 * 10 * 4 = 90.
        double val = whole + (num / den);
        return (int) Math.round(val * precision * den);
    }

    private static DecimalFormat getFormatter(int decimals) {
        // The pattern is "." plus one # per decimal, ".##" for 2. It is built only while formatter
        // is null, so the decimals of the first call after a reset shape every later call.
        if (formatter == null) {
            String pattern = ".";
            for (int i = 0; i < decimals; i++) {
                pattern += "#";
            }
            // Locale.US fixes '.' as the separator, so Double.valueOf can read the text back.
            formatter = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        }
        return formatter;
    }

    public static double roundToDecimals(double value, int decimals)
    {
        try {
            String valueString = getFormatter(decimals).format(value);
            // If the text can't be parsed, the value comes back unrounded.
            value = Double.valueOf(valueString);
        }
        catch (NumberFormatException ignored){
        }
        return value;
    }

    public static String formatDecimal(double value, boolean hideZero, int decimals)
    {
        if (hideZero) {
            // Negative values are hidden too, not only zero.
            if (value <= 0) {
                return "";
            }
        }
        double value2 = roundToDecimals(value, decimals);
        String pattern = "%." + decimals + "f";
        // The value is rounded first and then printed with exactly decimals digits: 3.14159 with 2
        // gives "3.14".
        String formatted = String.format(Locale.US, pattern, value2);
        return formatted;
    }

    public static String formatInt(int value, boolean hideZero)
    {
        if (hideZero) {
            if (value <= 0) {
                return "";
            }
        }
        return String.valueOf(value);
    }

    public static String subtractDecimals(String dec1, String dec2)
    {
        String result;
        try {
            // BigDecimal keeps the result exact: "10.50" minus "0.25" gives "10.25". Null or
            // unparsable input is caught and returns an empty string.
            BigDecimal d1 = new BigDecimal(dec1);
            BigDecimal d2 = new BigDecimal(dec2);

            result = String.valueOf(d1.subtract(d2));
        }
        catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    public static double floorToStep(double value, double step)
    {
        if (step > 0) {
            int floor = (int) Math.floor(value);
            // The small margin keeps a binary fraction such as (10.35 - 10) / 0.05 = 6.99... at 7.
            int remainder = (int) ((value - floor) / step + 1e-9);
            // Example: 10.37 with step 0.05 gives floor 10, remainder 7 and result 10.35. A step
            // of zero or less returns the value unchanged.
            value = floor + remainder*step;
        }
        return value;
    }

    public static double percentOf(double value)
    {
        // Example: 200 with a VAT percentage of 15 gives 30.
        value = value * ServerConfig.getVatPercentage() / 100.0;
        return value;
    }

    public static void resetFormatter() {
        formatter = null;
    }
}
