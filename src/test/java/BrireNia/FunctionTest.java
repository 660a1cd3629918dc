package BrireNia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class FunctionTest {

    /** Dve prave iz podrazumevane funkcije: x = 0, y = 0.8 (duz z) i y = 0.2, z = 0 (duz x). */
    private final Function f = new Function();

    @Test
    void vrednostIIzvodi() {
        // udaljenost od prve prave minus udaljenost od druge
        assertEquals(Math.hypot(0.3, 0.8) - Math.hypot(0.2, 0.5), f.solve(0.3, 0, 0.5), 1e-12);
        assertEquals(f.solve(0.3, 0, 0.5), f.solve(new Point3D(0.3, 0, 0.5)), 1e-12);

        double h = 1e-6;
        assertEquals((f.solve(0.3 + h, 0, 0.5) - f.solve(0.3 - h, 0, 0.5)) / (2 * h), f.solveDiffX(new Point3D(0.3, 0, 0.5)), 1e-6);
        assertEquals((f.solve(0.3, h, 0.5) - f.solve(0.3, -h, 0.5)) / (2 * h), f.solveDiffY(0.3, 0, 0.5), 1e-6);
        assertEquals((f.solve(0.3, 0, 0.5 + h) - f.solve(0.3, 0, 0.5 - h)) / (2 * h), f.solveDiffZ(0.3, 0, 0.5), 1e-6);

        // tacka sa koeficijentom ulazi u zbir i izvod
        f.setKoefTacke(0, 2);
        f.setTacke(0, new Point3D(0, 0, 0));
        f.setParametarS(1);
        assertEquals(Math.hypot(0.3, 0.8) - Math.hypot(0.2, 0.5) + 2 * Math.hypot(0.3, 0.5) - 1, f.solve(0.3, 0, 0.5), 1e-12);
        assertEquals(2 * 0.5 / Math.hypot(0.3, 0.5), f.solveDiffZ(new Point3D(0.3, 0, 0.5)) - new Function().solveDiffZ(0.3, 0, 0.5), 1e-12);

        // ravan sa koeficijentom ulazi u izvod po x kao izvod udaljenosti
        f.setKoefRavni(1, 1);
        assertEquals((f.solve(0.3 + h, 0, 0.5) - f.solve(0.3 - h, 0, 0.5)) / (2 * h), f.solveDiffX(0.3, 0, 0.5), 1e-6);
    }

    @Test
    void nulePoSvakojOsiDoSamogKraja() {
        // duz y, za x = z = 0, tacka je jednako udaljena od obe prave u y = 0.5
        ArrayList<Double> y = f.findRootsY(0, 0, 10);
        assertEquals(1, y.size());
        assertEquals(0.5, y.get(0), 0.005);
        // sfera poluprecnika 0.95 oko ishodista: nule blizu strana kocke
        f.setKoefLinije(0, 0);
        f.setKoefTacke(0, 1);
        f.setTacke(0, new Point3D(0, 0, 0));
        f.setKoefLinije(1, 0);
        f.setParametarS(0.95);
        ArrayList<Double> x = f.findRootsX(0, 0, 10);
        assertEquals(2, x.size());
        assertEquals(-0.95, x.get(0), 0.005);
        assertEquals(0.95, x.get(1), 0.005);
        assertEquals(0.95, f.findRootsZ(0, 0, 10).get(1), 0.005);
    }

    @Test
    void kopijaNeDeliRavni() {
        f.setKoefRavni(0, 1);
        Function kopija = new Function(f);
        double pre = kopija.solve(0.1, 0.2, 0.3);
        f.getRavni()[0].getP1().setY(0.5);
        f.getRavni()[0].calculateFactors();
        assertEquals(pre, kopija.solve(0.1, 0.2, 0.3), 1e-12);
    }
}
