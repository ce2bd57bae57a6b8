package ru.ralnenex.levels.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MathUtil {

    /**
     * True exactly when Integer.parseInt accepts the text: "-5" is, "1.5" and "99999999999" are not.
     */
    public static boolean isInteger(final String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * A whole value without ".0" (150.0 gives 150), else at most two decimals with a dot.
     */
    public static String formatDouble(final double value) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value);
    }
}
