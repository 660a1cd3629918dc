/*
 * Sends mouse events to Mis over ControlsView2D panels. The tests check that dragging a line end
 * or a plane point moves it along the shown view's two axes, limits coordinates to [-1, 1], keeps
 * the geometry consistent and notifies the registered listener. Each test gets a new Function and
 * Mis.
 */
package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import BrireNia.Function;
import BrireNia.Plane3D;
import BrireNia.Point3D;

import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

class MisTest {

    private final Function f = new Function();
    private final Mis mis = new Mis(f);
    private int obavestenja = 0;

    private ControlsView2D pogled(int mod) {
        ControlsView2D pogled = new ControlsView2D();
        pogled.setParametriCrtanja(f);
        pogled.setSelectedView(mod);
        pogled.setSize(200, 200);
        return pogled;
    }

    private static MouseEvent dogadjaj(ControlsView2D izvor, int id, int x, int y) {
        return new MouseEvent(izvor, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1);
    }

    @Test
    void prevlacenjeKrajaLinijePomeraTackuUOkviruIObavestava() {
        // Counts notifications; the count is checked after the first drag and again after the
        // release.
        mis.notiffyOnChange(() -> obavestenja++);
        ControlsView2D gore = pogled(ControlsView2D.TOP);
        // oba kraja su na (0, 0.8), piksel (100, 20); bira se poslednji proveren, (0, 0.8, -1)
        Point3D kraj = f.getLinije()[0].getP2();

        // Pressing on pixel (100, 20) selects the line end at model position (0, 0.8).
        mis.mousePressed(dogadjaj(gore, MouseEvent.MOUSE_PRESSED, 100, 20));
        mis.mouseDragged(dogadjaj(gore, MouseEvent.MOUSE_DRAGGED, 150, 100));
        assertEquals(0.5, kraj.getX(), 1e-9);
        assertEquals(0, kraj.getY(), 1e-9);
        assertEquals(-1, kraj.getZ(), 1e-9);
        assertEquals(0, f.getLinije()[0].euclideanDistance(0.5, 0, -1), 1e-9);
        assertEquals(1, obavestenja);

        // Pixel (400, -300) is model x = 3 and y = 4, which are limited to 1 and 1; z is
        // untouched.
        mis.mouseDragged(dogadjaj(gore, MouseEvent.MOUSE_DRAGGED, 400, -300));
        assertEquals(1, kraj.getX(), 1e-9);
        assertEquals(1, kraj.getY(), 1e-9);

        // posle pustanja prevlacenje ne pomera nista
        mis.mouseReleased(dogadjaj(gore, MouseEvent.MOUSE_RELEASED, 400, -300));
        // After the release nothing is selected, so this drag must change neither the point nor
        // the count.
        mis.mouseDragged(dogadjaj(gore, MouseEvent.MOUSE_DRAGGED, 100, 100));
        assertEquals(1, kraj.getX(), 1e-9);
        assertEquals(2, obavestenja);
    }

    @Test
    void prevlacenjeTackeRavniPreracunavaRavan() {
        Point3D treca = new Point3D(-0.5, 0.5, 0);
        f.setRavni(0, new Plane3D(new Point3D(-0.5, -0.5, 0), new Point3D(0.5, -0.5, 0), treca));
        ControlsView2D levo = pogled(ControlsView2D.LEFT); // y desno, z gore

        mis.mousePressed(dogadjaj(levo, MouseEvent.MOUSE_PRESSED, 150, 100));
        // In LEFT the third point (y 0.5, z 0) is at pixel (150, 100); dragging up 50 pixels gives
        // z = 0.5, x stays -0.5, and the recomputed plane must pass through the moved point.
        mis.mouseDragged(dogadjaj(levo, MouseEvent.MOUSE_DRAGGED, 150, 50));
        assertEquals(-0.5, treca.getX(), 1e-9);
        assertEquals(0.5, treca.getZ(), 1e-9);
        assertEquals(0, f.getRavni()[0].euclideanDistance(treca), 1e-9);
    }
}
