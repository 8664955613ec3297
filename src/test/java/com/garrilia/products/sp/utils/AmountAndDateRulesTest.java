package com.garrilia.products.sp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AmountAndDateRulesTest {

    @Test
    public void amountsShownWithGroupingReadBack() {
        assertEquals(1234.5, StringUtils.parseAmount("1,234.50"), 0);
        assertEquals(0, StringUtils.parseAmount("abc"), 0);
        assertTrue(StringUtils.isValidAmount("1,234.50"));
        assertFalse(StringUtils.isValidAmount("12a"));
    }

    @Test
    public void pickedDatesCompareWithServerDates() {
        String picked = DateUtils.formatDate(2024, 2, 5);
        assertEquals(2, DateUtils.getMonth(picked));
        assertTrue(DateUtils.isDateBefore("2024-03-06T10:00:00", picked));
        assertFalse(DateUtils.isDateBefore("2024-03-05T10:00:00", picked));
        assertFalse(DateUtils.getCurrentDate().contains("/"));
    }
}
