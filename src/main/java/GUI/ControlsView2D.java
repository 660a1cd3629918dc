/*
 * Draws one flat projection of a scene of three points, three segments and three triangles read
 * from a Function, picking two axes by selectedView: TOP uses x and y, FRONT x and z, LEFT y and
 * z. paint multiplies each vertex coordinate by velicinaPolja to get field units, then scales the
 * graphics so the square field of 2*velicinaPolja units fills the shorter panel side, so model
 * values from -1 to 1 fill the frame. Each element's coefficient decides whether it is drawn, how
 * large its markers are and which of two color schemes it gets. notiffy only repaints, so code
 * that changes the Function and then notifies sees the new state drawn.
 */
package GUI;

import BrireNia.Function;
import BrireNia.Line3D;
import BrireNia.Plane3D;
import BrireNia.Point3D;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

public class ControlsView2D extends javax.swing.JPanel implements NotifficationElement{
    //Modovi prikaza
    public static final int TOP=0;
    /**
     * Values compared against selectedView; any other value labels the panel FRONT and leaves
     * every projected coordinate at zero, so all visible markers pile up at the center.
     */
    public static final int FRONT=1;
    public static final int LEFT=2;
    //Selektovani mod prikaza
    private int selectedView=TOP;
    //Parametri jednacina koje treba iscrtati
    private Function parametriCrtanja=null;
    //Boje tacaka, linija i ravni
    public static final Color[] bojeTacaka={Color.red,Color.orange,Color.yellow};
    /**
     * Together with bojeTacaka, each color array holds one color per element index 0 to 2: it
     * fills the marker when the coefficient is positive and colors the center dot when it is
     * negative.
     */
    public static final Color[] bojeLinija={new Color(0,255,0),new Color(0,128,0),new Color(0,128,64)};
    public static final Color[] bojeRavni={Color.cyan,Color.pink,new Color(180, 0, 180)};
    
    
    /**
     * A model coordinate of 1 becomes 100 field units; after the scale call in paint one field
     * unit is min(width,height)/200 pixels.
     */
    private final double velicinaPolja=100;//polovica duzine, visina ce isto biti 2*velicinaPolja
    /**
     * Marker radius is |coefficient|*3 truncated, then clamped to 2..9; like coordinates these are
     * field units that grow with the panel. Example: coefficient 0.5 gives 1, raised to 2;
     * coefficient 5 gives 15, capped at 9.
     */
    private final int osnovnaVelicinaTacke=3;//u pikselima
    private final int maxVelicinaTacke=9;//u pikselima
    private final int minVelicinaTacke=2;//u pikselima
    /**
     * Radius of the contrasting dot drawn in the middle of each marker, giving a diameter of 2
     * field units.
     */
    private final int velicinaCentraTacke=1;
    
    public ControlsView2D() {
        initComponents();
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        // The shorter side is used so the square field fits inside the panel in both directions.
        double minimalnaVelicina=Math.min(getWidth(), getHeight());
        Graphics2D g2d=(Graphics2D)g;
        
        // Moves the origin to the panel center so field coordinate 0,0 lands in the middle; the
        // label offsets below undo this shift to reach the top-left corner.
        g2d.translate(getWidth()/2, getHeight()/2);
        
        Font f=g2d.getFont();
        g2d.setFont(new Font("Dialog",Font.BOLD|Font.ITALIC,f.getSize()));
        String pogled="FRONT";
        if(selectedView==LEFT)
            pogled="LEFT";
        if(selectedView==TOP)
            pogled="TOP";
        // Drawn before the scale call, so the label keeps its normal pixel size and sits 20 pixels
        // in from the top-left corner.
        g2d.drawString(pogled,-getWidth()/2+20,-getHeight()/2+20);
        g2d.setFont(f);
        
        // Example: a 400x300 panel gives 300/200 = 1.5 pixels per field unit, so model x 0.5
        // becomes 50 units and lands 75 pixels right of center.
        g2d.scale(minimalnaVelicina/(velicinaPolja*2), minimalnaVelicina/(velicinaPolja*2));
        g2d.setStroke(new BasicStroke(1));
        // Frame of the field plus the two axes through the center, drawn even when no Function is
        // set.
        g2d.drawRect((int)-velicinaPolja, (int)-velicinaPolja, (int)(2*velicinaPolja), (int)(2*velicinaPolja));
        g2d.drawLine((int)-velicinaPolja, 0, (int)velicinaPolja, 0);
        g2d.drawLine(0, (int)-velicinaPolja, 0, (int)velicinaPolja);
        g2d.setStroke(new BasicStroke(1));
        
        // With no Function only the label, frame and axes appear.
        if(parametriCrtanja!=null){
            Point3D[] tacke=parametriCrtanja.getTacke();
            Line3D[] linije=parametriCrtanja.getLinije();
            Plane3D[] ravni=parametriCrtanja.getRavni();

            // The arrays are fixed at three entries and every loop reads indexes 0 to 2, so each
            // Function array needs at least three entries; any extra entries are ignored.
            int[] xKooridinateTacke=new int[3];
            int[] yKooridinateTacke=new int[3];

            int[][] xKooridinateLinije=new int[3][2];
            int[][] yKooridinateLinije=new int[3][2];
            
            int[][] xKooridinateRavni=new int[3][3];
            int[][] yKooridinateRavni=new int[3][3];

            if(selectedView==TOP){
                for (int i = 0; i < 3; i++) {
                    // The (int) cast truncates toward zero, so a model value of 0.004 gives 0.4
                    // units and is drawn at 0.
                    xKooridinateTacke[i]=(int) (tacke[i].getX()*velicinaPolja);
                    xKooridinateLinije[i][0]=(int) (linije[i].getP1().getX()*velicinaPolja);
                    xKooridinateLinije[i][1]=(int) (linije[i].getP2().getX()*velicinaPolja);
                    xKooridinateRavni[i][0]=(int) (ravni[i].getP1().getX()*velicinaPolja);
                    xKooridinateRavni[i][1]=(int) (ravni[i].getP2().getX()*velicinaPolja);
                    xKooridinateRavni[i][2]=(int) (ravni[i].getP3().getX()*velicinaPolja);

                    // Screen y grows downward, so the vertical value is negated after truncation
                    // to make positive model values point up.
                    yKooridinateTacke[i]=-(int) (tacke[i].getY()*velicinaPolja);
                    yKooridinateLinije[i][0]=-(int) (linije[i].getP1().getY()*velicinaPolja);
                    yKooridinateLinije[i][1]=-(int) (linije[i].getP2().getY()*velicinaPolja);
                    yKooridinateRavni[i][0]=-(int) (ravni[i].getP1().getY()*velicinaPolja);
                    yKooridinateRavni[i][1]=-(int) (ravni[i].getP2().getY()*velicinaPolja);
                    yKooridinateRavni[i][2]=-(int) (ravni[i].getP3().getY()*velicinaPolja);
                }
            }else if(selectedView==FRONT){
                // FRONT uses x horizontally and z vertically.
                for (int i = 0; i < 3; i++) {
                    xKooridinateTacke[i]=(int) (tacke[i].getX()*velicinaPolja);
                    xKooridinateLinije[i][0]=(int) (linije[i].getP1().getX()*velicinaPolja);
                    xKooridinateLinije[i][1]=(int) (linije[i].getP2().getX()*velicinaPolja);
                    xKooridinateRavni[i][0]=(int) (ravni[i].getP1().getX()*velicinaPolja);
                    xKooridinateRavni[i][1]=(int) (ravni[i].getP2().getX()*velicinaPolja);
                    xKooridinateRavni[i][2]=(int) (ravni[i].getP3().getX()*velicinaPolja);

                    yKooridinateTacke[i]=-(int) (tacke[i].getZ()*velicinaPolja);
                    yKooridinateLinije[i][0]=-(int) (linije[i].getP1().getZ()*velicinaPolja);
                    yKooridinateLinije[i][1]=-(int) (linije[i].getP2().getZ()*velicinaPolja);
                    yKooridinateRavni[i][0]=-(int) (ravni[i].getP1().getZ()*velicinaPolja);
                    yKooridinateRavni[i][1]=-(int) (ravni[i].getP2().getZ()*velicinaPolja);
                    yKooridinateRavni[i][2]=-(int) (ravni[i].getP3().getZ()*velicinaPolja);
                }                
            }else if(selectedView==LEFT){
                // LEFT uses y horizontally and z vertically.
                for (int i = 0; i < 3; i++) {
                    xKooridinateTacke[i]=(int) (tacke[i].getY()*velicinaPolja);
                    xKooridinateLinije[i][0]=(int) (linije[i].getP1().getY()*velicinaPolja);
                    xKooridinateLinije[i][1]=(int) (linije[i].getP2().getY()*velicinaPolja);
                    xKooridinateRavni[i][0]=(int) (ravni[i].getP1().getY()*velicinaPolja);
                    xKooridinateRavni[i][1]=(int) (ravni[i].getP2().getY()*velicinaPolja);
                    xKooridinateRavni[i][2]=(int) (ravni[i].getP3().getY()*velicinaPolja);

                    yKooridinateTacke[i]=-(int) (tacke[i].getZ()*velicinaPolja);
                    yKooridinateLinije[i][0]=-(int) (linije[i].getP1().getZ()*velicinaPolja);
                    yKooridinateLinije[i][1]=-(int) (linije[i].getP2().getZ()*velicinaPolja);
                    yKooridinateRavni[i][0]=-(int) (ravni[i].getP1().getZ()*velicinaPolja);
                    yKooridinateRavni[i][1]=-(int) (ravni[i].getP2().getZ()*velicinaPolja);
                    yKooridinateRavni[i][2]=-(int) (ravni[i].getP3().getZ()*velicinaPolja);
                }                
            }

            double[] koeficijentiTacke=parametriCrtanja.getKoefTacke();
            double[] koeficijentiLinije=parametriCrtanja.getKoefLinije();
            double[] koeficijentiRavni=parametriCrtanja.getKoefRavni();
            
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON); 
            
            //Iscrtavanje tacaka
            for (int i = 0; i < 3; i++) {
                // Coefficients within 0.001 of zero hide the element; the same test gates lines
                // and planes below.
                if(Math.abs(koeficijentiTacke[i])>0.001){
                    int sirinaTacke=(int)(Math.abs(koeficijentiTacke[i])*osnovnaVelicinaTacke);
                    sirinaTacke=Math.min(maxVelicinaTacke, sirinaTacke);
                    sirinaTacke=Math.max(minVelicinaTacke, sirinaTacke);
                    // Positive coefficients give a colored disk with a black center dot, negative
                    // ones a black disk with a colored dot.
                    if(koeficijentiTacke[i]>0)
                        g2d.setColor(bojeTacaka[i]);
                    else
                        g2d.setColor(Color.black);
                    // fillOval takes the top-left corner of its bounding box, so subtracting the
                    // radius and using width 2*radius centers the disk on the vertex.
                    int x=xKooridinateTacke[i]-sirinaTacke;
                    int y=yKooridinateTacke[i]-sirinaTacke;
                    g2d.fillOval(x, y, 2*sirinaTacke, 2*sirinaTacke);
                    if(koeficijentiTacke[i]>0)
                        g2d.setColor(Color.black);
                    else
                        g2d.setColor(bojeTacaka[i]);
                    x=xKooridinateTacke[i]-velicinaCentraTacke;
                    y=yKooridinateTacke[i]-velicinaCentraTacke;
                    g2d.fillOval(x, y, 2*velicinaCentraTacke, 2*velicinaCentraTacke);
                }
            }

            
            
            // Edges are drawn after the point markers and before the line and plane markers, so
            // those markers cover the segment ends.
            Stroke originalni=g2d.getStroke();
            // Dashed edges are drawn without antialiasing; width 0.9 and the 2.8-on, 1.5-off dash
            // pattern are field units and scale with the panel.
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF); 
            g2d.setStroke(new BasicStroke(0.9f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER, 1.0f, new float[]{2.8f,1.5f},0.0f));
            for (int i = 0; i < 3; i++) {
                if(Math.abs(koeficijentiLinije[i])>0.001){
                    g2d.setColor(bojeLinija[i]);
                    g2d.drawLine(xKooridinateLinije[i][0], yKooridinateLinije[i][0], xKooridinateLinije[i][1], yKooridinateLinije[i][1]);   
                }
                // The three calls draw the three sides of the triangle through the plane's
                // vertices.
                if(Math.abs(koeficijentiRavni[i])>0.001){
                    g2d.setColor(bojeRavni[i]);
                    g2d.drawLine(xKooridinateRavni[i][0], yKooridinateRavni[i][0], xKooridinateRavni[i][1], yKooridinateRavni[i][1]);   
                    g2d.drawLine(xKooridinateRavni[i][2], yKooridinateRavni[i][2], xKooridinateRavni[i][1], yKooridinateRavni[i][1]);   
                    g2d.drawLine(xKooridinateRavni[i][0], yKooridinateRavni[i][0], xKooridinateRavni[i][2], yKooridinateRavni[i][2]);   
                }
            }
            // Restores the solid stroke so the markers that follow are not affected by the dash
            // pattern.
            g2d.setStroke(originalni);
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON); 
            
            //Iscrtavanje tacaka linija i ravni
            for (int i = 0; i < 3; i++) {
                // Both endpoints get markers sized and colored by the same rules as the points,
                // using the line's coefficient.
                if(Math.abs(koeficijentiLinije[i])>0.001){
                    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON); 
                    int sirinaTacke=(int)(Math.abs(koeficijentiLinije[i])*osnovnaVelicinaTacke);
                    sirinaTacke=Math.min(maxVelicinaTacke, sirinaTacke);
                    sirinaTacke=Math.max(minVelicinaTacke, sirinaTacke);
                    if(koeficijentiLinije[i]>0)
                        g2d.setColor(bojeLinija[i]);
                    else
                        g2d.setColor(Color.black);
                    int x=xKooridinateLinije[i][0]-sirinaTacke;
                    int y=yKooridinateLinije[i][0]-sirinaTacke;
                    g2d.fillOval(x, y, 2*sirinaTacke, 2*sirinaTacke);
                    x=xKooridinateLinije[i][1]-sirinaTacke;
                    y=yKooridinateLinije[i][1]-sirinaTacke;
                    g2d.fillOval(x, y, 2*sirinaTacke, 2*sirinaTacke);
                    if(koeficijentiLinije[i]>0)
                        g2d.setColor(Color.black);
                    else
                        g2d.setColor(bojeLinija[i]);
                    x=xKooridinateLinije[i][0]-velicinaCentraTacke;
                    y=yKooridinateLinije[i][0]-velicinaCentraTacke;
                    g2d.fillOval(x, y, 2*velicinaCentraTacke, 2*velicinaCentraTacke);
                    x=xKooridinateLinije[i][1]-velicinaCentraTacke;
                    y=yKooridinateLinije[i][1]-velicinaCentraTacke;
                    g2d.fillOval(x, y, 2*velicinaCentraTacke, 2*velicinaCentraTacke);
                }
                // Each of the three plane vertices gets a marker under the same rules, using the
                // plane's coefficient.
                if(Math.abs(koeficijentiRavni[i])>0.001){
                    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON); 
                    int sirinaTacke=(int)(Math.abs(koeficijentiRavni[i])*osnovnaVelicinaTacke);
                    sirinaTacke=Math.min(maxVelicinaTacke, sirinaTacke);
                    sirinaTacke=Math.max(minVelicinaTacke, sirinaTacke);
                    if(koeficijentiRavni[i]>0)
                        g2d.setColor(bojeRavni[i]);
                    else
                        g2d.setColor(Color.black);
                    int x=xKooridinateRavni[i][0]-sirinaTacke;
                    int y=yKooridinateRavni[i][0]-sirinaTacke;
                    g2d.fillOval(x, y, 2*sirinaTacke, 2*sirinaTacke);
                    x=xKooridinateRavni[i][1]-sirinaTacke;
                    y=yKooridinateRavni[i][1]-sirinaTacke;
                    g2d.fillOval(x, y, 2*sirinaTacke, 2*sirinaTacke);
                    x=xKooridinateRavni[i][2]-sirinaTacke;
                    y=yKooridinateRavni[i][2]-sirinaTacke;
                    g2d.fillOval(x, y, 2*sirinaTacke, 2*sirinaTacke);
                    if(koeficijentiRavni[i]>0)
                        g2d.setColor(Color.black);
                    else
                        g2d.setColor(bojeRavni[i]);
                    x=xKooridinateRavni[i][0]-velicinaCentraTacke;
                    y=yKooridinateRavni[i][0]-velicinaCentraTacke;
                    g2d.fillOval(x, y, 2*velicinaCentraTacke, 2*velicinaCentraTacke);
                    x=xKooridinateRavni[i][1]-velicinaCentraTacke;
                    y=yKooridinateRavni[i][1]-velicinaCentraTacke;
                    g2d.fillOval(x, y, 2*velicinaCentraTacke, 2*velicinaCentraTacke);
                    x=xKooridinateRavni[i][2]-velicinaCentraTacke;
                    y=yKooridinateRavni[i][2]-velicinaCentraTacke;
                    g2d.fillOval(x, y, 2*velicinaCentraTacke, 2*velicinaCentraTacke);
                }
            }
        }
        
    }

    
    
    
    
    
    
    
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")                          
    private void initComponents() {

        // The panel has no child components; the layout only sets a preferred size of 386x321 and
        // lets the panel grow without limit.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 386, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 321, Short.MAX_VALUE)
        );
    }

    
    
    
    
    
    /**
     * @return the selectedView
     */
    public int getSelectedView() {
        return selectedView;
    }

    /**
     * @param selectedView the selectedView to set
     */
    public void setSelectedView(int selectedView) {
        // No range check; see TOP for how values other than the three view constants are drawn.
        this.selectedView = selectedView;
    }

    /**
     * @return the parametriCrtanja
     */
    public Function getParametriCrtanja() {
        return parametriCrtanja;
    }

    /**
     * @param parametriCrtanja the parametriCrtanja to set
     */
    public void setParametriCrtanja(Function parametriCrtanja) {
        // Stored as given and read again on every paint, so later changes to this Function show
        // after the next repaint.
        this.parametriCrtanja = parametriCrtanja;
    }

    @Override
    public void notiffy() {
        // Only schedules a repaint; paint then reads the current Function and view.
        this.repaint();
    }
}
