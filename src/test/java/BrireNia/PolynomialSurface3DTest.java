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

    private final List<String> pozivi = new ArrayList<>();
    private final List<double[]> translacije = new ArrayList<>();
    private int poslednjaLista = 0;

    /** GL2 that records the calls; GL2 is too large for java.lang.reflect.Proxy. */
    private GL2 snimajuciGL() throws Exception {
        InvocationHandler snimac = (proxy, metod, args) -> {
            pozivi.add(metod.getName());
            switch (metod.getName()) {
                case "glGenLists":
                    return ++poslednjaLista;
                case "glGetError":
                    return 0;
                case "glTranslated":
                    translacije.add(new double[]{(Double) args[0], (Double) args[1], (Double) args[2]});
                    return null;
                case "glDeleteLists":
                    pozivi.add("obrisana " + args[0]);
                    return null;
                default:
                    return null;
            }
        };
        return (GL2) new ByteBuddy().subclass(Object.class).implement(GL2.class).method(any())
                .intercept(InvocationHandlerAdapter.of(snimac).withoutMethodCache())
                .make().load(getClass().getClassLoader()).getLoaded().getDeclaredConstructor().newInstance();
    }

    @Test
    void tackePovrsiLezeNaNulamaPolinoma() throws Exception {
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
        assertTrue(pozivi.contains("obrisana 1"));
        assertTrue(pozivi.contains("obrisana 2"));
        assertTrue(pozivi.contains("obrisana 3"));
    }

    @Test
    void unistenaPovrsNeGradiNiBriseListe() throws Exception {
        PolynomialSurface3D povrs = new PolynomialSurface3D(new Polinom("x-y"), 20, 10, Color.blue, Color.cyan, true, true);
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
