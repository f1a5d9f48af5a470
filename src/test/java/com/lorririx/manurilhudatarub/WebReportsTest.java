/*
 * Opens the pages the server renders for tiles 7, 10 and 11 and checks their table rows. It also
 * checks a report closed before its page arrives.
 */
package com.lorririx.manurilhudatarub;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Kaldik, Nilai Siswa and Info Kelulusan: pages that the server renders. */
@RunWith(RobolectricTestRunner.class)
public class WebReportsTest extends AppTest {

    /**
     * Logs in, opens the tile as ActivityWeb and returns the page that activity was given.
     */
    private String page(int tile) throws Exception {
        MainActivity main = startLoggedIn("1001", "andi123");
        return webPage(openTile(main, tile, ActivityWeb.class));
    }

    @Test
    public void kaldik() throws Exception {
        // '#', '%' and non-ASCII text reach the page as they are.
        server.data.getAsJsonArray("kaldik").get(1).getAsJsonObject().addProperty("kegiatan", "Pembagian Rapor #1 (100%) – Ruang Musik");
        assertTrue(page(7).contains("<td>2026-12-19</td><td>Pembagian Rapor #1 (100%) – Ruang Musik</td>"));
    }

    @Test
    public void reportClosedWhileLoadingShowsNothing() throws Exception {
        MainActivity main = startLoggedIn("1001", "andi123");
        WebView webView = closedWhileLoading(tile(main, 7), ActivityWeb.class).findViewById(R.id.webView);
        // A report closed while loading never gives its WebView any page data.
        assertNull(shadowOf(webView).getLastLoadData());
    }

    @Test
    public void nilaiSiswa() throws Exception {
        // The last figure, 87.7, is the mean of 88, 85 and 90, which is 87.67 rounded to one
        // place.
        assertTrue(page(10).contains("<td>Matematika</td><td>88</td><td>85</td><td>90</td><td>87.7</td>"));
    }

    @Test
    public void infoKelulusan() throws Exception {
        assertTrue(page(11).contains("<td>Status</td><td>NAIK KELAS</td>"));
    }
}
