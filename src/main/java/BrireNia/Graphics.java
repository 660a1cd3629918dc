/*
 * Draws up to three OpenGL surfaces from the camera held by Camera: the function surface, the
 * polynomial surface when a polynomial is given, and their intersection. The constructor registers
 * the panel as its own GL listener and adds one Controls object for keyboard and mouse input. init
 * sets up the GL state and starts the 30 fps animator, which then calls display repeatedly.
 * notiffy rebuilds the surfaces that depend on the function and queues the old ones in zaBrisanje
 * under a lock. display frees the queued surfaces' GL data before drawing, because GL calls only
 * work while the context is current in these callbacks. A surface is initialised on GL once its
 * calculations report finished, and is then drawn every frame.
 */
package BrireNia;

import GUI.NotifficationElement;

import Polynomial.Polinom;

import com.jogamp.opengl.util.FPSAnimator;

import java.awt.Color;
import java.util.ArrayList;

import javax.media.opengl.GL2;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.awt.GLJPanel;
import javax.media.opengl.glu.GLU;

/**
 * 3D prikaz: povrs funkcije, povrs polinoma i njihov presek, gledani iz kamere (Camera) kojom
 * upravlja Controls. Kada se funkcija promeni (notiffy), povrsi koje zavise od nje se prave
 * iznova, a liste starih se brisu na GL niti.
 */
public class Graphics extends GLJPanel implements GLEventListener, NotifficationElement {

    private final Function funkcija;
    private final Polinom polinom;
    /**
     * Replaced by napraviPovrsi on every notiffy; display reads it only inside the zaBrisanje
     * lock.
     */
    private WebersSurface3D povrsFunkcije;
    /**
     * Built once in the constructor and never replaced, because it does not depend on the
     * function; null without a polynomial, and display then skips it.
     */
    private PolynomialSurface3D povrsPolinoma;
    /**
     * Stays null without a polynomial; otherwise it is rebuilt together with the function surface.
     */
    private IntersectonSurface3D presek;
    // Zamenjene povrsi ciji se prikazi brisu u sledecem display pozivu.
    private final ArrayList<RecycableSurface> zaBrisanje = new ArrayList<>();
    /**
     * Calls display 30 times a second once started; startRendering is reached from init.
     */
    private final FPSAnimator animator = new FPSAnimator(this, 30);
    private final GLU glu = new GLU();

    /**
     * @param polinom polinom cija se povrs i presek sa funkcijom prikazuju, ili null
     */
    public Graphics(Function funkcija, Polinom polinom) {
        this.funkcija = funkcija;
        this.polinom = polinom;
        addGLEventListener(this);
        Controls kontrole = new Controls(this);
        addKeyListener(kontrole);
        addMouseListener(kontrole);
        addMouseMotionListener(kontrole);
        addMouseWheelListener(kontrole);
        setFocusable(true);
        if (polinom != null) {
            povrsPolinoma = new PolynomialSurface3D(polinom, 100, 40, Color.blue, Color.cyan, true, true);
        }
        napraviPovrsi();
    }

    private void napraviPovrsi() {
        // The lock is shared with display, so a frame never sees the new function surface next to
        // an old intersection, and no replaced surface is lost before its GL data is freed.
        synchronized (zaBrisanje) {
            if (povrsFunkcije != null) {
                // The old surface is stopped with destroySurface and queued; its GL data can only
                // be released later in display, where a GL context is available.
                povrsFunkcije.destroySurface();
                zaBrisanje.add(povrsFunkcije);
            }
            // Uz polinom se povrs funkcije crta retko, da se presek ne sakrije u njenim sferama.
            povrsFunkcije = new WebersSurface3D(funkcija, 100, 40, Color.red, Color.yellow, polinom == null, true);
            if (polinom != null) {
                if (presek != null) {
                    presek.destroySurface();
                    zaBrisanje.add(presek);
                }
                // The intersection depends on both the polynomial and the function, so it is
                // rebuilt whenever the function changes.
                presek = new IntersectonSurface3D(polinom, funkcija, 200, 40, true, true);
            }
        }
    }

    @Override
    public void notiffy() {
        napraviPovrsi();
    }

    /**
     * The isStarted check lets init run more than once, for example after the context is
     * recreated, without starting the animator a second time.
     */
    public void startRendering() {
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void init(GLAutoDrawable drawable) {
        GL2 gl = drawable.getGL().getGL2();
        // White background, depth test, one light, glColor driving the material, and normals
        // rescaled to unit length so that scaling does not change the lighting.
        gl.glClearColor(1, 1, 1, 1);
        gl.glEnable(GL2.GL_DEPTH_TEST);
        gl.glEnable(GL2.GL_LIGHTING);
        gl.glEnable(GL2.GL_LIGHT0);
        gl.glEnable(GL2.GL_COLOR_MATERIAL);
        gl.glEnable(GL2.GL_NORMALIZE);
        // Two-sided lighting also lights back faces, which become visible when the camera moves to
        // the other side of a surface.
        gl.glLightModeli(GL2.GL_LIGHT_MODEL_TWO_SIDE, 1);
        startRendering();
    }

    @Override
    public void display(GLAutoDrawable drawable) {
        GL2 gl = drawable.getGL().getGL2();
        // Held keys move the camera once per frame, before the camera is read below for this
        // frame's view.
        Controls.keyboardChecks();
        WebersSurface3D f;
        IntersectonSurface3D p;
        // Frees the replaced surfaces and copies the current references, so the rest of the frame
        // uses one consistent pair even if notiffy swaps them at the same time.
        synchronized (zaBrisanje) {
            for (int i = 0; i < zaBrisanje.size(); i++) {
                zaBrisanje.get(i).recycleSpace(gl);
            }
            zaBrisanje.clear();
            f = povrsFunkcije;
            p = presek;
        }

        gl.glClear(GL2.GL_COLOR_BUFFER_BIT | GL2.GL_DEPTH_BUFFER_BIT);
        gl.glMatrixMode(GL2.GL_PROJECTION);
        gl.glLoadIdentity();
        // Math.max avoids division by zero at height 0; for example, 800 by 0 pixels gives an
        // aspect ratio of 800.
        glu.gluPerspective(45, getWidth() / (double) Math.max(1, getHeight()), 0.1, 100);
        gl.glMatrixMode(GL2.GL_MODELVIEW);
        gl.glLoadIdentity();
        Point3D oko = Camera.getEye();
        Point3D zelja = Camera.getTarget();
        glu.gluLookAt(oko.getX(), oko.getY(), oko.getZ(), zelja.getX(), zelja.getY(), zelja.getZ(), 0, 1, 0);
        // With w = 0 the light is directional. Because it is set after gluLookAt, the direction
        // (-5, 10, 10) is fixed in world coordinates and does not turn with the camera.
        gl.glLightfv(GL2.GL_LIGHT0, GL2.GL_POSITION, new float[]{-5, 10, 10, 0}, 0);

        // A surface whose background calculation is still running is skipped and drawn in a later
        // frame; the isInitialised check makes initialise run at most once per surface.
        if (f.isCalculationsFinished() && !f.isInitialised()) {
            f.initialise(gl);
        }
        if (f.isInitialised()) {
            f.draw(gl);
        }
        if (povrsPolinoma != null) {
            if (povrsPolinoma.isCalculationsFinished() && !povrsPolinoma.isInitialised()) {
                povrsPolinoma.initialise(gl);
            }
            if (povrsPolinoma.isInitialised()) {
                povrsPolinoma.draw(gl);
            }
        }
        if (p != null) {
            if (p.isCalculationsFinished() && !p.isInitialised()) {
                p.initialise(gl);
            }
            if (p.isInitialised()) {
                p.draw(gl);
            }
        }
    }

    /**
     * Left empty because display rebuilds the projection every frame from the panel size.
     */
    @Override
    public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
    }

    @Override
    public void dispose(GLAutoDrawable drawable) {
    }
}
