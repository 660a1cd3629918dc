package GUI;

import BrireNia.Function;
import BrireNia.Line3D;
import BrireNia.Point3D;

public class testiranjeKomponenti {

    public static void main(String[] args) {
        Function f = new Function();

        // Phase one uses point 0 at the origin with point coefficient 0 set to 1, all line
        // coefficients 0, and parameter S set to 2.
        f.setTacke(0, new Point3D(0, 0, 0));
        f.setKoefLinije(0, 0);
        f.setKoefLinije(1, 0);
        f.setKoefLinije(2, 0);
        f.setKoefTacke(0, 1);
        f.setKoefTacke(1, 0);
        f.setKoefTacke(2, 0);
        f.setParametarS(2);

        Point3D testTacke;
        // The first three sample points lie close to 2 units from the origin along x, y and z. The
        // fourth, (1.41, 1.41, 0), lies about 1.994 from it, and only that point also prints the y
        // and z derivatives.
        testTacke = new Point3D(2, 0, 0.0001);
        System.out.println("Tacka je " + testTacke);
        System.out.println("Udaljenost je " + f.solve(testTacke));
        System.out.println("Diff x je " + f.solveDiffX(testTacke));
        System.out.println("\n\n");
        testTacke = new Point3D(0, 2, 0.0001);
        System.out.println("Tacka je " + testTacke);
        System.out.println("Udaljenost je " + f.solve(testTacke));
        System.out.println("Diff x je " + f.solveDiffX(testTacke));
        System.out.println("\n\n");
        testTacke = new Point3D(0, 0, 2);
        System.out.println("Tacka je " + testTacke);
        System.out.println("Udaljenost je " + f.solve(testTacke));
        System.out.println("Diff x je " + f.solveDiffX(testTacke));
        System.out.println("\n\n");
        testTacke = new Point3D(1.41, 1.41, 0);
        System.out.println("Tacka je " + testTacke);
        System.out.println("Udaljenost je " + f.solve(testTacke));
        System.out.println("Diff x je " + f.solveDiffX(testTacke));
        System.out.println("Diff y je " + f.solveDiffY(testTacke));
        System.out.println("Diff z je " + f.solveDiffZ(testTacke));
        System.out.println("\n\n");

        // Phase two uses a segment from (-1,0,0) to (1,0,0) on the x axis. Both test points,
        // (1,1,0) and (0,0,1), lie exactly 1 unit from that segment.
        f.setLinije(0, new Line3D(new Point3D(-1, 0, 0), new Point3D(1, 0, 0)));
        f.setKoefLinije(0, 1);
        f.setKoefLinije(1, 0);
        f.setKoefLinije(2, 0);
        f.setKoefTacke(0, 0);
        f.setKoefTacke(1, 0);
        f.setKoefTacke(2, 0);
        f.setParametarS(0);
        testTacke = new Point3D(1, 1, 0);
        System.out.println("Tacka je " + testTacke);
        System.out.println("Linija je  " + f.getLinije()[0]);
        System.out.println("Udaljenost je " + f.solve(testTacke));
        System.out.println("Diff x je " + f.solveDiffX(testTacke));
        System.out.println("Diff y je " + f.solveDiffY(testTacke));
        System.out.println("Diff z je " + f.solveDiffZ(testTacke));
        System.out.println("\n\n");
        testTacke = new Point3D(0, 0, 1);
        System.out.println("Tacka je " + testTacke);
        System.out.println("Linija je  " + f.getLinije()[0]);
        System.out.println("Udaljenost je " + f.solve(testTacke));
        System.out.println("Diff x je " + f.solveDiffX(testTacke));
        System.out.println("Diff y je " + f.solveDiffY(testTacke));
        System.out.println("Diff z je " + f.solveDiffZ(testTacke));
        System.out.println("\n\n");
    }
}
