package BrireNia;

import static net.bytebuddy.matcher.ElementMatchers.any;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Polynomial.Polinom;

import java.awt.Color;
import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.List;

import javax.media.opengl.GL2;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.implementation.InvocationHandlerAdapter;

import org.junit.jupiter.api.Test;

class PolynomialSurface3DTest {

    /**
     * pozivi records method names, translacije the glTranslated arguments, and zelene the green
     * argument of each glColor3d call. poslednjaLista numbers the generated lists 1, 2, 3 and so
     * on.
     */
    private final List<String> pozivi = new ArrayList<>();
    private final List<double[]> translacije = new ArrayList<>();
    private final List<Double> zelene = new ArrayList<>();
    private int poslednjaLista = 0;

    /** GL2 that records the calls; GL2 is too large for java.lang.reflect.Proxy. */
    private GL2 snimajuciGL() throws Exception {
        // glGenLists returns the next list id and glGetError returns 0, meaning no error; every
        // other call only records its name.
        InvocationHandler snimac = (proxy, metod, args) -> {
            pozivi.add(metod.getName());
            switch (metod.getName()) {
                case "glGenLists":
                    return ++poslednjaLista;
                case "glGetError":
                    return 0;
                case "glColor3d":
                    zelene.add((Double) args[1]);
                    return null;
                case "glTranslated":
                    translacije.add(new double[]{(Double) args[0], (Double) args[1], (Double) args[2]});
                    return null;
                case "glDeleteLists":
                    // A second entry names the deleted list id, so a test can check which lists
                    // were freed.
                    pozivi.add("obrisana " + args[0]);
                    return null;
                default:
                    return null;
            }
        };
        // Generates a class that extends Object, implements GL2 and routes every method to snimac.
        return (GL2) new ByteBuddy().subclass(Object.class).implement(GL2.class).method(any())
                .intercept(InvocationHandlerAdapter.of(snimac).withoutMethodCache())
                .make().load(getClass().getClassLoader()).getLoaded().getDeclaredConstructor().newInstance();
    }

    @Test
    void tackePovrsiLezeNaNulamaPolinoma() throws Exception {
        // The zero set of x² + y² + z² - 1/2 is a sphere of radius about 0.707; each translated
        // point must make the polynomial 0 within 0.01.
        Polinom sfera = new Polinom("x2+y2+z2-1/2");
        PolynomialSurface3D povrs = new PolynomialSurface3D(sfera, 20, 10, Color.blue, Color.cyan, true, true);
        povrs.join();
        assertTrue(povrs.isCalculationsFinished());

        GL2 gl = snimajuciGL();
        povrs.initialise(gl);
        assertTrue(povrs.isInitialised());
        assertTrue(translacije.size() > 100);
        for (double[] t : translacije) {
            assertEquals(0, sfera.solve(t[0], t[1], t[2]), 0.01);
        }

        povrs.recycleSpace(gl);
        // Initialising generated three lists, numbered 1 to 3 because the counter starts at 0, and
        // recycleSpace must delete each of them.
        assertTrue(pozivi.contains("obrisana 1"));
        assertTrue(pozivi.contains("obrisana 2"));
        assertTrue(pozivi.contains("obrisana 3"));
    }

    @Test
    void bojaIdeOdDnaDoVrhaPoVisiniTacke() throws Exception {
        // y = x^2: tacke su od y = 0 do y = 1, a boja od plave (dno) do cijan (vrh)
        PolynomialSurface3D povrs = new PolynomialSurface3D(new Polinom("y-x2"), 20, 10, Color.cyan, Color.blue, true, true);
        povrs.join();
        povrs.initialise(snimajuciGL());
        int najniza = 0, najvisa = 0;
        for (int i = 0; i < translacije.size(); i++) {
            if (translacije.get(i)[1] < translacije.get(najniza)[1]) najniza = i;
            if (translacije.get(i)[1] > translacije.get(najvisa)[1]) najvisa = i;
        }
        // y = x² only reaches from y = 0 to y = 1 inside the range: the lowest point needs green 0
        // and the highest 255/256.
        assertEquals(0, zelene.get(najniza), 1e-9);
        assertEquals(255 / 256.0, zelene.get(najvisa), 1e-9);

        // ravan y = 1/2 je na jednoj visini: sve tacke dobijaju boju dna
        zelene.clear();
        // Every point of the plane y = 1/2 has the same height, so each recorded green must equal
        // the bottom colour's value, 0.
        povrs = new PolynomialSurface3D(new Polinom("y-1/2"), 20, 10, Color.cyan, Color.blue, true, true);
        povrs.join();
        povrs.initialise(snimajuciGL());
        assertFalse(zelene.isEmpty());
        assertTrue(zelene.stream().allMatch(z -> z == 0));
    }

    @Test
    void unistenaPovrsNeGradiNiBriseListe() throws Exception {
        PolynomialSurface3D povrs = new PolynomialSurface3D(new Polinom("x-y"), 20, 10, Color.blue, Color.cyan, true, true);
        // The surface is destroyed before its calculation ends; it still reports finished, but
        // initialise and recycleSpace must then make no GL calls.
        povrs.destroySurface();
        povrs.join();
        assertTrue(povrs.isCalculationsFinished());

        GL2 gl = snimajuciGL();
        povrs.initialise(gl);
        povrs.recycleSpace(gl);
        assertFalse(povrs.isInitialised());
        assertTrue(pozivi.isEmpty());
    }
}
