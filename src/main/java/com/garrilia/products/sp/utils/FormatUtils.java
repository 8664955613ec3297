/*
 * Formats amounts using English-locale currency rules with the currency symbol blanked out, and
 * builds relative paths for product images.
 */
package com.garrilia.products.sp.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class FormatUtils {

	/**
	 * Only the symbol is replaced with an empty string. Grouping and decimals still follow the
	 * English currency pattern.
	 */
	public static String formatCurrencyWithoutSymbol(double amount) {
		NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.ENGLISH);
		DecimalFormat decimalFormat = (DecimalFormat) numberFormat;
		DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
		decimalFormatSymbols.setCurrencySymbol("");
		decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
		return numberFormat.format(amount);
	}

	/**
	 * For example, product code A12 gives ProductImages/A12_0.png.
	 */
	public static String getProductImagePath(String productCode) {
		return "ProductImages/" + productCode + "_0" + ".png";
	}
}
