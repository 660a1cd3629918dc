/*
 * Evaluates a scalar field over 3D space: a weighted sum of Euclidean distances from a query point
 * to three points, three lines and three planes, minus the constant parametarS. It also gives
 * per-axis derivatives of that sum. Its root finders fix two coordinates, split [-1, 1] on the
 * free axis into equal subintervals, and run Brent's method on each subinterval whose ends differ
 * in sign. All of these read the same nine shapes and three coefficient arrays, so a change made
 * through a setter or a returned array is seen by the next evaluation or root search.
 */
package BrireNia;

import java.util.ArrayList;

public class Function {

    /**
     * Shape i pairs with coefficient i in the matching koef array; every sum loops over the length
     * of tacke, so all six arrays must keep length 3.
     */
    private final Point3D[] tacke = new Point3D[3]; // tri tacke
    private final double[] koefTacke = new double[3]; // tri koeficijemta za tacke
    private final Line3D[] linije = new Line3D[3]; // tri linije
    private final double[] koefLinije = new double[3]; // tri koeficijemta za linije
    /**
     * The three planes and their weights; a weight of 0 drops that plane from solve.
     */
    private final Plane3D[] ravni = new Plane3D[3];
    private final double[] koefRavni = new double[3];
    /**
     * Subtracted from every solve result, so the roots found are the points where the weighted
     * distance sum equals this value.
     */
    private double parametarS = 0;

    /**
     * Width at which Brent's loop stops; a returned root is accurate to roughly this much on the
     * searched axis.
     */
    private static final double convergenceCondition = 0.005;

    public Function() {
        for (int i = 0; i < 3; i++) {
            this.tacke[i] = new Point3D(0.2 * i + 0.2, -0.2 * i, 0.2 * i);
            this.linije[i] = new Line3D(new Point3D(0.3 * i + 0.3, 0, 0.1 * i), new Point3D(-0.3 * i - 0.3, 0, 0.1 * i));
            this.ravni[i] = new Plane3D(new Point3D(0.05 + 0.15 * (i + 1), Math.sin(i), Math.cos(i)), new Point3D(0.15 + 0.12 * (i - 1), Math.cos(i), Math.sin(i)), new Point3D(0.25 + 0.09 * i, Math.sin(i) * Math.cos(i), Math.cos(i)));
            this.koefLinije[i] = 0;
            this.koefTacke[i] = 0;
            this.koefRavni[i] = 0;
        }
        this.koefLinije[0] = 1; // ovdje definisemo parametre
        this.koefLinije[1] = -1;
        // Both default lines are replaced after the loop; each is built from two points, the first
        // at x = 0 and y = 0.8 and the second at y = 0.2 and z = 0.
        this.linije[0] = new Line3D(new Point3D(0, 0.8, 1), new Point3D(0, 0.8, -1));
        this.linije[1] = new Line3D(new Point3D(1, 0.2, 0), new Point3D(-1, 0.2, 0));
    }

    /**
     * Points, lines and planes are copied through their constructors, so changing them in f does
     * not change the copy.
     */
    public Function(Function f) {

        // Weights and parametarS are primitives, so the copy keeps its own values and later
        // setters on f do not reach it.
        for (int i = 0; i < 3; i++) {
            this.tacke[i] = new Point3D(f.tacke[i]);
            this.linije[i] = new Line3D(f.linije[i]);
            this.ravni[i] = new Plane3D(f.ravni[i]);
            this.koefLinije[i] = f.koefLinije[i];
            this.koefTacke[i] = f.koefTacke[i];
            this.koefRavni[i] = f.koefRavni[i];
            this.parametarS = f.parametarS;
        }
    }

    public double solve(double x, double y, double z) {
        double zbir = 0;
        for (int i = 0; i < this.getTacke().length; i++) {
            zbir = zbir + this.getKoefTacke()[i] * this.getTacke()[i].euclideanDistance(x, y, z);
            zbir = zbir + this.getKoefLinije()[i] * this.getLinije()[i].euclideanDistance(x, y, z);
            zbir = zbir + this.getKoefRavni()[i] * this.getRavni()[i].euclideanDistance(x, y, z);
        }
        // The root finders look for sign changes of this value, so the subtraction is what moves
        // the level set they find.
        return zbir - this.getParametarS();
    }

    /**
     * Same sum as the coordinate overload, but it also prints the distance to each plane on every
     * loop pass, three lines per call.
     */
    public double solve(Point3D p) {
        double zbir = 0;
        for (int i = 0; i < this.getTacke().length; i++) {
            zbir += this.getKoefTacke()[i] * this.getTacke()[i].euclideanDistance(p);
            zbir += this.getKoefLinije()[i] * this.getLinije()[i].euclideanDistance(p);
            zbir += this.getKoefRavni()[i] * this.getRavni()[i].euclideanDistance(p);
            System.out.println("Razdaljina do ravni je " + this.getRavni()[i].euclideanDistance(p));
        }
        return zbir - this.getParametarS();
    }

    /**
     * Derivative along x of the weighted sum, taken term by term from each shape's diffX method;
     * it sums points, lines and planes and prints each plane distance. parametarS is constant, so
     * it does not appear here.
     */
    public double solveDiffX(double x, double y, double z) {
        double zbir = 0.0;
        for (int i = 0; i < this.getTacke().length; i++) {
            zbir += this.getKoefTacke()[i] * this.getTacke()[i].diffXEuclideanDistance(x, y, z);
            zbir += this.getKoefLinije()[i] * this.getLinije()[i].diffXEuclideanDistance(x, y, z);
            zbir += this.getKoefRavni()[i] * this.getRavni()[i].diffXEuclideanDistance(x, y, z);
            System.out.println("Razdaljina do ravni je " + this.getRavni()[i].euclideanDistance(x, y, z));
        }
        return zbir;
    }

    /**
     * This overload sums only the point and line terms; plane weights do not enter its result.
     */
    public double solveDiffX(Point3D p) {
        double zbir = 0.0;
        for (int i = 0; i < this.getTacke().length; i++) {
            zbir += this.getKoefTacke()[i] * this.getTacke()[i].diffXEuclideanDistance(p);
            zbir += this.getKoefLinije()[i] * this.getLinije()[i].diffXEuclideanDistance(p);
        }
        return zbir;
    }

    /**
     * Derivative along y, summing only the point and line terms.
     */
    public double solveDiffY(double x, double y, double z) {
        double zbir = 0.0;
        for (int i = 0; i < this.getTacke().length; i++) {
            zbir += this.getKoefTacke()[i] * this.getTacke()[i].diffYEuclideanDistance(x, y, z);
            zbir += this.getKoefLinije()[i] * this.getLinije()[i].diffYEuclideanDistance(x, y, z);
        }
        return zbir;
    }

    /**
     * Same terms as the coordinate overload for y, read from a Point3D.
     */
    public double solveDiffY(Point3D p) {
        double zbir = 0.0;
        for (int i = 0; i < this.getTacke().length; i++) {
            zbir += this.getKoefTacke()[i] * this.getTacke()[i].diffYEuclideanDistance(p);
            zbir += this.getKoefLinije()[i] * this.getLinije()[i].diffYEuclideanDistance(p);
        }
        return zbir;
    }

    /**
     * Derivative along z, summing only the point and line terms.
     */
    public double solveDiffZ(double x, double y, double z) {
        double zbir = 0.0;
        for (int i = 0; i < this.getTacke().length; i++) {
            zbir += this.getKoefTacke()[i] * this.getTacke()[i].diffZEuclideanDistance(x, y, z);
            zbir += this.getKoefLinije()[i] * this.getLinije()[i].diffZEuclideanDistance(x, y, z);
        }
        return zbir;
    }

    /**
     * Same terms as the coordinate overload for z, read from a Point3D.
     */
    public double solveDiffZ(Point3D p) {
        double zbir = 0.0;
        for (int i = 0; i < this.getTacke().length; i++) {
            zbir += this.getKoefTacke()[i] * this.getTacke()[i].diffZEuclideanDistance(p);
            zbir += this.getKoefLinije()[i] * this.getLinije()[i].diffZEuclideanDistance(p);
        }
        return zbir;
    }

    // nadjem sve x-eve
    public ArrayList<Double> findRootsX(double y, double z, int steps) {
        int i = 0;
        ArrayList<Double> lista = new ArrayList<>();
        // steps must be positive. Zero gives an infinite part, and the loop then runs no times.
        double part = 2.0 / steps; // ovdje mi je [-1,1]
        // Subinterval i covers [i*part - 1, (i+1)*part - 1]. For steps = 4, part = 0.5 and the
        // pieces are [-1,-0.5], [-0.5,0], [0,0.5], [0.5,1].
        double rez;
        while (i < steps) {
            rez = singleRootX(y, z, i * part - 1.0, (i + 1) * part - 1d);
            // At most one root per subinterval is kept. A root lying exactly on a shared boundary
            // can be added by both neighbouring subintervals, and a root where solve touches zero
            // without changing sign is not found.
            if (rez != Double.MAX_VALUE) {
                lista.add(rez);
            }
            i++;
        }
        return lista;
    }

    // Using Brent algorithm
    private double singleRootX(double y, double z, double low, double high) {
        // a-low, b-high
        double a = low, b = high;
        double fA = solve(a, y, z);
        double fB = solve(b, y, z);
        // No sign change on the interval, so no root is reported
        if (fA * fB > 0) {
            // Double.MAX_VALUE is the marker findRootsX checks to skip this subinterval.
            return Double.MAX_VALUE;
        }
        // Reorganizujemo pozive intervala tako da je absolutna vrijednost fB najmanja
        if (Math.abs(fA) < Math.abs(fB)) {
            // Keeps b as the end with the smaller |f|, the current best estimate. If fA is exactly
            // 0 the swap puts it into fB, the loop does not run and b is returned.
            double temp;
            temp = b;
            b = a;
            a = temp;
            temp = fB;
            fB = fA;
            fA = temp;
        }
        // c holds the previous b and d the one before it; fS starts at 1 so the loop condition
        // does not stop on the first pass.
        double c = a, fC = fA, s = 0.0, fS = 1.0, d = 0.0;
        // mFlag records whether the last step was a bisection, which selects the step-size test
        // used below.
        boolean mFlag = true;
        // The loop runs until an exact zero is hit or the bracket [a, b] is no wider than the
        // tolerance.
        while ((fS != 0) && (fB != 0) && Math.abs(b - a) > convergenceCondition) {
            // Inverse quadratic interpolation fits x as a function of f through (a,fA), (b,fB),
            // (c,fC) and evaluates it at f = 0. It needs three distinct f values to avoid dividing
            // by zero; otherwise the secant through a and b is used.
            if (fA != fC && fB != fC) {
                //Inverse quadratic interpolation
                s = (a * fB * fC) / ((fA - fB) * (fA - fC));
                s += (b * fA * fC) / ((fB - fA) * (fB - fC));
                s += (c * fA * fB) / ((fC - fA) * (fC - fB));
            } else {
                //Secant rule
                s = b - fB * (b - a) / (fB - fA);
            }
            //s nije izmedju (3a+b)/4 i b
            if ((s < Math.min((3 * a + b) / 4, b)) || (s > Math.max((3 * a + b) / 4, b))) {
                //Bisection method
                s = (a + b) / 2;
                // The interpolated s is only accepted if it lies between (3a+b)/4 and b, for
                // example within [0.75, 1] when a = 0 and b = 1, and if it shrinks the step enough
                // compared with the last two steps. Failing any test falls back to the midpoint,
                // which always halves the bracket.
                mFlag = true;
            } else if (mFlag && Math.abs(s - b) >= Math.abs((b - c) / 2.0)) {
                //Bisection
                s = (a + b) / 2;
                mFlag = true;
            } else if ((!mFlag) && Math.abs(s - b) >= Math.abs((c - d) / 2.0)) {
                //Bisection
                s = (a + b) / 2;
                mFlag = true;
            } else if (mFlag && Math.abs(b - c) < convergenceCondition) {
                //Bisection
                s = (a + b) / 2;
                mFlag = true;
            } else if (!mFlag && Math.abs(c - d) < convergenceCondition) {
                //Bisection
                s = (a + b) / 2;
                mFlag = true;
            } else {
                // The interpolated s passed every test, so the next pass compares against the two
                // earlier estimates c and d.
                mFlag = false;
            }
            fS = solve(s, y, z);
            // Shift the history before b is overwritten: d takes the old c and c takes the old b.
            d = c;
            c = b;
            fC = solve(c, y, z);
            // The root stays bracketed: if f(a) and f(s) differ in sign s replaces b, otherwise s
            // replaces a.
            if (fA * fS < 0) {
                b = s;
                fB = fS;
            } else {
                a = s;
                fA = fS;
            }
            // Restores the rule that b has the smaller |f| before the next interpolation.
            if (Math.abs(fA) < Math.abs(fB)) {
                double temp;
                temp = b;
                b = a;
                a = temp;
                temp = fB;
                fB = fA;
                fA = temp;
            }
        }
        if (fS == 0) {
            return s;
        } else if (fB == 0) {
            return b;
        } else {
            // If the loop stopped on width, the midpoint of the final bracket is returned.
            return (b + a) / 2;
        }
    }

    /**
     * Same scan as findRootsX with x and z fixed and y varying over [-1, 1]; steps must be
     * positive here as well.
     */
    public ArrayList<Double> findRootsY(double x, double z, int steps) {
        int i = 0;
        ArrayList<Double> lista = new ArrayList<>();
        double part = 2.0 / steps; // ovdje mi je [-1,1]
        double rez;
        while (i < steps) {
            rez = singleRootY(x, z, i * part - 1.0, (i + 1) * part - 1.0);
            if (rez != Double.MAX_VALUE) {
                lista.add(rez);
            }
            i++;
        }
        return lista;
    }

    // Using Brent algorithm
    private double singleRootY(double x, double z, double low, double high) {
        // a-low, b-high
        double a = low, b = high;
        // Identical Brent search to singleRootX, except every solve call puts the searched value
        // in the y position.
        double fA = solve(x, a, z);
        double fB = solve(x, b, z);
        // No sign change on the interval, so no root is reported
        if (fA * fB > 0) {
            return Double.MAX_VALUE;
        }
        // Reorganizujemo pozive intervala tako da je absolutna vrijednost fB najmanja
        if (Math.abs(fA) < Math.abs(fB)) {
            double temp;
            temp = b;
            b = a;
            a = temp;
            temp = fB;
            fB = fA;
            fA = temp;
        }
        double c = a, fC = fA, s = 0, fS = 1, d = 0;
        boolean mFlag = true;
        while ((fS != 0) && (fB != 0) && Math.abs(b - a) > convergenceCondition) {
            if (fA != fC && fB != fC) {
                //Inverse quadratic interpolation
                s = (a * fB * fC) / ((fA - fB) * (fA - fC));
                s += (b * fA * fC) / ((fB - fA) * (fB - fC));
                s += (c * fA * fB) / ((fC - fA) * (fC - fB));
            } else {
                //Secant rule
                s = b - fB * (b - a) / (fB - fA);
            }
            //s nije izmedju (3a+b)/4 i b
            if ((s < Math.min((3 * a + b) / 4, b)) || (s > Math.max((3 * a + b) / 4, b))) {
                //Bisection method
                s = (a + b) / 2;
                mFlag = true;
            } else if (mFlag && Math.abs(s - b) >= Math.abs((b - c) / 2.0)) {
                //Bisection
                s = (a + b) / 2;
                mFlag = true;
            } else if ((!mFlag) && Math.abs(s - b) >= Math.abs((c - d) / 2.0)) {
                //Bisection
                s = (a + b) / 2;
                mFlag = true;
            } else if (mFlag && Math.abs(b - c) < convergenceCondition) {
                //Bisection
                s = (a + b) / 2;
                mFlag = true;
            } else if (!mFlag && Math.abs(c - d) < convergenceCondition) {
                //Bisection
                s = (a + b) / 2;
                mFlag = true;
            } else {
                mFlag = false;
            }
            // The trial value s and the history point c are both evaluated with s or c as y.
            fS = solve(x, s, z);
            d = c;
            c = b;
            fC = solve(x, c, z);
            if (fA * fS < 0) {
                b = s;
                fB = fS;
            } else {
                a = s;
                fA = fS;
            }
            if (Math.abs(fA) < Math.abs(fB)) {
                double temp;
                temp = b;
                b = a;
                a = temp;
                temp = fB;
                fB = fA;
                fA = temp;
            }
        }
        if (fS == 0) {
            return s;
        } else if (fB == 0) {
            return b;
        } else {
            return (b + a) / 2;
        }
    }

    /**
     * Same scan with x and y fixed and z varying over [-1, 1]; steps must be positive here as
     * well.
     */
    public ArrayList<Double> findRootsZ(double x, double y, int steps) {
        int i = 0;
        ArrayList<Double> lista = new ArrayList<>();
        double part = 2.0 / steps; // ovdje mi je [-1,1]
        double rez;
        while (i < steps) {
            rez = singleRootZ(x, y, i * part - 1.0, (i + 1) * part - 1.0);
            if (rez != Double.MAX_VALUE) {
                lista.add(rez);
            }
            i++;
        }
        return lista;
    }

    // Using Brent algorithm
    private double singleRootZ(double x, double y, double low, double high) {
        // a-low, b-high
        double a = low, b = high;
        // Identical Brent search with the searched value passed as z to every solve call.
        double fA = solve(x, y, a);
        double fB = solve(x, y, b);
        // No sign change on the interval, so no root is reported
        if (fA * fB > 0) {
            return Double.MAX_VALUE;
        }
        // Reorganizujemo pozive intervala tako da je absolutna vrijednost fB najmanja
        if (Math.abs(fA) < Math.abs(fB)) {
            double temp;
            temp = b;
            b = a;
            a = temp;
            temp = fB;
            fB = fA;
            fA = temp;
        }
        double c = a, fC = fA, s = 0.0, fS = 1.0, d = 0.0;
        boolean mFlag = true;
        while ((fS != 0) && (fB != 0) && Math.abs(b - a) > convergenceCondition) {
            if (fA != fC && fB != fC) {
                //Inverse quadratic interpolation
                s = (a * fB * fC) / ((fA - fB) * (fA - fC));
                s += (b * fA * fC) / ((fB - fA) * (fB - fC));
                s += (c * fA * fB) / ((fC - fA) * (fC - fB));
            } else {
                //Secant rule
                s = b - fB * (b - a) / (fB - fA);
            }
            //s nije izmedju (3a+b)/4 i b
            if ((s < Math.min((3 * a + b) / 4, b)) || (s > Math.max((3 * a + b) / 4, b))) {
                //Bisection method
                s = (a + b) / 2;
                mFlag = true;
            } else if (mFlag && Math.abs(s - b) >= Math.abs((b - c) / 2.0)) {
                //Bisection
                s = (a + b) / 2;
                mFlag = true;
            } else if ((!mFlag) && Math.abs(s - b) >= Math.abs((c - d) / 2.0)) {
                //Bisection
                s = (a + b) / 2;
                mFlag = true;
            } else if (mFlag && Math.abs(b - c) < convergenceCondition) {
                //Bisection
                s = (a + b) / 2;
                mFlag = true;
            } else if (!mFlag && Math.abs(c - d) < convergenceCondition) {
                //Bisection
                s = (a + b) / 2;
                mFlag = true;
            } else {
                mFlag = false;
            }
            // The trial value s and the history point c are both evaluated with s or c as z.
            fS = solve(x, y, s);
            d = c;
            c = b;
            fC = solve(x, y, c);
            if (fA * fS < 0) {
                b = s;
                fB = fS;
            } else {
                a = s;
                fA = fS;
            }
            if (Math.abs(fA) < Math.abs(fB)) {
                double temp;
                temp = b;
                b = a;
                a = temp;
                temp = fB;
                fB = fA;
                fA = temp;
            }
        }
        if (fS == 0) {
            return s;
        } else if (fB == 0) {
            return b;
        } else {
            return (b + a) / 2;
        }
    }

    /**
     * Returns the live array, not a copy, so writing into it changes what solve uses.
     */
    public Point3D[] getTacke() {
        return tacke;
    }

    /**
     * An index outside 0..2 is ignored without any error, and the given point is stored by
     * reference.
     */
    public void setTacke(int pointPosition, Point3D p) {
        if (pointPosition >= 0 && pointPosition < 3) {
            this.tacke[pointPosition] = p;
        }
    }

    public double[] getKoefTacke() {
        return koefTacke;
    }

    public void setKoefTacke(int koefPosition, double k) {
        if (koefPosition >= 0 && koefPosition < 3) {
            this.koefTacke[koefPosition] = k;
        }
    }

    public Line3D[] getLinije() {
        return linije;
    }

    public void setLinije(int linePosition, Line3D l) {
        if (linePosition >= 0 && linePosition < 3) {
            this.linije[linePosition] = l;
        }
    }

    public double[] getKoefLinije() {
        return koefLinije;
    }

    public void setKoefLinije(int koefPosition, double k) {
        if (koefPosition >= 0 && koefPosition < 3) {
            this.koefLinije[koefPosition] = k;
        }
    }

    public double getParametarS() {
        return parametarS;
    }

    /**
     * Changing this shifts the level that all three findRoots methods search for.
     */
    public void setParametarS(double parametarS) {
        this.parametarS = parametarS;
    }

    /**
     * Returns the live plane array; plane terms affect solve and the coordinate solveDiffX only.
     */
    public Plane3D[] getRavni() {
        return ravni;
    }

    /**
     * Out-of-range positions are ignored; the plane is stored by reference.
     */
    public void setRavni(int planePosition, Plane3D p) {
        if (planePosition >= 0 && planePosition < 3) {
            this.ravni[planePosition] = p;
        }
    }

    public double[] getKoefRavni() {
        return koefRavni;
    }

    /**
     * An index outside 0..2 leaves the weights unchanged.
     */
    public void setKoefRavni(int koefPosition, double k) {
        if (koefPosition >= 0 && koefPosition < 3) {
            this.koefRavni[koefPosition] = k;
        }
    }
}
