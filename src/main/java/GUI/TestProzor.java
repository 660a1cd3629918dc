/*
 * Builds the main window: a Graphics 3D view of one shared Function and an optional Polinom,
 * placed under a row of three ControlsView2D panels. main parses the optional polynomial argument,
 * tries to switch to the Nimbus look and feel, then creates and shows the window on the event
 * dispatch thread. The constructor must create grafika before calling initComponents, because the
 * layout built there reads that field. The panels exist only after initComponents, so all panel
 * setup follows it. One Mis handler takes mouse input from all three panels, and it is handed each
 * panel and the 3D view.
 */
package GUI;

import BrireNia.Function;
import BrireNia.Graphics;
import Polynomial.Polinom;

/**
 * Klasa TestProzor okvir programa
 */
public class TestProzor extends javax.swing.JFrame {
    /**
     * The three panel fields are assigned only in initComponents and stay null until it runs.
     */
    private ControlsView2D controlsView2D1;
    private ControlsView2D controlsView2D2;
    private ControlsView2D controlsView2D3;
    /**
     * Set in the constructor before initComponents, which places this component in the frame's
     * layout.
     */
    private Graphics grafika;

    /**
     * @param polinom polinom koji 3D prikaz crta uz funkciju, ili null
     */
    public TestProzor(Polinom polinom) {
        // All three views, the 3D view and the mouse handler share this one Function, so an edit
        // made through any of them is seen by the others.
        Function funkcija = new Function();
        grafika = new Graphics(funkcija, polinom);
        // The layout adds grafika with DEFAULT_SIZE, so this 600x450 preferred size is the size
        // pack starts from for the 3D view.
        grafika.setPreferredSize(new java.awt.Dimension(600, 450));
        initComponents();
        
        // These calls need the panels that initComponents has just created. Called any earlier,
        // they would dereference null fields.
        controlsView2D1.setParametriCrtanja(funkcija);
        // Each panel gets a different view (TOP, LEFT, FRONT), so the three panels show different
        // views of the same Function.
        controlsView2D1.setSelectedView(ControlsView2D.TOP);
        controlsView2D2.setParametriCrtanja(funkcija);
        controlsView2D2.setSelectedView(ControlsView2D.LEFT);
        controlsView2D3.setParametriCrtanja(funkcija);
        controlsView2D3.setSelectedView(ControlsView2D.FRONT);
        
        // A single Mis instance listens for clicks, motion and wheel events on every panel, so
        // input on any panel acts on the same funkcija.
        Mis m = new Mis(funkcija);
        controlsView2D1.addMouseListener(m);
        controlsView2D1.addMouseMotionListener(m);
        controlsView2D1.addMouseWheelListener(m);
        controlsView2D2.addMouseListener(m);
        controlsView2D2.addMouseMotionListener(m);
        controlsView2D2.addMouseWheelListener(m);
        controlsView2D3.addMouseListener(m);
        controlsView2D3.addMouseMotionListener(m);
        controlsView2D3.addMouseWheelListener(m);
        // grafika is handed to the same Mis as the three 2D panels, so the 3D view is included
        // alongside them.
        m.notiffyOnChange(controlsView2D1);
        m.notiffyOnChange(controlsView2D2);
        m.notiffyOnChange(controlsView2D3);
        m.notiffyOnChange(grafika);
        controlsView2D1.repaint();
    }

    /**
     * Creates the three panels and lays out the content pane: the panels sit side by side in a top
     * row, and grafika spans the full width beneath them.
     */
    private void initComponents() {
        controlsView2D1 = new ControlsView2D();
        controlsView2D2 = new ControlsView2D();
        controlsView2D3 = new ControlsView2D();

        // Closing this window ends the whole JVM, not just the frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        // Each panel gets its own GroupLayout that holds only a gap. The gap's preferred width
        // (184, 199, 207) becomes the empty panel's preferred width.
        javax.swing.GroupLayout controlsView2D1Layout = new javax.swing.GroupLayout(controlsView2D1);
        controlsView2D1.setLayout(controlsView2D1Layout);
        controlsView2D1Layout.setHorizontalGroup(
            controlsView2D1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 184, Short.MAX_VALUE)
        );
        // Panel 1 asks for height 0. In the outer layout, the non-resizable parallel group
        // stretches it to the row height, which is the 202 of panels 2 and 3.
        controlsView2D1Layout.setVerticalGroup(
            controlsView2D1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout controlsView2D2Layout = new javax.swing.GroupLayout(controlsView2D2);
        controlsView2D2.setLayout(controlsView2D2Layout);
        controlsView2D2Layout.setHorizontalGroup(
            controlsView2D2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 199, Short.MAX_VALUE)
        );
        controlsView2D2Layout.setVerticalGroup(
            controlsView2D2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 202, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout controlsView2D3Layout = new javax.swing.GroupLayout(controlsView2D3);
        controlsView2D3.setLayout(controlsView2D3Layout);
        controlsView2D3Layout.setHorizontalGroup(
            controlsView2D3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 207, Short.MAX_VALUE)
        );
        controlsView2D3Layout.setVerticalGroup(
            controlsView2D3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 202, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Panels 1 and 2 use PREFERRED_SIZE as both their minimum and maximum, so their width
        // stays fixed. Panel 3 and grafika have no upper limit and take any extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(grafika, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(controlsView2D1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(controlsView2D2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(controlsView2D3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The inner parallel groups are non-resizable, so the panel row keeps its preferred height
        // and grafika, below an unrelated-size gap, takes any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(controlsView2D3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(controlsView2D2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(controlsView2D1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(grafika, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the frame to the preferred sizes of the panel row and the 600x450 3D view.
        pack();
    }

    public static void main(String args[]) {
        // The polynomial is read before any window opens; text that Polinom rejects ends the
        // program with status 1.
        Polinom polinom = null;
        // Only args[0] is read and any further arguments are ignored. With no arguments, polinom
        // stays null.
        if (args.length > 0) {
            try {
                polinom = new Polinom(args[0]);
            } catch (RuntimeException ex) {
                System.err.println("Neispravan polinom: " + args[0]);
                System.exit(1);
            }
        }
        // The anonymous Runnable can capture only effectively final locals, and polinom is
        // reassigned above, so it is copied here.
        final Polinom zadatPolinom = polinom;
        try {
            // If no installed look and feel is named Nimbus, the loop finishes without changing
            // anything and the default stays in place.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each of these failures is only logged, and startup then continues with the look and
            // feel that was already active.
            java.util.logging.Logger.getLogger(TestProzor.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(TestProzor.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(TestProzor.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(TestProzor.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        // The frame is built and shown on the event dispatch thread, as Swing requires when
        // creating components.
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new TestProzor(zadatPolinom).setVisible(true);
            }
        });
    }
}
