/*
 * Checks the static Camera state through its eye and target points, along with Controls' held-key
 * handling. Camera is shared static state, so each test starts with resetCamera.
 */
package BrireNia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class CameraTest {

    /**
     * The view direction, target minus eye; it is not normalised.
     */
    private static double[] smer() {
        Point3D oko = Camera.getEye(), zelja = Camera.getTarget();
        return new double[]{zelja.getX() - oko.getX(), zelja.getY() - oko.getY(), zelja.getZ() - oko.getZ()};
    }

    @Test
    void kameraGledaKaIshodistuIKreceSeKaPogledu() {
        Camera.resetCamera();
        Point3D oko = new Point3D(Camera.getEye());
        double[] s = smer();
        // Dot product of the view direction with the vector from the eye to the origin, divided by
        // 10 times the eye's distance, taking 10 as the length of the direction vector. Above 0.98
        // means the camera looks almost straight at the origin.
        double kosinus = -(s[0] * oko.getX() + s[1] * oko.getY() + s[2] * oko.getZ())
                / (10 * oko.euclideanDistance(0, 0, 0));
        assertTrue(kosinus > 0.98);

        Camera.moveForward(1);
        // Moving forward by 1 brings the eye about 1 closer to the origin; the tolerance of 0.05
        // allows for the view not pointing exactly at it.
        assertEquals(oko.euclideanDistance(0, 0, 0) - 1, Camera.getEye().euclideanDistance(0, 0, 0), 0.05);

        // a: levo od pravca gledanja (y gore), bez promene visine
        Point3D pre = new Point3D(Camera.getEye());
        Camera.strafeLeft(1);
        Point3D posle = Camera.getEye();
        // Horizontal cross product of the move with the view direction. Example: looking along -z,
        // a step to -x gives (-1)(-1) - 0 = 1 > 0.
        assertTrue((posle.getX() - pre.getX()) * s[2] - (posle.getZ() - pre.getZ()) * s[0] > 0);
        assertEquals(pre.getY(), posle.getY(), 1e-9);

        double visina = smer()[1];
        Camera.pitchUp(0.1);
        assertTrue(smer()[1] > visina);

        // pomeranje gore i dole ne menja nagib
        Camera.setPitch(0);
        pre = new Point3D(Camera.getEye());
        Camera.strafeUp(1);
        assertEquals(pre.getY() + 1, Camera.getEye().getY(), 1e-9);
        assertEquals(0, Camera.getPitch(), 1e-12);
        Camera.strafeDown(1);
        assertEquals(pre.getY(), Camera.getEye().getY(), 1e-9);
        assertEquals(0, Camera.getPitch(), 1e-12);
    }

    @Test
    void pritisnutTasterPomeraKameruDokSeNePusti() throws InterruptedException {
        Camera.resetCamera();
        // Controls is built with a null panel; only its key handling and the static keyboardChecks
        // are used.
        Controls kontrole = new Controls(null);
        JPanel izvor = new JPanel();
        Thread.sleep(20);
        double udaljenost = Camera.getEye().euclideanDistance(0, 0, 0);

        kontrole.keyPressed(new KeyEvent(izvor, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_W, 'w'));
        Controls.keyboardChecks();
        assertTrue(Controls.isKeyPressed());
        double posleW = Camera.getEye().euclideanDistance(0, 0, 0);
        assertTrue(posleW < udaljenost);

        kontrole.keyReleased(new KeyEvent(izvor, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_W, 'w'));
        Controls.keyboardChecks();
        assertFalse(Controls.isKeyPressed());
        // After the release, keyboardChecks must leave the eye exactly where it was.
        assertEquals(posleW, Camera.getEye().euclideanDistance(0, 0, 0), 1e-12);

        // Shift pritisnut dok se taster drzi: pusta se 'W', a kretanje staje
        kontrole.keyPressed(new KeyEvent(izvor, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_W, 'w'));
        // The release carries Shift and the character 'W' while the press had 'w'; it must still
        // clear the held key.
        kontrole.keyReleased(new KeyEvent(izvor, KeyEvent.KEY_RELEASED, 0, KeyEvent.SHIFT_DOWN_MASK, KeyEvent.VK_W, 'W'));
        Controls.keyboardChecks();
        assertFalse(Controls.isKeyPressed());
    }
}
