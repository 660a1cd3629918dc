/*
 * Runs testiranjeKomponenti.main with System.out captured, then parses the printed distances and
 * derivatives by their line prefix and checks selected values in order.
 */
package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class testiranjeKomponentiTest {

    private static List<Double> vrednosti(String ispis, String oznaka) {
        List<Double> lista = new ArrayList<>();
        // \R splits on any line break; lines without the label are skipped, and the text after the
        // label must parse as a double.
        for (String red : ispis.split("\\R")) {
            if (red.startsWith(oznaka)) {
                lista.add(Double.parseDouble(red.substring(oznaka.length())));
            }
        }
        return lista;
    }

    @Test
    void ispisujeUdaljenostiIIzvode() {
        ByteArrayOutputStream bafer = new ByteArrayOutputStream();
        PrintStream stari = System.out;
        System.setOut(new PrintStream(bafer, true));
        // The finally block restores the original output stream even if main throws.
        try {
            testiranjeKomponenti.main(new String[0]);
        } finally {
            System.setOut(stari);
        }
        String ispis = bafer.toString();

        // sfera poluprecnika 2 oko ishodista, pa prava duz x ose
        List<Double> udaljenosti = vrednosti(ispis, "Udaljenost je ");
        assertEquals(6, udaljenosti.size());
        assertEquals(0, udaljenosti.get(0), 1e-6);
        assertEquals(0, udaljenosti.get(1), 1e-6);
        assertEquals(0, udaljenosti.get(2), 1e-6);
        // A point with two coordinates 1.41 and one 0 lies at sqrt(3.9762) ≈ 1.99404 from the
        // centre, so its distance to the sphere of radius 2 is about -0.006, meaning just inside.
        assertEquals(Math.sqrt(2 * 1.41 * 1.41) - 2, udaljenosti.get(3), 1e-9);
        assertEquals(1, udaljenosti.get(4), 1e-9);
        assertEquals(1, udaljenosti.get(5), 1e-9);

        List<Double> izvodiX = vrednosti(ispis, "Diff x je ");
        assertEquals(1, izvodiX.get(0), 1e-6);
        assertEquals(0, izvodiX.get(1), 1e-6);
        assertEquals(0, izvodiX.get(4), 1e-9);
        List<Double> izvodiZ = vrednosti(ispis, "Diff z je ");
        assertEquals(1, izvodiZ.get(2), 1e-9);
    }
}
