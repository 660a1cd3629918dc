/*
 * Tests Polinom in several variables: reading compact text where a digit after a variable is its
 * exponent, the printed form, rejecting bad text, addition, subtraction, multiplication, division
 * by a term and by a list of divisors with a remainder, monomial orders, normalisation, partial
 * derivatives, evaluation, restriction to one variable, linearity checks and reduction by linear
 * polynomials. The order set through Poredak is global, so the test that changes it restores
 * lexicographic order in finally.
 */
package Polynomial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PolinomTest {

    @Test
    void citanjeIIspis() {
        // "x2" reads as x^2, and adjacent factors multiply without a sign.
        assertEquals("3*x^2*y -4*z", new Polinom("3x2y-4z").toString());
        assertEquals("3*x -y^2 +1/2", new Polinom("x + 2x - y2 + 1/2").toString());
        assertEquals("0", new Polinom("x-x").toString());
        // Each string must throw IllegalArgumentException, and the string itself is the assertion
        // message.
        for (String los : new String[]{"x^", "2x*", "2*3*x", "x^-1", "xx", "a", "-", "x^2^3", "1/0"}) {
            assertThrows(IllegalArgumentException.class, () -> new Polinom(los), los);
        }
    }

    @Test
    void sabiranjeOduzimanjeIMnozenje() {
        Polinom a = new Polinom("x");
        Polinom b = new Polinom("y");
        a.saberiSa(new Polinom("2y+1"));
        assertEquals("x +2*y +1", a.toString());
        a.oduzmiVrednost(new Polinom("x+2y"));
        assertEquals("1", a.toString());

        a = new Polinom("x");
        // Subtracting b must not change b.
        a.oduzmiVrednost(b);
        assertEquals("x -y", a.toString());
        assertEquals("y", b.toString());

        Polinom c = new Polinom("x+1");
        c.pomnoziSa(new Term("-2*y"));
        assertEquals("-2*x*y -2*y", c.toString());
        c = new Polinom("x+1");
        c.pomnoziSa(new Polinom("x-1"));
        assertEquals("x^2 -1", c.toString());
        c = new Polinom("x+y");
        // The argument is the same object being changed, and the result must still be (x + y)².
        c.pomnoziSa(c);
        assertEquals("x^2 +2*x*y +y^2", c.toString());
    }

    @Test
    void deljenjeTermomIBazom() {
        Polinom p = new Polinom("2x2y+4xy");
        // Each term is divided by 2xy: 2x²y → x and 4xy → 2.
        p.podeliSa(new Term("2*x*y"));
        assertEquals("x +2", p.toString());
        Polinom nedeljiv = new Polinom("2x2y+4xy");
        // x² does not divide 4xy, so the call throws and the polynomial must be left unchanged.
        assertThrows(IllegalArgumentException.class, () -> nedeljiv.podeliSa(new Term("x^2")));
        assertEquals("2*x^2*y +4*x*y", nedeljiv.toString());

        Polinom deljenik = new Polinom("x2y+xy2+y2");
        ArrayList<Polinom> delioci = new ArrayList<>(List.of(new Polinom("xy-1"), new Polinom("y2-1")));
        // Check: (x + y)(xy - 1) + 1·(y² - 1) + (x + y + 1) = x²y + xy² + y².
        ArrayList<Polinom> kolicnici = Polinom.deljenjeBazom(deljenik, delioci);
        Polinom ostatak = Polinom.ostatakPriDeljenjuBazom(deljenik, delioci);
        assertEquals("[x +y, 1]", kolicnici.toString());
        assertEquals("x +y +1", ostatak.toString());
        // Rebuilds the dividend as the sum of quotients times divisors plus the remainder.
        for (int i = 0; i < delioci.size(); i++) {
            kolicnici.get(i).pomnoziSa(delioci.get(i));
            ostatak.saberiSa(kolicnici.get(i));
        }
        assertEquals(deljenik, ostatak);
    }

    @Test
    void poreciMenjajuVodeciClan() {
        try {
            // In graded lexicographic order the higher total degree wins, so y³ leads over x.
            Poredak.setGradiraniLeksikografskiPoredak();
            assertEquals(new Term("y^3"), new Polinom("x+y3").getLT());
            // Both terms have degree 2, and reverse lexicographic order puts y² ahead of xz.
            Poredak.setGradiraniObrnutiLeksikografskiPoredak();
            assertEquals(new Term("y^2"), new Polinom("xz+y2").getLT());
        } finally {
            // Restores the order the remaining asserts and other tests expect, even when an assert
            // fails.
            Poredak.setLeksikografskiPoredak();
        }
        // In plain lexicographic order x outranks y, so xz leads over y², and x leads over y³.
        assertEquals(new Term("x*z"), new Polinom("xz+y2").getLT());
        assertEquals(new Term("x"), new Polinom("x+y3").getLM());
        // An empty polynomial has leading coefficient 0/1.
        assertEquals(new Koeficient(0, 1), new Polinom().getLC());
    }

    @Test
    void normalizacijaIzvodiIVrednosti() {
        Polinom n = new Polinom("2x+4");
        // Divides by the leading coefficient 2.
        n.normalise();
        assertEquals("x +2", n.toString());

        Polinom p = new Polinom("3x2y-4z+yz3");
        assertEquals("6*x*y", p.diffX().toString());
        assertEquals("3*x^2 +z^3", p.diffY().toString());
        assertEquals("3*y*z^2 -4", p.diffZ().toString());
        // 3·1·2 - 4·3 + 2·27 = 6 - 12 + 54 = 48.
        assertEquals(48, p.solve(1, 2, 3), 1e-12);
        assertEquals(p.solve(0.5, 2, 3), p.functionByX(2, 3).solve(0.5), 1e-12);
        assertEquals(p.solve(1, 0.5, 3), p.functionByY(1, 3).solve(0.5), 1e-12);
        assertEquals(p.solve(1, 2, 0.5), p.functionByZ(1, 2).solve(0.5), 1e-12);
        // With x = 1 and y = 2: 6 - 4z + 2z³, printed in NorreNex form where the single variable
        // is shown as x.
        assertEquals("6.0 2.0x^3 -4.0x ", p.functionByZ(1, 2).toString());
    }

    @Test
    void linearnostIRedukcija() {
        assertTrue(new Polinom("x+y-1").isLinear());
        assertFalse(new Polinom("xy").isLinear());
        assertTrue(new Polinom("5").isConstant());
        assertFalse(new Polinom("x").isConstant());
        // An empty polynomial does not count as constant, while "5" does.
        assertFalse(new Polinom().isConstant());

        // na pravoj x = 1/2, y = 0 povrs x^2 + y^2 + z = 1 daje z = 3/4
        Polinom povrs = new Polinom("x2+y2+z-1");
        ArrayList<Polinom> prava = new ArrayList<>(List.of(new Polinom("x-1/2"), new Polinom("y")));
        // Substituting x = 1/2 and y = 0 gives 1/4 + z - 1 = z - 3/4.
        assertEquals("z -3/4", povrs.linearPolinomsInReduction(prava).toString());
        // The reduction must not change povrs. Next, 2x - 1 has leading coefficient 2 and gives x
        // = 1/2, so x² + z becomes z + 1/4; the preemptive timeout fails the test rather than
        // letting a reduction that never ends hang it.
        assertEquals("x^2 +y^2 +z -1", povrs.toString());
        // vodeci koeficijent 2: x^2 + z sa 2x - 1 daje z + 1/4
        assertEquals("z +1/4", assertTimeoutPreemptively(Duration.ofSeconds(10),
                () -> new Polinom("x2+z").linearPolinomsInReduction(new ArrayList<>(List.of(new Polinom("2x-1"))))).toString());
        // Reducing x² + y² by z, a variable the polynomial does not contain, must return null.
        assertNull(new Polinom("x2+y2").linearPolinomsInReduction(new ArrayList<>(List.of(new Polinom("z")))));
    }
}
