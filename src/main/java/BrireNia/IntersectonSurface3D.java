/*
 * Finds, on a background thread, points where roots from a Brent's-method search of a polynomial
 * agree, within allowedError, with roots reported by a Function, sampled along three families of
 * axis-parallel lines. It then turns those points into OpenGL display lists. The constructor
 * starts the thread, and run fills a high-resolution and a low-resolution point list before
 * setting calculationsFinished. Only after that should initialise be called on the GL thread to
 * compile both lists. After that, draw shows the detailed list while no key or mouse button is
 * held, and the coarse list otherwise. destroySurface cuts the search short, and recycleSpace
 * deletes the display lists once they exist.
 */
package BrireNia;

import NorreNex.BrentsMethodSolver;

import Polynomial.Polinom;

import com.jogamp.opengl.util.gl2.GLUT;

import java.util.ArrayList;

import javax.media.opengl.GL2;

public class IntersectonSurface3D extends Thread implements RecycableSurface {

    public static double getAllowedError() {
        return allowedError;
    }

    public static void setAllowedError(double aAllowedError) {
        allowedError = aAllowedError;
    }
    /**
     * calculationsFinished, initialised and surfaceDestroyed pass between the search thread and
     * the GL thread, so they are read and written only through the synchronized accessors.
     */
    private boolean calculationsFinished = false;
    private boolean initialised = false;
    /**
     * Written by run on the search thread and read by initialise without locking, so initialise
     * needs isCalculationsFinished to have returned true first.
     */
    private ArrayList<Point3D> listaHiRes, listaLoRes;
    private final Polinom polinom;
    private final int brojOdsecakaHiRes;
    private final int brojOdsecakaLoRes;
    private int idHiResPrikaza, idLoResPrikaza;
    private double minValueY, maxValueY;
    private boolean surfaceDestroyed = false;
    private final Function funkcija;
    /**
     * Tolerance for pairing a polynomial root with a Function root on the same line. It is static,
     * so one value serves every instance, and a change made mid-search affects the rest of that
     * search.
     */
    private static double allowedError = 0.008;
    private boolean isVisible;
    private GL2 gl;

    /**
     * Starting the thread here means the search begins before construction returns, after all
     * final fields are assigned.
     */
    public IntersectonSurface3D(Polinom polinom, Function funkcija, int brojOdsecakaHiRes, int brojOdsecakaLoRes, boolean solidSurface, boolean isVisible) {
        this.polinom = polinom;
        this.funkcija = funkcija;
        this.brojOdsecakaHiRes = brojOdsecakaHiRes;
        this.brojOdsecakaLoRes = brojOdsecakaLoRes;
        this.isVisible = isVisible;
        this.start(); //zovem run metodu
    }

    public synchronized boolean isCalculationsFinished() {
        return calculationsFinished;
    }

    public synchronized void setCalculationsFinished(boolean calculationsFinished) {
        this.calculationsFinished = calculationsFinished;
    }

    public synchronized boolean isInitialised() {
        return initialised;
    }

    /**
     * The list ids come from initialise, so this must run after it; while a key or mouse button is
     * held the coarse list is drawn instead.
     */
    public void draw(GL2 gl) {
        if (isVisible) {
            if (!Controls.isKeyPressed() && !Controls.isMousePressed()) {
                gl.glCallList(idHiResPrikaza); //display list za hires i loRes
            } else {
                gl.glCallList(idLoResPrikaza);
            }
        }
    }

  
    /**
     * Must run on the thread owning the GL context, after the search finished; it does nothing for
     * a destroyed surface, where run has set both lists to null.
     */
    public void initialise(GL2 gl) {
        if (!getSurfaceDestroyed()) {
            this.gl = gl;
            // Sphere radius 1.5/n is three quarters of the 2/n grid step; with 200 slices that is
            // 0.0075 against a step of 0.01.
            double sirina = 1.5 / brojOdsecakaHiRes;
            GLUT glut = new GLUT();

            // Reads and discards an earlier error flag, so the check after compiling reflects
            // errors raised here.
            gl.glGetError();

            idHiResPrikaza = gl.glGenLists(1);
            System.out.println("Ima presecnih tacaka "+listaHiRes.size());
            gl.glNewList(idHiResPrikaza, GL2.GL_COMPILE);
            gl.glColor3d(0, 0, 0);
            for (int i = 0; i < listaHiRes.size(); i++) {
                Point3D p = listaHiRes.get(i);
                gl.glPushMatrix();
                gl.glTranslated(p.getX(), p.getY(), p.getZ());
                glut.glutSolidSphere(sirina, 8, 8);
                gl.glPopMatrix();
            }
            gl.glEndList();

            // Coarse markers are larger: half-size 3/n is 1.5 grid steps, so with 50 slices each
            // square reaches ±0.06 around its point.
            sirina = 3.0 / brojOdsecakaLoRes;

            idLoResPrikaza = gl.glGenLists(1);
            gl.glNewList(idLoResPrikaza, GL2.GL_COMPILE);
            for (int i = 0; i < listaLoRes.size(); i++) {
                Point3D p = listaLoRes.get(i);
                gl.glPushMatrix();
                gl.glColor3d(p.getR(), p.getG(), p.getB());
                gl.glTranslated(p.getX(), p.getY(), p.getZ());
                
                // Three squares of half-side sirina through the point, lying in its local y=0, x=0
                // and z=0 planes.
                gl.glBegin(GL2.GL_QUADS);
                gl.glVertex3d(sirina, 0, sirina);
                gl.glVertex3d(sirina, 0, -sirina);
                gl.glVertex3d(-sirina, 0, -sirina);
                gl.glVertex3d(-sirina, 0, sirina);
                gl.glVertex3d(0, sirina, sirina);
                gl.glVertex3d(0, sirina, -sirina);
                gl.glVertex3d(0, -sirina, -sirina);
                gl.glVertex3d(0, -sirina, sirina);
                gl.glVertex3d(sirina, sirina, 0);
                gl.glVertex3d(sirina, -sirina, 0);
                gl.glVertex3d(-sirina, -sirina, 0);
                gl.glVertex3d(-sirina, sirina, 0);
                gl.glEnd();
                
                gl.glPopMatrix();
            }

            gl.glEndList();

            int kodGreske = gl.glGetError();
            if (kodGreske != GL2.GL_NO_ERROR) {
                System.err.println("Kod greske je " + kodGreske);
            }

            // Lets recycleSpace know the ids are real and may be deleted.
            setInitialised(true);
        } 
    }
    
    

    @Override
    public void run() {
        // Each search is skipped if destroySurface was already called; if destruction comes during
        // or after them both lists are dropped, and calculationsFinished is set either way.
        if (!getSurfaceDestroyed()) {
            listaHiRes = search(brojOdsecakaHiRes);
        }
        if (!getSurfaceDestroyed()) {
            listaLoRes = search(brojOdsecakaLoRes);
        }
        if (getSurfaceDestroyed()) {
            listaHiRes = null;
            listaLoRes = null;
        }
        setCalculationsFinished(true);
    }

    /**
     * Walks an n×n grid of (a,b) values and at each searches three lines: x varying with y=a, z=b;
     * y varying with x=a, z=b; z varying with x=a, y=b. Every Function root lying within
     * allowedError of some polynomial root on that line becomes a point. A Function root near two
     * polynomial roots is added twice.
     */
    private ArrayList<Point3D> search(int brojOdsecaka) {
        ArrayList<Point3D> lista = new ArrayList<Point3D>();

        // For n=100 the step is 0.02, so a and b take -1, -0.98, ..., 0.98 and never reach 1;
        // repeated addition adds rounding error to those values.
        double odsecak = 2.0 / brojOdsecaka;
        double a = -1, b = -1, val = 0;

        minValueY = Double.MAX_VALUE;
        maxValueY = Double.MIN_VALUE;

         polinom.diffX();
        polinom.diffY();
        polinom.diffZ();

        ArrayList<Double> prihvatnaLista = new ArrayList<Double>(), prihvatnaListaPolinom, prihvatnaListaFunkcija;
        // Integer division: 100 slices give 20 search pieces on [-1,1], and fewer than 5 slices
        // give 0.
        int brojDelovaPretrage = brojOdsecaka / 5;

        for (int i = 0; i < brojOdsecaka; i++) {
            // Checked once per row, so a destroy request takes effect within one row of n grid
            // cells.
            if (getSurfaceDestroyed()) {
                break;
            }
            // b restarts at -1 for each row, while a advances only after the row ends.
            b = -1;
            for (int j = 0; j < brojOdsecaka; j++, b += odsecak) {
                //<editor-fold defaultstate="collapsed" desc="Pregled X=const presecnih resenja">
                prihvatnaLista.clear();
                prihvatnaListaPolinom = BrentsMethodSolver.findRoots(polinom.functionByX(a, b), -1, 1, brojDelovaPretrage);
                prihvatnaListaFunkcija = funkcija.findRootsX(a, b, brojDelovaPretrage);

                // Compares every polynomial root with every Function root; the Function's value is
                // the one kept.
                for (int mestoPolinom = 0; mestoPolinom < prihvatnaListaPolinom.size(); mestoPolinom++) {
                    for (int mestoFunkcija = 0; mestoFunkcija < prihvatnaListaFunkcija.size(); mestoFunkcija++) {
                        if (Math.abs(prihvatnaListaFunkcija.get(mestoFunkcija) - prihvatnaListaPolinom.get(mestoPolinom)) < getAllowedError()) {
                            prihvatnaLista.add(prihvatnaListaFunkcija.get(mestoFunkcija));
                        }
                    }
                }

                for (int k = 0; k < prihvatnaLista.size(); k++) {
                    // The root is the x coordinate here; a and b fill y and z, matching the line
                    // searched above.
                    Point3D novaTacka = new Point3D(prihvatnaLista.get(k), a, b);
                    lista.add(novaTacka);
                    val = a;
                    if (val > maxValueY) {
                        maxValueY = val;
                    }
                    if (val < minValueY) {
                        minValueY = val;
                    }
                }
                //</editor-fold>

                //<editor-fold defaultstate="collapsed" desc="Pregled Y=const presecnih resenja">
                prihvatnaLista.clear();
                prihvatnaListaPolinom = BrentsMethodSolver.findRoots(polinom.functionByY(a, b), -1, 1, brojDelovaPretrage);
                prihvatnaListaFunkcija = funkcija.findRootsY(a, b, brojDelovaPretrage);

                for (int mestoPolinom = 0; mestoPolinom < prihvatnaListaPolinom.size(); mestoPolinom++) {
                    for (int mestoFunkcija = 0; mestoFunkcija < prihvatnaListaFunkcija.size(); mestoFunkcija++) {
                        if (Math.abs(prihvatnaListaFunkcija.get(mestoFunkcija) - prihvatnaListaPolinom.get(mestoPolinom)) < getAllowedError()) {
                            prihvatnaLista.add(prihvatnaListaFunkcija.get(mestoFunkcija));
                        }
                    }
                }

                for (int k = 0; k < prihvatnaLista.size(); k++) {
                    // The root is y; a and b are x and z.
                    Point3D novaTacka = new Point3D(a, prihvatnaLista.get(k), b);
                    lista.add(novaTacka);
                    val = a;
                    if (val > maxValueY) {
                        maxValueY = val;
                    }
                    if (val < minValueY) {
                        minValueY = val;
                    }
                }
                //</editor-fold>

                //<editor-fold defaultstate="collapsed" desc="Pregled Z=const presecnih resenja">
                prihvatnaLista.clear();
                prihvatnaListaPolinom = BrentsMethodSolver.findRoots(polinom.functionByZ(a, b), -1, 1, brojDelovaPretrage);
                prihvatnaListaFunkcija = funkcija.findRootsZ(a, b, brojDelovaPretrage);

                for (int mestoPolinom = 0; mestoPolinom < prihvatnaListaPolinom.size(); mestoPolinom++) {
                    for (int mestoFunkcija = 0; mestoFunkcija < prihvatnaListaFunkcija.size(); mestoFunkcija++) {
                        if (Math.abs(prihvatnaListaFunkcija.get(mestoFunkcija) - prihvatnaListaPolinom.get(mestoPolinom)) < getAllowedError()) {
                            prihvatnaLista.add(prihvatnaListaFunkcija.get(mestoFunkcija));
                        }
                    }
                }

                for (int k = 0; k < prihvatnaLista.size(); k++) {
                    // The root is z; a and b are x and y.
                    Point3D novaTacka = new Point3D(a, b, prihvatnaLista.get(k));
                    lista.add(novaTacka);
                    val = a;
                    if (val > maxValueY) {
                        maxValueY = val;
                    }
                    if (val < minValueY) {
                        minValueY = val;
                    }
                }
                //</editor-fold>

            }

            a += odsecak;
        }

        return lista;
    }
    
    /**
     * Turns a gradient (valFx, valFy, valFz) into two angles stored on the point. Any component of
     * magnitude under 0.01 becomes +0.01, whatever its sign, so neither division is by zero.
     */
    private void determineAngles(double valFx, double valFy, double valFz, Point3D novaTacka) {
        if (valFx < 0.01 && valFx > -0.01) {
            valFx = 0.01;
        }
        if (valFy < 0.01 && valFy > -0.01) {
            valFy = 0.01;
        }
        if (valFz < 0.01 && valFz > -0.01) {
            valFz = 0.01;
        }
        
        // Example: (0,1,1) becomes (0.01,1,1); angleX = atan(-1)+π/2 = π/4, then angleZ =
        // atan(-0.01·cos(π/4)/1) ≈ -0.0071.
        novaTacka.setAngleX(Math.atan(-valFy / valFz) + Math.PI / 2);
        novaTacka.setAngleZ(Math.atan(-valFx * Math.cos(novaTacka.getAngleX())/ valFy));
        
        // A NaN angle is only printed, not replaced.
        if ((novaTacka.getAngleX()+"").equalsIgnoreCase("NaN"))
            System.out.println("Greska je kod tacke "+novaTacka);
        if ((novaTacka.getAngleZ()+"").equalsIgnoreCase("NaN"))
            System.out.println("Greska je kod tacke "+novaTacka);
    }

    /**
     * Only sets the flag; run and search notice it at their checkpoints, and initialise skips all
     * work once it is set.
     */
    public synchronized void destroySurface() {
        synchronized (this) {
            surfaceDestroyed = true;
        }
    }

    public synchronized boolean getSurfaceDestroyed() {
        return surfaceDestroyed;
    }

    public synchronized void setInitialised(boolean initialised) {
        this.initialised = initialised;
    }

    /**
     * Deletes only after initialise completed, so ids that were never generated are not passed to
     * glDeleteLists.
     */
    @Override
    public void recycleSpace(GL2 gl) {
        if (isInitialised()) {
            gl.glDeleteLists(idHiResPrikaza, 1);
            gl.glDeleteLists(idLoResPrikaza, 1);
        }
    }

    public boolean isIsVisible() {
        return isVisible;
    }

    public void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

}
