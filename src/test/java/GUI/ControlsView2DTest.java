/*
 * Paints ControlsView2D into a 200 by 200 image and checks pixel colours where the function's
 * point, line and plane should appear in different views. Judging by the expected pixels, the
 * model range -1 to 1 maps to 0 to 200 pixels, with the vertical axis pointing up.
 */
package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BrireNia.Function;
import BrireNia.Point3D;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class ControlsView2DTest {

    /**
     * Each call paints into a fresh image, so nothing is left over from an earlier paint.
     */
    private static BufferedImage nacrtaj(ControlsView2D pogled) {
        BufferedImage slika = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = slika.createGraphics();
        pogled.paint(g);
        g.dispose();
        return slika;
    }

    @Test
    void tackaSeCrtaGdeJeModelStavljaUSvakomPogledu() {
        Function f = new Function();
        f.setTacke(0, new Point3D(0.5, -0.5, 0.25));
        f.setKoefTacke(0, 2);
        ControlsView2D pogled = new ControlsView2D();
        pogled.setParametriCrtanja(f);
        pogled.setSize(200, 200);
        int crvena = Color.red.getRGB();

        // TOP: x desno, y gore; model (0.5, -0.5) je piksel (150, 150)
        pogled.setSelectedView(ControlsView2D.TOP);
        // Pixel x = 100 + 100·0.5 = 150 and y = 100 - 100·(-0.5) = 150; the check reads 4 pixels
        // to the right of the centre, inside the drawn disk.
        BufferedImage slika = nacrtaj(pogled);
        assertEquals(crvena, slika.getRGB(154, 150));

        // FRONT: x i z, pa je tacka na (150, 75)
        pogled.setSelectedView(ControlsView2D.FRONT);
        slika = nacrtaj(pogled);
        // z = 0.25 gives pixel y = 100 - 25 = 75.
        assertEquals(crvena, slika.getRGB(154, 75));
        // The TOP position of the point must not be red in FRONT.
        assertNotEquals(crvena, slika.getRGB(154, 150));

        // negativan koeficijent crta crn disk, a koeficijent nula sakriva tacku
        f.setKoefTacke(0, -2);
        // The coefficient's sign picks the colour, and 0 draws nothing at the point's position.
        assertEquals(Color.black.getRGB(), nacrtaj(pogled).getRGB(154, 75));
        f.setKoefTacke(0, 0);
        assertNotEquals(Color.black.getRGB(), nacrtaj(pogled).getRGB(154, 75));
    }

    @Test
    void isprekidaneIviceImajuBojuLinijeIRavni() {
        // linije[1] je y = 0.2, z = 0 duz x (koeficijent -1); ravni[0] ide od (0.2, 0) do (0.03, 1) u TOP
        Function f = new Function();
        f.setKoefRavni(0, 1);
        ControlsView2D pogled = new ControlsView2D();
        pogled.setParametriCrtanja(f);
        pogled.setSize(200, 200);
        pogled.setSelectedView(ControlsView2D.TOP);
        BufferedImage slika = nacrtaj(pogled);
        // y = 0.2 maps to pixel row 80, so a band of rows 78 to 81 over most of the width must
        // contain the line's colour.
        assertTrue(ima(slika, ControlsView2D.bojeLinija[1], 40, 160, 78, 82));
        assertTrue(ima(slika, ControlsView2D.bojeRavni[0], 100, 125, 30, 70));
    }

    /**
     * Scans the half-open rectangle [x1, x2) × [y1, y2) for an exact RGB match.
     */
    private static boolean ima(BufferedImage slika, Color boja, int x1, int x2, int y1, int y2) {
        for (int x = x1; x < x2; x++)
            for (int y = y1; y < y2; y++)
                if (slika.getRGB(x, y) == boja.getRGB()) return true;
        return false;
    }
}
