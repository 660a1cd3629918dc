/*
 * Lets the user drag scene vertices inside a ControlsView2D. mousePressed maps the press pixel
 * back to model coordinates the same way the view maps them forward, and picks a vertex within 0.1
 * of it in the view's two axes; mouseDragged moves that vertex to the cursor, clamped to -1..1,
 * recalculates line and plane factors and calls notiffy on each registered element; mouseReleased
 * clears the selection. Event sources are cast to ControlsView2D, so the listener must only be
 * attached to such panels.
 */
package GUI;

import BrireNia.Function;
import BrireNia.Line3D;
import BrireNia.Plane3D;
import BrireNia.Point3D;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;

import javax.swing.event.MouseInputListener;

public class Mis implements MouseInputListener,MouseWheelListener{
    /**
     * Source of the vertices hit-tested on press and of the lines and planes whose factors are
     * recalculated after each drag step.
     */
    private final Function parametriIscrtavanja;
    /**
     * Vertex being dragged between press and release; null when no drag is active.
     */
    private Point3D selectedPoint=null;
    /**
     * Elements notified after each drag step and by manualyNotiffyAll, in registration order.
     */
    private ArrayList<NotifficationElement> notifikacionaZona=new ArrayList<>();

    public Mis(Function parametriIscrtavanja) {
        this.parametriIscrtavanja = parametriIscrtavanja;
    }
    

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
        ControlsView2D pozivac=(ControlsView2D) e.getSource();
        // Pixels per model unit, equal to the view's scale min/200 times velicinaPolja 100.
        // Example: 400x300 panel, press at (275,75): jedinicni 150, x = 75/150 = 0.5, y =
        // -(75-150)/150 = 0.5.
        double jedinicni=Math.min(pozivac.getWidth(), pozivac.getHeight())/2.0;
        // Integer division of the width matches the view's translate to the center, so both map
        // the same pixel to the same point.
        double x=(e.getX()-(pozivac.getWidth()/2));
        x/=jedinicni;
        double y=(e.getY()-(pozivac.getHeight()/2));
        y=-y/jedinicni;
        
        // Third coordinate is 0, and each candidate is passed with 0 as its third value, so only
        // the view's two axes take part in the distance.
        Point3D tackaPoredjenja=new Point3D(x,y,0);
        Point3D[] tackeTemena=parametriIscrtavanja.getTacke();
        Line3D[] linije=parametriIscrtavanja.getLinije();
        Plane3D[] ravni=parametriIscrtavanja.getRavni();
        // Acceptance radius in model units, 15 pixels in the 400x300 example.
        double granicaPrihvatanja=0.1;
        if(pozivac.getSelectedView()==ControlsView2D.TOP){
            // Every check runs with no break, so a later match overwrites an earlier one: among
            // overlapping vertices the last checked wins, plane vertices after line endpoints
            // after points, higher index last. With no match selectedPoint keeps its previous
            // value.
            for (int i = 0; i < 3; i++) {
                if(tackaPoredjenja.euclideanDistance(tackeTemena[i].getX(), tackeTemena[i].getY(), 0)<granicaPrihvatanja)
                    selectedPoint=tackeTemena[i];
                if(tackaPoredjenja.euclideanDistance(linije[i].getP1().getX(), linije[i].getP1().getY(), 0)<granicaPrihvatanja)
                    selectedPoint=linije[i].getP1();
                if(tackaPoredjenja.euclideanDistance(linije[i].getP2().getX(), linije[i].getP2().getY(), 0)<granicaPrihvatanja)
                    selectedPoint=linije[i].getP2();
                if(tackaPoredjenja.euclideanDistance(ravni[i].getP1().getX(), ravni[i].getP1().getY(), 0)<granicaPrihvatanja)
                    selectedPoint=ravni[i].getP1();
                if(tackaPoredjenja.euclideanDistance(ravni[i].getP2().getX(), ravni[i].getP2().getY(), 0)<granicaPrihvatanja)
                    selectedPoint=ravni[i].getP2();
                if(tackaPoredjenja.euclideanDistance(ravni[i].getP3().getX(), ravni[i].getP3().getY(), 0)<granicaPrihvatanja)
                    selectedPoint=ravni[i].getP3();
            }
        }else if(pozivac.getSelectedView()==ControlsView2D.FRONT){
            for (int i = 0; i < 3; i++) {
                if(tackaPoredjenja.euclideanDistance(tackeTemena[i].getX(), tackeTemena[i].getZ(), 0)<granicaPrihvatanja)
                    selectedPoint=tackeTemena[i];
                if(tackaPoredjenja.euclideanDistance(linije[i].getP1().getX(), linije[i].getP1().getZ(), 0)<granicaPrihvatanja)
                    selectedPoint=linije[i].getP1();
                if(tackaPoredjenja.euclideanDistance(linije[i].getP2().getX(), linije[i].getP2().getZ(), 0)<granicaPrihvatanja)
                    selectedPoint=linije[i].getP2();
                if(tackaPoredjenja.euclideanDistance(ravni[i].getP1().getX(), ravni[i].getP1().getZ(), 0)<granicaPrihvatanja)
                    selectedPoint=ravni[i].getP1();
                if(tackaPoredjenja.euclideanDistance(ravni[i].getP2().getX(), ravni[i].getP2().getZ(), 0)<granicaPrihvatanja)
                    selectedPoint=ravni[i].getP2();
                if(tackaPoredjenja.euclideanDistance(ravni[i].getP3().getX(), ravni[i].getP3().getZ(), 0)<granicaPrihvatanja)
                    selectedPoint=ravni[i].getP3();
            }
        }else if(pozivac.getSelectedView()==ControlsView2D.LEFT){
            for (int i = 0; i < 3; i++) {
                if(tackaPoredjenja.euclideanDistance(tackeTemena[i].getY(), tackeTemena[i].getZ(), 0)<granicaPrihvatanja)
                    selectedPoint=tackeTemena[i];
                if(tackaPoredjenja.euclideanDistance(linije[i].getP1().getY(), linije[i].getP1().getZ(), 0)<granicaPrihvatanja)
                    selectedPoint=linije[i].getP1();
                if(tackaPoredjenja.euclideanDistance(linije[i].getP2().getY(), linije[i].getP2().getZ(), 0)<granicaPrihvatanja)
                    selectedPoint=linije[i].getP2();
                if(tackaPoredjenja.euclideanDistance(ravni[i].getP1().getY(), ravni[i].getP1().getZ(), 0)<granicaPrihvatanja)
                    selectedPoint=ravni[i].getP1();
                if(tackaPoredjenja.euclideanDistance(ravni[i].getP2().getY(), ravni[i].getP2().getZ(), 0)<granicaPrihvatanja)
                    selectedPoint=ravni[i].getP2();
                if(tackaPoredjenja.euclideanDistance(ravni[i].getP3().getY(), ravni[i].getP3().getZ(), 0)<granicaPrihvatanja)
                    selectedPoint=ravni[i].getP3();
            }
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Ends the drag so later movement changes nothing until a vertex is pressed again.
        selectedPoint=null;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        
    }

    @Override
    public void mouseExited(MouseEvent e) {
        
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        // Drags that began away from every vertex do nothing.
        if(selectedPoint!=null){
            ControlsView2D pozivac=(ControlsView2D) e.getSource();
            double jedinicni=Math.min(pozivac.getWidth(), pozivac.getHeight())/2.0;
            double x=(e.getX()-(pozivac.getWidth()/2));
            x/=jedinicni;
            double y=(e.getY()-(pozivac.getHeight()/2));
            y=-y/jedinicni;

            // Clamping keeps the vertex inside the drawn field; dragging past the frame pins it to
            // the edge.
            x=Math.max(-1, x);
            x=Math.min(1, x);
            y=Math.max(-1, y);
            y=Math.min(1, y);
            
            // Only the view's two axes are set; the third coordinate keeps its value.
            if(pozivac.getSelectedView()==ControlsView2D.TOP){
                selectedPoint.setX(x);
                selectedPoint.setY(y);
            }else if(pozivac.getSelectedView()==ControlsView2D.FRONT){
                selectedPoint.setX(x);
                selectedPoint.setZ(y);
            }else if(pozivac.getSelectedView()==ControlsView2D.LEFT){
                selectedPoint.setY(x);
                selectedPoint.setZ(y);
            }
            // The loop bound comes from the lines array but also indexes the planes array, so that
            // array needs at least as many entries. Factors are recalculated after the move so
            // they match the new vertex positions.
            for (int i = 0; i < parametriIscrtavanja.getLinije().length; i++) {
                parametriIscrtavanja.getLinije()[i].calculateFactors();
                parametriIscrtavanja.getRavni()[i].calculateFactors();
            }
            // Runs after the factors are updated, so repainting views draw the new state.
            for (int i = 0; i < notifikacionaZona.size(); i++) {
                notifikacionaZona.get(i).notiffy();
            }
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        
    }

    public void notiffyOnChange(NotifficationElement c) {
        // No duplicate check; an element added twice is notified twice.
        notifikacionaZona.add(c);
    }
    
    /**
     * Lets other code trigger the same notifications without a drag, for example after changing
     * the Function directly.
     */
    public void manualyNotiffyAll(){
        for (int i = 0; i < this.notifikacionaZona.size(); i++) {
            notifikacionaZona.get(i).notiffy();
        }
    }
    
    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
    } 
}
