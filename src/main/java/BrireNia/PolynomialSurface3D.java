/*
 * Samples the surface where a three-variable polynomial is zero and draws it with OpenGL display
 * lists. The work runs on a worker thread that the constructor starts. run calls search at the
 * high resolution and then at the low one, and colours each point list right after its own search,
 * using the Y range that search just recorded. Once isCalculationsFinished is true, initialise
 * must run on the GL thread to compile three display lists from the points. After that, draw
 * replays one of them each frame and recycleSpace deletes them.
 */
package BrireNia;

import NorreNex.BrentsMethodSolver;

import Polynomial.Polinom;

import java.awt.Color;
import java.util.ArrayList;

import javax.media.opengl.GL2;

public class PolynomialSurface3D extends Thread implements RecycableSurface {

  /**
   * Set by the worker when run ends, even if the surface was destroyed meanwhile; read and written
   * only through synchronized accessors.
   */
  private boolean calculationsFinished;
  private boolean initialised;
  private ArrayList<Point3D> listaHiRes;
  private ArrayList<Point3D> listaLoRes;
  private final Polinom polinom;
  /**
   * Grid divisions per axis for each point set; the grid step over [-1, 1] is 2 / n, for example
   * 0.02 for n = 100.
   */
  private final int brojOdsecakaHiRes;
  private final int brojOdsecakaLoRes;
  /**
   * Display list names from glGenLists, valid only once initialise has set initialised.
   */
  private int idHiResPrikaza;
  private int idHiResPrikazaSparse;
  private int idLoResPrikaza;
  private final Color top;
  private final Color bottom;
  /**
   * Y range of the points found by the latest search call; each search resets it.
   */
  private double minValueY;
  private double maxValueY;
  private boolean surfaceDestroyed;
  private boolean solidSurface;
  private boolean isVisible;
  private GL2 gl;

  public PolynomialSurface3D(Polinom p, int rezolucijaHiRes, int rezolucijaLoRes, Color topColor, Color bottomColor, boolean solidSurface, boolean isVisible) {
    calculationsFinished = false;
    initialised = false;
    surfaceDestroyed = false;
    polinom = p;
    brojOdsecakaHiRes = rezolucijaHiRes;
    brojOdsecakaLoRes = rezolucijaLoRes;
    top = topColor;
    bottom = bottomColor;
    this.solidSurface = solidSurface;
    this.isVisible = isVisible;
    // Starting the worker last means every field above is assigned before run reads it.
    start();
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

  public void draw(GL2 gl) {
    if (isIsVisible()) {
      // While Controls reports a key or mouse press, the low-resolution list is drawn instead of
      // either high-resolution one.
      if (Controls.isKeyPressed() || Controls.isMousePressed()) {
        gl.glCallList(idLoResPrikaza);
      } else {
        if (solidSurface) {
          gl.glCallList(idHiResPrikaza);
        } else {
          gl.glCallList(idHiResPrikazaSparse);
        }
      }
    }
  }

  public void initialise(GL2 gl) {
    if (!getSurfaceDestroyed()) {
      this.gl = gl;
      // Reads and clears a pending GL error flag; the value is discarded.
      gl.glGetError();

    //hires compiled list
      double sirina = 3.0D / brojOdsecakaHiRes;
      // sirina is half a quad's edge: for 100 divisions it is 0.03, so each 0.06-wide quad
      // overlaps its neighbours on the 0.02 grid and the surface looks closed.
      idHiResPrikaza = gl.glGenLists(1);
      double razmak = 0.05D * sirina;
      // Compiling records the commands once, so draw can replay them with glCallList without
      // rebuilding the geometry.
      gl.glNewList(idHiResPrikaza, GL2.GL_COMPILE);
      for (int i = 0; i < listaHiRes.size(); i++) {
        Point3D p = listaHiRes.get(i);
        // Push and pop keep each point's translation and rotations from carrying over to the next
        // point.
        gl.glPushMatrix();
        gl.glColor3d(p.getR(), p.getG(), p.getB());
        gl.glTranslated(p.getX(), p.getY(), p.getZ());
        // OpenGL applies the later call first to vertices, so the quad is turned about Z and then
        // about X, tilting its local +Y normal by the angles from determineAngles.
        gl.glRotated(Math.toDegrees(p.getAngleX()), 1.0D, 0.0D, 0.0D);
        gl.glRotated(Math.toDegrees(p.getAngleZ()), 0.0D, 0.0D, 1.0D);
        // Each point becomes two quads, one each side of the tangent plane, offset by razmak so
        // both faces show.
        gl.glBegin(GL2.GL_QUADS);

        gl.glNormal3d(0.0D, 1.0D, 0.0D);
        gl.glVertex3d(sirina, razmak, sirina);
        gl.glVertex3d(sirina, razmak, -sirina);
        gl.glVertex3d(-sirina, razmak, -sirina);
        gl.glVertex3d(-sirina, razmak, sirina);

        gl.glNormal3d(0.0D, -1.0D, 0.0D);
        gl.glVertex3d(sirina, -razmak, sirina);
        gl.glVertex3d(sirina, -razmak, -sirina);
        gl.glVertex3d(-sirina, -razmak, -sirina);
        gl.glVertex3d(-sirina, -razmak, sirina);

        gl.glEnd();
        gl.glPopMatrix();
      }
      gl.glEndList();

    //hires compiled sparse display list
      sirina = 0.2D / brojOdsecakaHiRes;
      // The sparse half-width is 0.2 / n, which is 0.002 for n = 100, far below the 0.02 grid
      // step, so points show as small separate patches.
      idHiResPrikazaSparse = gl.glGenLists(1);
      razmak = 0.05D * sirina;
      gl.glNewList(idHiResPrikazaSparse, GL2.GL_COMPILE);
      for (int i = 0; i < listaHiRes.size(); i++) {
        Point3D p = listaHiRes.get(i);
        gl.glPushMatrix();
        gl.glColor3d(p.getR(), p.getG(), p.getB());
        gl.glTranslated(p.getX(), p.getY(), p.getZ());
        gl.glRotated(Math.toDegrees(p.getAngleX()), 1.0D, 0.0D, 0.0D);
        gl.glRotated(Math.toDegrees(p.getAngleZ()), 0.0D, 0.0D, 1.0D);
        gl.glBegin(GL2.GL_QUADS);

        gl.glNormal3d(0.0D, 1.0D, 0.0D);
        gl.glVertex3d(sirina, razmak, sirina);
        gl.glVertex3d(sirina, razmak, -sirina);
        gl.glVertex3d(-sirina, razmak, -sirina);
        gl.glVertex3d(-sirina, razmak, sirina);

        gl.glNormal3d(0.0D, -1.0D, 0.0D);
        gl.glVertex3d(sirina, -razmak, sirina);
        gl.glVertex3d(sirina, -razmak, -sirina);
        gl.glVertex3d(-sirina, -razmak, -sirina);
        gl.glVertex3d(-sirina, -razmak, sirina);

        gl.glEnd();
        gl.glPopMatrix();
      }
      gl.glEndList();


      //lores compiled list
      sirina = 3.0D / brojOdsecakaLoRes;
      // glScaled below scales the offset too, so it is given relative to the patch.
      razmak = 0.05D;
      idLoResPrikaza = gl.glGenLists(1);
      gl.glNewList(idLoResPrikaza, GL2.GL_COMPILE);
      for (int i = 0; i < listaLoRes.size(); i++) {
        Point3D p = listaLoRes.get(i);
        gl.glPushMatrix();
        gl.glColor3d(p.getR(), p.getG(), p.getB());
        gl.glTranslated(p.getX(), p.getY(), p.getZ());
        gl.glRotated(Math.toDegrees(p.getAngleX()), 1.0D, 0.0D, 0.0D);
        gl.glRotated(Math.toDegrees(p.getAngleZ()), 0.0D, 0.0D, 1.0D);
        // Scaling by sirina turns the unit square below into a patch of half-width 3 / n on the
        // low-resolution grid.
        gl.glScaled(sirina, sirina, sirina);
        gl.glBegin(GL2.GL_QUADS);

        gl.glNormal3d(0.0D, 1.0D, 0.0D);
        gl.glVertex3d(1.0D, razmak, 1.0D);
        gl.glVertex3d(1.0D, razmak, -1.0D);
        gl.glVertex3d(-1.0D, razmak, -1.0D);
        gl.glVertex3d(-1.0D, razmak, 1.0D);

        gl.glNormal3d(0.0D, -1.0D, 0.0D);
        gl.glVertex3d(1.0D, -razmak, 1.0D);
        gl.glVertex3d(1.0D, -razmak, -1.0D);
        gl.glVertex3d(-1.0D, -razmak, -1.0D);
        gl.glVertex3d(-1.0D, -razmak, 1.0D);

        gl.glEnd();
        gl.glPopMatrix();
      }
      gl.glEndList();

      gl.glGetError();
      // Set last, so recycleSpace deletes lists only after all three exist.
      setInitialised(true);
    }
  }

  @Override
  public void run() {
    // Each stage checks the destroyed flag, so destroySurface stops the work between stages;
    // search also checks it once per row.
    if (!getSurfaceDestroyed()) {
      listaHiRes = search(brojOdsecakaHiRes);
    }
    if (!getSurfaceDestroyed()) {
      // Must directly follow its own search, because colorPoints uses the Y range that call just
      // stored and the next search resets it.
      colorPoints(listaHiRes, maxValueY, minValueY);
    }
    if (!getSurfaceDestroyed()) {
      listaLoRes = search(brojOdsecakaLoRes);
    }
    if (!getSurfaceDestroyed()) {
      colorPoints(listaLoRes, maxValueY, minValueY);
    }
    // Dropping the lists frees the points of a destroyed surface.
    if (getSurfaceDestroyed()) {
      listaHiRes = null;
      listaLoRes = null;
    }
    // Set even after destruction, so code polling isCalculationsFinished sees completion either
    // way.
    setCalculationsFinished(true);
  }

  /**
   * Walks an n by n grid of (a, b) pairs starting at -1 in steps of 2 / n. For each pair it finds
   * roots in [-1, 1] along lines parallel to X, Y and Z, and turns each root into a point whose
   * angles come from the gradient there.
   */
  private ArrayList<Point3D> search(int brojOdsecaka) {
    ArrayList<Point3D> lista = new ArrayList<Point3D>();
    double odsecak = 2.0D / brojOdsecaka;
    double a = -1.0D;
    minValueY = Double.MAX_VALUE;
    maxValueY = -Double.MAX_VALUE;
    double val = 0.0D;
    Polinom izvodX = polinom.diffX();
    Polinom izvodY = polinom.diffY();
    Polinom izvodZ = polinom.diffZ();
    // The root search splits [-1, 1] into n / 5 parts, for example 20 for n = 100; integer
    // division gives 0 for n below 5.
    int brojDelovaPretrage = brojOdsecaka / 5;
    // Checked once per row, so a destroyed surface ends the search early with a partial list.
    for (int i = 0; i < brojOdsecaka && !getSurfaceDestroyed(); i++) {
      double b = -1.0D;
      for (int j = 0; j < brojOdsecaka; j++) {
        ArrayList<Double> prihvatnaLista;
        prihvatnaLista = BrentsMethodSolver.findRoots(polinom.functionByX(a, b), -1.0D, 1.0D, brojDelovaPretrage);
        for (int k = 0; k < prihvatnaLista.size(); k++) {
          Point3D novaTacka = new Point3D(prihvatnaLista.get(k), a, b);
          lista.add(novaTacka);
          // The colour value is the point's Y, which colorPoints reads; here that is a.
          val = a;
          if (val > maxValueY) {
            maxValueY = val;
          }
          if (val < minValueY) {
            minValueY = val;
          }
          // The polynomial's gradient at the point is the surface normal, which determineAngles
          // turns into rotations.
          double valFx = izvodX.solve(novaTacka.getX(), novaTacka.getY(), novaTacka.getZ());
          double valFy = izvodY.solve(novaTacka.getX(), novaTacka.getY(), novaTacka.getZ());
          double valFz = izvodZ.solve(novaTacka.getX(), novaTacka.getY(), novaTacka.getZ());
          determineAngles(valFx, valFy, valFz, novaTacka);
        }

        // These roots are Y values, so here the point's Y is the root, not a grid value.
        prihvatnaLista = BrentsMethodSolver.findRoots(polinom.functionByY(a, b), -1.0D, 1.0D, brojDelovaPretrage);
        for (int k = 0; k < prihvatnaLista.size(); k++) {
          Point3D novaTacka = new Point3D(a, prihvatnaLista.get(k), b);
          lista.add(novaTacka);
          val = novaTacka.getY();
          if (val > maxValueY) {
            maxValueY = val;
          }
          if (val < minValueY) {
            minValueY = val;
          }
          double valFx = izvodX.solve(novaTacka.getX(), novaTacka.getY(), novaTacka.getZ());
          double valFy = izvodY.solve(novaTacka.getX(), novaTacka.getY(), novaTacka.getZ());
          double valFz = izvodZ.solve(novaTacka.getX(), novaTacka.getY(), novaTacka.getZ());
          determineAngles(valFx, valFy, valFz, novaTacka);
        }

        prihvatnaLista = BrentsMethodSolver.findRoots(polinom.functionByZ(a, b), -1.0D, 1.0D, brojDelovaPretrage);
        for (int k = 0; k < prihvatnaLista.size(); k++) {
          Point3D novaTacka = new Point3D(a, b, prihvatnaLista.get(k));
          lista.add(novaTacka);
          val = novaTacka.getY();
          if (val > maxValueY) {
            maxValueY = val;
          }
          if (val < minValueY) {
            minValueY = val;
          }
          double valFx = izvodX.solve(novaTacka.getX(), novaTacka.getY(), novaTacka.getZ());
          double valFy = izvodY.solve(novaTacka.getX(), novaTacka.getY(), novaTacka.getZ());
          double valFz = izvodZ.solve(novaTacka.getX(), novaTacka.getY(), novaTacka.getZ());
          determineAngles(valFx, valFy, valFz, novaTacka);
        }

        b += odsecak;
      }

      a += odsecak;
    }
    return lista;
  }

  /**
   * Converts the gradient (Fx, Fy, Fz) into rotations that tilt a quad's +Y normal. Components
   * within 0.01 of zero become +0.01, so no division is by zero. For gradient (0, 1, 0), a level
   * surface, angleX = atan(-1 / 0.01) + pi/2 ≈ 0.01 and angleZ ≈ atan(-0.01) ≈ -0.01, which leaves
   * the quad almost flat.
   */
  private void determineAngles(double valFx, double valFy, double valFz, Point3D novaTacka) {
    if ((valFx < 0.01D) && (valFx > -0.01D)) {
      valFx = 0.01D;
    }
    if ((valFy < 0.01D) && (valFy > -0.01D)) {
      valFy = 0.01D;
    }
    if ((valFz < 0.01D) && (valFz > -0.01D)) {
      valFz = 0.01D;
    }
    // atan returns a value in (-pi/2, pi/2), so angleX lies in (0, pi).
    novaTacka.setAngleX(Math.atan(-valFy / valFz) + Math.PI / 2);
    novaTacka.setAngleZ(Math.atan(-valFx * Math.cos(novaTacka.getAngleX()) / valFy));

    // Compares the angle's text with NaN and prints the point, leaving the angle unchanged.
    if ((novaTacka.getAngleX() + "").equalsIgnoreCase("NaN")) {
      System.out.println("Greska je kod tacke " + novaTacka);
    }

    if ((novaTacka.getAngleZ() + "").equalsIgnoreCase("NaN")) {
      System.out.println("Greska je kod tacke " + novaTacka);
    }
  }

  /**
   * Interpolates each channel linearly from bottom at minValue to top at maxValue, dividing by 256
   * to scale it to 0..1. With bottom red 0, top red 255 and Y from -1 to 1, opsegRed = 255 / 512 ≈
   * 0.498, so a point at Y = 1 gets red 2 × 0.498 ≈ 0.996.
   */
  private void colorPoints(ArrayList<Point3D> lista, double maxValue, double minValue) {
    double opseg = maxValue - minValue;
    // A surface at one height, such as y = 1/2, has no range; its points take the bottom colour.
    if (opseg == 0.0D) {
      opseg = 1.0D;
    }
    double opsegRed = (top.getRed() - bottom.getRed()) / (256.0D * opseg);
    double opsegGreen = (top.getGreen() - bottom.getGreen()) / (256.0D * opseg);
    double opsegBlue = (top.getBlue() - bottom.getBlue()) / (256.0D * opseg);
    double osnovaRed = bottom.getRed() / 256.0D;
    double osnovaGreen = bottom.getGreen() / 256.0D;
    double osnovaBlue = bottom.getBlue() / 256.0D;
    for (int i = 0; i < lista.size(); i++) {
      double odDnaVisina = lista.get(i).getY() - minValue;
      lista.get(i).setR(odDnaVisina * opsegRed + osnovaRed);
      lista.get(i).setG(odDnaVisina * opsegGreen + osnovaGreen);
      lista.get(i).setB(odDnaVisina * opsegBlue + osnovaBlue);
    }
  }

  /**
   * Only sets the flag: the worker stops at its next check, and any compiled lists stay until
   * recycleSpace runs.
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
   * Needs a current GL context; before initialise finishes no lists exist and nothing is deleted.
   */
  @Override
  public void recycleSpace(GL2 gl) {
    if (isInitialised()) {
      gl.glDeleteLists(idHiResPrikaza, 1);
      gl.glDeleteLists(idHiResPrikazaSparse, 1);
      gl.glDeleteLists(idLoResPrikaza, 1);
    }
  }

  public boolean isIsVisible() {
    return isVisible;
  }

  public void setIsVisible(boolean isVisible) {
    this.isVisible = isVisible;
  }

  public boolean isSolidSurface() {
    return solidSurface;
  }

  public void setSolidSurface(boolean solidSurface) {
    this.solidSurface = solidSurface;
  }
}
