/*
 * Samples an implicit surface on a grid and draws it as coloured points through OpenGL display
 * lists. The constructor starts the thread at once. run() builds a high- and a low-resolution
 * point list with search, colours each by height with colorPoints, then sets calculationsFinished.
 * Only after that may initialise, on the GL thread, compile three display lists from both lists;
 * draw then calls one of them and recycleSpace deletes them. destroySurface sets a flag that run
 * checks between steps and search checks before each grid row, so a surface dropped
 * mid-calculation stops early and releases its point lists.
 */
package BrireNia;

import com.jogamp.opengl.util.gl2.GLUT;

import java.awt.Color;
import java.util.ArrayList;

import javax.media.opengl.GL2;

public class WebersSurface3D extends Thread
  implements RecycableSurface{
  /**
   * Set true at the end of run even if the surface was destroyed on the way, so it marks that the
   * worker thread has stopped, not that point lists exist.
   */
  private boolean calculationsFinished = false;
  private boolean initialised = false;
  /**
   * Filled by run on the worker thread and read by initialise; reset to null if the surface is
   * destroyed during run.
   */
  private ArrayList<Point3D> listaHiRes;
  private ArrayList<Point3D> listaLoRes;
  private final Function funkcija;
  private final int brojOdsecakaHiRes;
  private final int brojOdsecakaLoRes;
  /**
   * Display list names, meaningful only once initialised is true; recycleSpace frees them.
   */
  private int idHiResPrikaza;
  private int idHiResPrikazaSparse;
  private int idLoResPrikaza;
  private final Color top;
  private final Color bottom;
  /**
   * Height range left by the last search call; colorPoints must use it before the next search
   * resets it.
   */
  private double minValueY;
  private double maxValueY;
  private boolean surfaceDestroyed = false;
  private GL2 gl;
  
  private boolean solidSurface;
  private boolean isVisible;
  /**
   * start() comes last, so run begins on its own thread only after every final field has been
   * assigned.
   */
  public WebersSurface3D(Function funkcija, int brojOdsecakaHiRes,
  int brojOdsecakaLoRes, Color top, Color bottom, boolean solidSurface,
  boolean isVisible){
    this.funkcija = funkcija;
    this.brojOdsecakaHiRes = brojOdsecakaHiRes;
    this.brojOdsecakaLoRes = brojOdsecakaLoRes;
    this.top = top;
    this.bottom = bottom;
    this.solidSurface = solidSurface;
    this.isVisible = isVisible;
    start();
  }

  synchronized public boolean isCalculationsFinished(){
    return calculationsFinished;
  }

  synchronized public void setCalculationsFinished(boolean calculationsFinished){
    this.calculationsFinished = calculationsFinished;
  }

  synchronized public boolean isInitialised(){
    return initialised;
  }

  /**
   * Uses the lists compiled by initialise: the lo-res list while Controls reports a held key or
   * mouse button, otherwise the large-sphere list when solidSurface is set and the small-sphere
   * list when not.
   */
  public void draw(GL2 gl){
    if(isIsVisible()){
      if(Controls.isKeyPressed()||Controls.isMousePressed()){
        gl.glCallList(idLoResPrikaza);
      } else{
        if(solidSurface)
          gl.glCallList(idHiResPrikaza);
        else
          gl.glCallList(idHiResPrikazaSparse);
      }
    }
  }

  /**
   * Needs run to have finished, because it reads the sizes of both point lists; with GL_COMPILE
   * the per-point loops run once here, and later draws only replay them.
   */
  public void initialise(GL2 gl){
    if(!getSurfaceDestroyed()){
      this.gl = gl;
      GLUT glut = new GLUT();
      // Reads the GL error flag, discarding any error left by earlier calls; the result, like the
      // one read at the end, is not used.
      gl.glGetError();
      // Sphere radius scales with the grid: with 100 hi-res cells the solid list uses radius 0.03,
      // while the sparse list below uses 0.0025, twelve times smaller.
      double sirina = 3.0 / brojOdsecakaHiRes;
      idHiResPrikaza = gl.glGenLists(1);
      gl.glNewList(idHiResPrikaza, GL2.GL_COMPILE);
      for(int i = 0;
      i< listaHiRes.size();
      i++){
        Point3D p = listaHiRes.get(i);
        gl.glPushMatrix();
        gl.glColor3d(p.getR(), p.getG(), p.getB());
        gl.glTranslated(p.getX(), p.getY(), p.getZ());
        // Four slices and four stacks keep each sphere to a few faces, since one sphere is drawn
        // per point.
        glut.glutSolidSphere(sirina, 4, 4);
        gl.glPopMatrix();
      }
      gl.glEndList();
      sirina = 0.25 / brojOdsecakaHiRes;
      idHiResPrikazaSparse = gl.glGenLists(1);
      gl.glNewList(idHiResPrikazaSparse, GL2.GL_COMPILE);
      for(int i = 0;
      i< listaHiRes.size();
      i++){
        Point3D p = listaHiRes.get(i);
        gl.glPushMatrix();
        gl.glColor3d(p.getR(), p.getG(), p.getB());
        gl.glTranslated(p.getX(), p.getY(), p.getZ());
        glut.glutSolidSphere(sirina, 4, 4);
        gl.glPopMatrix();
      }
      gl.glEndList();
      // Each lo-res marker is three crossed squares of half-width sirina, lying in the xz, yz and
      // xy planes through the point, sent as one GL_QUADS batch of twelve vertices.
      sirina = 3.0 / brojOdsecakaLoRes;
      idLoResPrikaza = gl.glGenLists(1);
      gl.glNewList(idLoResPrikaza, GL2.GL_COMPILE);
      for(int i = 0;
      i< listaLoRes.size();
      i++){
        Point3D p = listaLoRes.get(i);
        gl.glPushMatrix();
        gl.glColor3d(p.getR(), p.getG(), p.getB());
        gl.glTranslated(p.getX(), p.getY(), p.getZ());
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
      gl.glGetError();
      // Marking the lists as existing is what lets recycleSpace delete them.
      setInitialised(true);
    }
  }

  @Override
  public void run(){
    // Each step is skipped once destroySurface has been called. The order matters because
    // colorPoints uses the height range that the search just before it left in minValueY and
    // maxValueY.
    if(!getSurfaceDestroyed())
      listaHiRes = search(brojOdsecakaHiRes);
    if(!getSurfaceDestroyed())
      colorPoints(listaHiRes, maxValueY, minValueY);
    if(!getSurfaceDestroyed())
      listaLoRes = search(brojOdsecakaLoRes);
    if(!getSurfaceDestroyed())
      colorPoints(listaLoRes, maxValueY, minValueY);
    // initialise does nothing for a destroyed surface, so the lists can be dropped here.
    if(getSurfaceDestroyed()){
      listaHiRes = null;
      listaLoRes = null;
    }
    setCalculationsFinished(true);
  }

  /*
     Pretraga po mrezi [-1, 1] x [-1, 1]: za svaki par (a, b) traze se
  nule funkcije duz x, y i z ose, i pamte se najmanja i najveca y vrednost.
   */
  private ArrayList<Point3D> search(int brojOdsecaka){
    ArrayList<Point3D> lista = new ArrayList<Point3D>();
    // The grid starts at -1 with step 2/brojOdsecaka and takes brojOdsecaka values per axis; with
    // 10 cells, a and b run -1, -0.8, ..., 0.8 and never reach 1.
    double odsecak = 2.0 / brojOdsecaka;
    double a = -1;
    // Starting from the extreme doubles lets the first point set both bounds; if no point is found
    // they keep these extremes.
    minValueY = Double.MAX_VALUE;
    maxValueY = -Double.MAX_VALUE;
    double val = 0;
    // Passed to every findRoots call; integer division gives 2 for 10 cells and 0 for fewer than
    // 5.
    int brojDelovaPretrage = brojOdsecaka / 5;
    // Only the outer loop checks the destroy flag, so a destroyed surface still finishes the
    // current row of brojOdsecaka cells.
    for(int i = 0;
    i< brojOdsecaka&&
    !getSurfaceDestroyed();
    i++){
      double b = -1;
      for(int j = 0;
      j< brojOdsecaka;
      j++){
        // Each returned value takes the first Point3D constructor slot, with a and b in the other
        // two; the next two blocks put it in the second and third slots. Every point updates the y
        // range, whichever block made it.
        ArrayList<Double> prihvatnaLista = funkcija.
          findRootsX(a, b, brojDelovaPretrage);
        for(int k = 0;
        k< prihvatnaLista.size();
        k++){
          Point3D novaTacka = new Point3D(prihvatnaLista.get(k), a, b);
          lista.add(novaTacka);
          val = novaTacka.getY();
          if(val>maxValueY){
            maxValueY = val;
          }
          if(val<minValueY){
            minValueY = val;
          }
        }
        prihvatnaLista = funkcija.
          findRootsY(a, b, brojDelovaPretrage);
        for(int k = 0;
        k< prihvatnaLista.size();
        k++){
          Point3D novaTacka = new Point3D(a, prihvatnaLista.get(k), b);
          lista.add(novaTacka);
          val = novaTacka.getY();
          if(val>maxValueY){
            maxValueY = val;
          }
          if(val<minValueY){
            minValueY = val;
          }
        }
        prihvatnaLista = funkcija.
          findRootsZ(a, b, brojDelovaPretrage);
        for(int k = 0;
        k< prihvatnaLista.size();
        k++){
          Point3D novaTacka = new Point3D(a, b, prihvatnaLista.get(k));
          lista.add(novaTacka);
          val = novaTacka.getY();
          if(val>maxValueY){
            maxValueY = val;
          }
          if(val<minValueY){
            minValueY = val;
          }
        }
        b += odsecak;
      }
      a += odsecak;
    }
    return lista;
  }

  private void determineAngles(double valFx, double valFy, double valFz, Point3D novaTacka){
    if(valFx<0.00001&&valFx>-0.00001){
      valFx = 0.00001;
    }
    if(valFy<0.00001&&valFy>-0.00001){
      valFy = 0.00001;
    }
    if(valFz<0.00001&&valFz>-0.00001){
      valFz = 0.00001;
    }
    novaTacka.setAngleX(Math.atan(-valFy / valFz) + Math.PI / 2);
    novaTacka.setAngleZ(Math.atan(-valFx * Math.cos(novaTacka.getAngleX()) / valFy));
    if(Double.toString(novaTacka.getAngleX()).equalsIgnoreCase("NaN")){
      System.out.println("Greska je kod tacke " + novaTacka);
    }
    if(Double.toString(novaTacka.getAngleZ()).equalsIgnoreCase("NaN")){
      System.out.println("Greska je kod tacke " + novaTacka);
    }
  }

  /**
   * Maps each point's height linearly from the bottom colour at minValue to the top colour at
   * maxValue, dividing channels by 256 so they fall in [0,1). With bottom red 0 and top red 255, a
   * point halfway up gets red 127.5/256, about 0.498.
   */
  private void colorPoints(ArrayList<Point3D> lista, double maxValue, double minValue){
    double opseg = maxValue - minValue;
    double opsegRed = (top.getRed() - bottom.getRed()) / (256.0 * opseg);
    double opsegGreen = (top.getGreen() - bottom.getGreen()) / (256.0 * opseg);
    double opsegBlue = (top.getBlue() - bottom.getBlue()) / (256.0 * opseg);
    double osnovaRed = bottom.getRed() / 256.0;
    double osnovaGreen = bottom.getGreen() / 256.0;
    double osnovaBlue = bottom.getBlue() / 256.0;
    for(int i = 0;
    i< lista.size();
    i++){
      //visina tacke iznad najnize pronadjene tacke
      double odDnaVisina = lista.get(i).getY() - minValue;
      lista.get(i).setR(odDnaVisina * opsegRed + osnovaRed);
      lista.get(i).setG(odDnaVisina * opsegGreen + osnovaGreen);
      lista.get(i).setB(odDnaVisina * opsegBlue + osnovaBlue);
    }

  }

  /**
   * Only sets the flag; run and search notice it at their next check, and the display lists are
   * freed separately by recycleSpace.
   */
  synchronized public void destroySurface(){
    synchronized(this){
      surfaceDestroyed = true;
    }
  }

  synchronized public boolean getSurfaceDestroyed(){
    return surfaceDestroyed;
  }

  synchronized public void setInitialised(boolean initialised){
    this.initialised = initialised;
  }

  @Override
  public void recycleSpace(GL2 gl){
    // The ids are assigned only in initialise, so nothing is deleted for a surface that never got
    // that far.
    if(isInitialised()){
      gl.glDeleteLists(idHiResPrikaza, 1);
      gl.glDeleteLists(idHiResPrikazaSparse, 1);
      gl.glDeleteLists(idLoResPrikaza, 1);
    }
  }

  public boolean isIsVisible(){
    return isVisible;
  }

  public void setIsVisible(boolean isVisible){
    this.isVisible = isVisible;
  }

  public boolean isSolidSurface(){
    return solidSurface;
  }

  public void setSolidSurface(boolean solidSurface){
    this.solidSurface = solidSurface;
  }

}
