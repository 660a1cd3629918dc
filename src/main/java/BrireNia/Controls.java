package BrireNia;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JPanel;

/**
 * klasa Controls rukuje unosom ulaznih parametara od strane korisnika i prosljedjuje im 
 * prikladne signale unazad u sistem
 */

public class Controls implements KeyListener, MouseListener, MouseMotionListener, MouseWheelListener {

    /**
     * Indexed by the key character. Characters of 256 or above throw inside
     * keyPressed/keyReleased, and the empty catch swallows that, so such keys are ignored.
     */
    private static boolean[] keys = new boolean[256];//lista za unos, logickog tipa
    private static boolean keyPressed = false;//da li je neki taster pritisnut u posljednjoj provjeri
    private static boolean mousePressed = false;
    private static int mouseX, mouseY; //x i y komponente miša
    private static boolean mouseStarted; //booleanski flag koji govori da li miš "ide"
    private static double movementRatio = .05;
    private static final TimeBuffer takt = new TimeBuffer();
    /**
     * All state is static and shared between instances. Each new Controls replaces the Graphics
     * that every listener renders to.
     */
    private static Graphics grafika;

    public Controls(Graphics g) {
        grafika = g;
    }
    
    public static boolean isKeyPressed()
    {
        return keyPressed;
    }

    public static boolean isMousePressed()
    {
        return mousePressed;
    }
    
    
    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {
        try
        {
            char i = e.getKeyChar();
        
            keys[i] = true;
            grafika.startRendering();
        }
        
        catch(Exception ex)
        {
            //nije bitno
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
        try
        {
            char i = e.getKeyChar();
        
            // Shift may change between press and release, so both cases of the letter are cleared.
            keys[Character.toLowerCase(i)] = false;
            keys[Character.toUpperCase(i)] = false;
            grafika.startRendering();
        }
        
        catch(Exception ex)
        {
            //nije bitno
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
        JPanel fokus = (JPanel) e.getSource(); //vrsimo interakciju sa jednim od panela u src              
         fokus.requestFocusInWindow(); //trazimo fokus na tom panelu
         // After a press, the first drag only records the position, so the camera does not jump by
         // the distance from an old mouse position.
         mouseStarted = false; //filozofija rada miša u 3D prostoru--> na starting point
         mousePressed = true;
         grafika.startRendering();//pokrecemo iscrtavanje
        
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        mousePressed=false;
        grafika.startRendering();
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void mouseDragged(MouseEvent e) { //Prevlacenjem misa okrecemo i pomjeramo kameru
        
        if (mouseStarted) {
           System.out.println("Dugme 1 aktivno"); 
            JPanel c = (JPanel) e.getSource();
            int sirina = c.getWidth();
            int visina = c.getHeight(); 
            // Horizontal delta is scaled by panel width. Both branches add dx/width to yaw and
            // strafe by 10·dx/width. Example: width 200 and dx = -20 give yawRight(-0.1) and
            // strafeLeft(-1.0).
            int pomerajX = e.getX() - mouseX; //Pomeraj ekranskog displeja po x i y osi ekrana
            int pomerajY = e.getY() - mouseY;
            
            if (pomerajX < 0) //mehanika rotacije oka i kamere oko tačke u prostoru 
            {
                Camera.yawRight(pomerajX * 1.0 / sirina);
                Camera.strafeLeft(pomerajX * 10.0 / sirina);
            } else {
                Camera.yawLeft(-pomerajX * 1.0 / sirina);
                Camera.strafeRight(-pomerajX * 10.0 / sirina);
            }

            // Both branches add dy/height to pitch. look() then clamps the result.
            if (pomerajY < 0) {
                Camera.pitchUp(pomerajY * 1.0 / visina);
            } else {
                Camera.pitchDown(-pomerajY * 1.0 / visina);
            }
        }
        
        mouseX = e.getX();
        mouseY = e.getY();
        mouseStarted = true;
        grafika.startRendering();

    }

    @Override
    public void mouseMoved(MouseEvent e) {
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
     //unimplemented
    }
    
    public static void keyboardChecks()
    {
        // The step size grows with the time since the last check (clock() × 0.4), so movement
        // speed does not depend on how often this runs.
        movementRatio = takt.clock() * .4;
        
        // Cleared on every check, so isKeyPressed() reports only keys held during this check.
        keyPressed=false;
        
        if(keys['w']) {
            keyPressed=true;
            Camera.moveForward(movementRatio);
        }

        // Shift (uppercase) gives finer control: 1/5 of the step for moving and strafing, and a
        // smaller fraction for pitch and yaw.
        if(keys['W']) {
           keyPressed=true;
            Camera.moveForward(movementRatio / 5);
        }

        if(keys['s']) {
            keyPressed=true;
            Camera.moveForward(-movementRatio);
        }

        if(keys['S']) {
            keyPressed=true;
            Camera.moveForward(-movementRatio / 5);
        }

        if(keys['j']) {
           keyPressed=true;
            Camera.pitchUp(movementRatio / 2);
        }

        if(keys['J']) {
            keyPressed=true;
            Camera.pitchUp(movementRatio / 10);
        }

        if(keys['k']) {
            keyPressed=true;
            Camera.pitchDown(movementRatio / 2);
        }

        if(keys['K']) {
            keyPressed=true;
            Camera.pitchDown(movementRatio / 10);
        }

        if(keys['q']) {
            keyPressed=true;
            Camera.yawLeft(movementRatio / 10);
        }

        if(keys['Q']) {
           keyPressed=true;
            Camera.yawLeft(movementRatio / 30);
        }

        if(keys['e']) {
            keyPressed=true;
            Camera.yawRight(movementRatio / 10);
        }

        if(keys['E']) {
           keyPressed=true;
            Camera.yawRight(movementRatio / 30);
        }

        if(keys['a']) {
           keyPressed=true;
            Camera.strafeLeft(movementRatio);
        }

        if(keys['A']) {
           keyPressed=true;
            Camera.strafeLeft(movementRatio / 5);
        }

        if(keys['d']) {
            keyPressed=true;
            Camera.strafeRight(movementRatio);
        }

        if(keys['D']) {
            keyPressed=true;
            Camera.strafeRight(movementRatio / 5);
        }
    }
}
