/*
 * Checks that HelperFormatWaktuIndonesia turns yyyy-MM-dd dates and yyyy-MM-dd HH:mm:ss date-times
 * into Indonesian text, with long or short month names and optionally the day name and four spaces
 * in front, and that input it cannot parse comes back as given.
 */
package com.lorririx.manurilhudatarub.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The Indonesian date texts of the lists, and input they can't parse. */
public class HelperFormatWaktuIndonesiaTest {

    @Test
    public void datesWithAndWithoutTheDayName() {
        assertEquals("5 Maret 2020", HelperFormatWaktuIndonesia.Konversi_string_tgl("2020-03-05", false));
        assertEquals("Kamis    5 Maret 2020", HelperFormatWaktuIndonesia.Konversi_string_tgl("2020-03-05", true));
        assertEquals("5 Mrt 2020", HelperFormatWaktuIndonesia.Konversi_string_tgl_short("2020-03-05", false));
        // 2026-08-07 is a Friday, written Jum'at; the short form still expects the full name
        // Agustus here, unlike Mrt for March.
        assertEquals("Jum'at    7 Agustus 2026", HelperFormatWaktuIndonesia.Konversi_string_tgl_short("2026-08-07", true));
        assertEquals("5 Mrt 2020    07:04", HelperFormatWaktuIndonesia.Konversi_string_waktu("2020-03-05 07:04:09"));
    }

    @Test
    public void unparseableInputComesBackUnchanged() {
        assertEquals("kemarin", HelperFormatWaktuIndonesia.Konversi_string_tgl("kemarin", true));
        // A date without a time part counts as unparseable for the date-time form.
        assertEquals("2020-03-05", HelperFormatWaktuIndonesia.Konversi_string_waktu("2020-03-05"));
        // A null day-name flag gives the input back instead of throwing.
        assertEquals("2020-03-05", HelperFormatWaktuIndonesia.Konversi_string_tgl("2020-03-05", null));
    }
}
