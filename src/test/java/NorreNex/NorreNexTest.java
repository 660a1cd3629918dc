/*
 * Tests the one-variable NorreNex.Function and the root finding in BrentsMethodSolver. add merges
 * terms with the same exponent in the order they first appear, and zero terms remain until
 * reduceList removes them. Root finding is checked on a cubic, on a linear function with one
 * subinterval, and on the intersection of a polynomial with BrireNia.Function along each axis.
 */
package NorreNex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class NorreNexTest {

    @Test
    void funkcijaSpajaStepeneIIzbacujeNule() {
        Function f = new Function();
        assertEquals("0", f.toString());
        f.add(3, 2);
        f.add(-1, 0);
        f.add(2, 2);
        f.add(1, 1);
        f.add(-1, 1);
        // 3x² + 2x² = 5x², and x - x leaves a zero term that is still printed.
        assertEquals("5.0x^2 -1.0 0.0x ", f.toString());
        f.reduceList();
        assertEquals("5.0x^2 -1.0 ", f.toString());
        // 5·2² - 1 = 19.
        assertEquals(19, f.solve(2), 1e-12);
    }

    @Test
    void pronalaziSveNuleUkljucujuciPoslednjiPodinterval() {
        // (x + 0.5)(x - 0.2)(x - 0.95) = x^3 - 0.65x^2 - 0.385x + 0.095
        Function f = new Function();
        f.add(1, 3);
        f.add(-0.65, 2);
        f.add(-0.385, 1);
        f.add(0.095, 0);
        // All three roots in [-1, 1] must be found, including 0.95 right next to the upper end.
        ArrayList<Double> nule = BrentsMethodSolver.findRoots(f, -1, 1, 10);
        assertEquals(3, nule.size());
        assertEquals(-0.5, nule.get(0), 0.005);
        assertEquals(0.2, nule.get(1), 0.005);
        assertEquals(0.95, nule.get(2), 0.005);

        Function linearna = new Function();
        linearna.add(1, 1);
        linearna.add(-0.3, 0);
        // With a single subinterval the root of x - 0.3 is still found.
        assertEquals(0.3, BrentsMethodSolver.findRoots(linearna, -1, 1, 1).get(0), 0.005);
    }

    @Test
    void preseciSaFunkcijomDuzSvakeOse() {
        // funkcija: udaljenost od ishodista minus 0.9; polinom: konstanta 0
        BrireNia.Function sfera = new BrireNia.Function();
        sfera.setKoefLinije(0, 0);
        sfera.setKoefLinije(1, 0);
        sfera.setKoefTacke(0, 1);
        sfera.setTacke(0, new BrireNia.Point3D(0, 0, 0));
        sfera.setParametarS(0.9);
        Function nula = new Function();

        // The zero polynomial meets the function, distance from the origin minus 0.9, where that
        // function is 0: at x = ±0.9 on the axis from -1 to 1.
        ArrayList<Double> x = BrentsMethodSolver.findIntersectingRootsX(nula, sfera, 0, 0, -1, 1, 10);
        assertEquals(2, x.size());
        assertEquals(-0.9, x.get(0), 0.005);
        assertEquals(0.9, x.get(1), 0.005);
        // Over 0 to 1 only +0.9 lies in range along y and along z.
        assertEquals(0.9, BrentsMethodSolver.findIntersectingRootsY(nula, sfera, 0, 0, 0, 1, 4).get(0), 0.005);
        assertEquals(0.9, BrentsMethodSolver.findIntersectingRootsZ(nula, sfera, 0, 0, 0, 1, 4).get(0), 0.005);
    }
}
