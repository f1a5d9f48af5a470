package com.lorririx.manurilhudatarub;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J10 Kaldik, J11 Nilai Siswa, J12 Info Kelulusan: pages that the server renders. */
@RunWith(RobolectricTestRunner.class)
public class WebReportsTest extends AppTest {

    private String page(int tile) throws Exception {
        MainActivity main = startLoggedIn("1001", "andi123");
        WebView webView = openTile(main, tile, ActivityWeb.class).findViewById(R.id.webView);
        waitFor(() -> shadowOf(webView).getLastLoadData() != null);
        return shadowOf(webView).getLastLoadData().data;
    }

    @Test
    public void kaldik() throws Exception {
        assertTrue(page(7).contains("<td>2026-12-19</td><td>Pembagian Rapor</td>"));
    }

    @Test
    public void nilaiSiswa() throws Exception {
        assertTrue(page(10).contains("<td>Matematika</td><td>88</td><td>85</td><td>90</td><td>87.7</td>"));
    }

    @Test
    public void infoKelulusan() throws Exception {
        assertTrue(page(11).contains("<td>Status</td><td>NAIK KELAS</td>"));
    }
}
