/*
 * Finds real roots of a polynomial Function on an interval, or the values of one coordinate where
 * it equals a three-argument BrireNia.Function with the other two held fixed, using Brent's
 * method. Each public finder cuts [min, max] into steps equal subintervals and passes each one to
 * a private single-interval solver. That solver returns Double.MAX_VALUE when the endpoint values
 * share a strict sign, and otherwise returns a root estimate. It mixes inverse quadratic
 * interpolation, the secant rule and bisection, and stops once the bracket is no wider than the
 * shared static tolerance. The X, Y and Z pairs repeat findRoots and differ only in which argument
 * of parametri.solve takes the unknown.
 */
package NorreNex;

import java.util.ArrayList;

/*
 * Brent Methode:
 * Kombinacija Bisekcije, sekanti metode i kvadratne interpolacije
 */
public class BrentsMethodSolver {
    /**
     * Width at which a bracket counts as converged, so results are accurate to about this size
     * rather than to an exact zero; it also forces bisection when the recent step is already below
     * it. Static, so every solver here shares it.
     */
    private static double convergenceCondition = 0.005;
    
    public static ArrayList<Double> findRoots(Function function, double min, double max, int steps) {
        ArrayList<Double> lista = new ArrayList<Double>();
        // Width of each subinterval: min 0, max 1, steps 4 gives 0.25 and brackets [0, 0.25],
        // [0.25, 0.5] and so on. With steps 0 the loop never runs and the list comes back empty.
        double part = (max - min) / steps;
        
        for (int i = 0; i < steps; i++) {
            // Endpoints come from i rather than being accumulated. Neighbouring subintervals share
            // an endpoint, so a root lying exactly on that endpoint is returned by both and
            // appears twice in the list.
            double rez = singleRoot(function, min + i * part, min + (i+1) * part);
            // Double.MAX_VALUE marks a skipped subinterval; one holding two roots, or a root the
            // function only touches, has no sign change and adds nothing.
            if (rez != Double.MAX_VALUE) {
                lista.add(rez);
            }
        }
        
        return lista;
    }
    
    /**
     * Needs f(low) and f(high) not to share a strict sign; returns an approximation of a root
     * inside [low, high], or the MAX_VALUE marker.
     */
    private static double singleRoot(Function function, double low, double high) {
        double a = low;
        double b = high;
        
        double fA = function.solve(a);
        double fB = function.solve(b);
        
        // A product of zero, meaning an endpoint is itself a root, passes this test; the loop then
        // never runs and the fB == 0 exit returns that endpoint.
        if (fA * fB > 0) {
            return Double.MAX_VALUE;
        }
        
        // b is kept as the point with the smaller |f|, the current best estimate, and a as the
        // contrapoint on the other side of the sign change.
        if (Math.abs(fA) < Math.abs(fB)) {
            double temp = b;
            b = a;
            a = temp;
            
            temp = fB;
            fB = fA;
            fA = temp;
        }
        
        // c holds the previous b; starting it at a makes fC equal fA, so the first step takes the
        // secant rule.
        double c = a;
        double fC = fA;
        
        // True when the last step was a bisection; it decides whether the acceptance tests compare
        // against |b-c| or against the older step |c-d|.
        boolean mFlag = true;
        
        double s = 0;
        
        // fS starts nonzero only so the loop condition passes on entry. d is first read after an
        // accepted interpolation, and by then it has been set to a previous c.
        double fS = 1;
        double d = 0;
        
        // Stops on an exact zero at s or at b, or once the bracket between a and b is no wider
        // than the tolerance.
        while (fS != 0  &&  fB != 0  &&  (Math.abs(b-a) > convergenceCondition)) {
            // The interpolation denominators would be zero if fA or fB equalled fC. The secant
            // fallback divides only by fB - fA, which is nonzero while the two have opposite
            // signs.
            if (fA != fC  &&  fB != fC) {
                //inverse quadratic interpolation
                //fA, fB and fC all differ
                s = (a * fB * fC) / ((fA - fB) * (fA - fC));
                s += (b * fA * fC) / ((fB - fA) * (fB - fC));
                s += (c * fA * fB) / ((fC - fA) * (fC - fB));
            } else {
                //secant rule
                s = b - fB * (b - a) / (fB - fA);
            }
            
            // Falls back to bisection and sets mFlag in any of these cases: s lies outside the
            // range between (3a+b)/4 and b; |s-b| is not under half the step before last (|b-c|
            // after a bisection, |c-d| otherwise); or that earlier step is already below the
            // tolerance. With a=0 and b=1, for example, s is allowed only in [0.75, 1].
            if ((s < Math.min((3 * a + b) / 4, b))  ||  (s > Math.max((3 * a + b) / 4, b))) {
                s = (a + b) / 2;
                mFlag = true;
            } else if (mFlag  &&  Math.abs(s - b) >= Math.abs((b - c) / 2)) {
                s = (a + b) / 2;
                mFlag = true;
            } else if (!mFlag  &&  Math.abs(s - b) >= Math.abs((c - d) / 2)) {
                s = (a + b) / 2;
                mFlag = true;
            } else if (mFlag  &&  (Math.abs(b - c) < convergenceCondition)) {
                s = (a + b) / 2;
                mFlag = true;
            } else if (!mFlag  &&  (Math.abs(c - d) < convergenceCondition)) {
                s = (a + b) / 2;
                mFlag = true;
            } else {
                // Only an interpolated s that passes every test survives here; clearing mFlag
                // makes the next round measure against |c-d|.
                mFlag = false;
            }
            
            // History shifts before the bracket changes, so d takes the old c and c takes the old
            // b, as the next round's tests and interpolation require.
            fS = function.solve(s);
            d = c;
            c = b;
            fC = function.solve(c);
            
            // Keeps the sign change inside the bracket. If f(a) and f(s) differ in sign, the root
            // lies between them and s replaces b; otherwise s replaces a. For example, fA = -1 and
            // fS = 2 set b = s.
            if (fA * fS < 0) {
                b = s;
                fB = fS;
            } else {
                a = s;
                fA = fS;
            }
            
            // Restores the rule that b holds the smaller |f| after the replacement.
            if (Math.abs(fA) < Math.abs(fB)) {
                double temp = b;
                b = a;
                a = temp;

                temp = fB;
                fB = fA;
                fA = temp;
            }
        }
        
        // An exact zero at s or at b is returned as it is; otherwise the result is the midpoint of
        // a bracket no wider than the tolerance.
        if (fS == 0) {
            return s;
        } else if (fB == 0) {
            return b;
        } else {
            return (b + a) / 2;
        }
    }

    /**
     * Finds x values in [min, max] where function(x) equals parametri.solve(x, y, z) with y and z
     * fixed, subdividing exactly as findRoots does.
     */
    public static ArrayList<Double> findIntersectingRootsX(Function function, BrireNia.Function parametri, double y, double z, double min, double max, int steps) {
        ArrayList<Double> lista = new ArrayList<Double>();
        double part = (max - min) / steps;
        
        for (int i = 0; i < steps; i++) {
            double rez = singleIntersectingRootX(function, parametri, y,z, min + i * part, min + (i+1) * part);
            if (rez != Double.MAX_VALUE) {
                lista.add(rez);
            }
        }
        
        return lista;
    }
    
    /**
     * Runs the singleRoot steps on the difference function(t) - parametri.solve(t, y, z), whose
     * sign change marks a crossing.
     */
    private static double singleIntersectingRootX(Function function, BrireNia.Function parametri, double y, double z, double low, double high) {
        double a = low;
        double b = high;
        
        double fA = function.solve(a) - parametri.solve(a, y, z);
        double fB = function.solve(b) - parametri.solve(b, y, z);
        
        if (fA * fB > 0) {
            return Double.MAX_VALUE;
        }
        
        if (Math.abs(fA) < Math.abs(fB)) {
            double temp = b;
            b = a;
            a = temp;
            
            temp = fB;
            fB = fA;
            fA = temp;
        }
        
        double c = a;
        double fC = fA;
        
        boolean mFlag = true;
        
        double s = 0;
        
        double fS = 1;
        double d = 0;
        
        while (fS != 0  &&  fB != 0  &&  (Math.abs(b-a) > convergenceCondition)) {
            if (fA != fC  &&  fB != fC) {
                //inverse quadratic interpolation
                //fA, fB and fC all differ
                s = (a * fB * fC) / ((fA - fB) * (fA - fC));
                s += (b * fA * fC) / ((fB - fA) * (fB - fC));
                s += (c * fA * fB) / ((fC - fA) * (fC - fB));
            } else {
                //secant rule
                s = b - fB * (b - a) / (fB - fA);
            }
            
            if ((s < Math.min((3 * a + b) / 4, b))  ||  (s > Math.max((3 * a + b) / 4, b))) {
                s = (a + b) / 2;
                mFlag = true;
            } else if (mFlag  &&  Math.abs(s - b) >= Math.abs((b - c) / 2)) {
                s = (a + b) / 2;
                mFlag = true;
            } else if (!mFlag  &&  Math.abs(s - b) >= Math.abs((c - d) / 2)) {
                s = (a + b) / 2;
                mFlag = true;
            } else if (mFlag  &&  (Math.abs(b - c) < convergenceCondition)) {
                s = (a + b) / 2;
                mFlag = true;
            } else if (!mFlag  &&  (Math.abs(c - d) < convergenceCondition)) {
                s = (a + b) / 2;
                mFlag = true;
            } else {
                mFlag = false;
            }
            
            // Every evaluation puts the unknown in the first argument of parametri, with y and z
            // unchanged.
            fS = function.solve(s) - parametri.solve(s, y, z);
            d = c;
            c = b;
            fC = function.solve(c) - parametri.solve(c, y, z);
            
            if (fA * fS < 0) {
                b = s;
                fB = fS;
            } else {
                a = s;
                fA = fS;
            }
            
            if (Math.abs(fA) < Math.abs(fB)) {
                double temp = b;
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
     * Solves for y with x and z fixed, otherwise as findIntersectingRootsX.
     */
    public static ArrayList<Double> findIntersectingRootsY(Function function, BrireNia.Function parametri, double x, double z, double min, double max, int steps) {
        ArrayList<Double> lista = new ArrayList<Double>();
        double part = (max - min) / steps;
        
        for (int i = 0; i < steps; i++) {
            double rez = singleIntersectingRootY(function, parametri, x,z, min + i * part, min + (i+1) * part);
            if (rez != Double.MAX_VALUE) {
                lista.add(rez);
            }
        }
        
        return lista;
    }
    
    /**
     * Runs the singleRoot steps on function(t) - parametri.solve(x, t, z).
     */
    private static double singleIntersectingRootY(Function function, BrireNia.Function parametri, double x, double z, double low, double high) {
        double a = low;
        double b = high;
        
        double fA = function.solve(a) - parametri.solve(x, a, z);
        double fB = function.solve(b) - parametri.solve(x, b, z);
        
        if (fA * fB > 0) {
            return Double.MAX_VALUE;
        }
        
        if (Math.abs(fA) < Math.abs(fB)) {
            double temp = b;
            b = a;
            a = temp;
            
            temp = fB;
            fB = fA;
            fA = temp;
        }
        
        double c = a;
        double fC = fA;
        
        boolean mFlag = true;
        
        double s = 0;
        
        double fS = 1;
        double d = 0;
        
        while (fS != 0  &&  fB != 0  &&  (Math.abs(b-a) > convergenceCondition)) {
            if (fA != fC  &&  fB != fC) {
                //inverse quadratic interpolation
                //fA, fB and fC all differ
                s = (a * fB * fC) / ((fA - fB) * (fA - fC));
                s += (b * fA * fC) / ((fB - fA) * (fB - fC));
                s += (c * fA * fB) / ((fC - fA) * (fC - fB));
            } else {
                //secant rule
                s = b - fB * (b - a) / (fB - fA);
            }
            
            if ((s < Math.min((3 * a + b) / 4, b))  ||  (s > Math.max((3 * a + b) / 4, b))) {
                s = (a + b) / 2;
                mFlag = true;
            } else if (mFlag  &&  Math.abs(s - b) >= Math.abs((b - c) / 2)) {
                s = (a + b) / 2;
                mFlag = true;
            } else if (!mFlag  &&  Math.abs(s - b) >= Math.abs((c - d) / 2)) {
                s = (a + b) / 2;
                mFlag = true;
            } else if (mFlag  &&  (Math.abs(b - c) < convergenceCondition)) {
                s = (a + b) / 2;
                mFlag = true;
            } else if (!mFlag  &&  (Math.abs(c - d) < convergenceCondition)) {
                s = (a + b) / 2;
                mFlag = true;
            } else {
                mFlag = false;
            }
            
            // The unknown goes in the second argument here.
            fS = function.solve(s) - parametri.solve(x, s, z);
            d = c;
            c = b;
            fC = function.solve(c) - parametri.solve(x, c, z);
            
            if (fA * fS < 0) {
                b = s;
                fB = fS;
            } else {
                a = s;
                fA = fS;
            }
            
            if (Math.abs(fA) < Math.abs(fB)) {
                double temp = b;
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
     * Solves for z with x and y fixed, otherwise as findIntersectingRootsX.
     */
    public static ArrayList<Double> findIntersectingRootsZ(Function function, BrireNia.Function parametri, double x, double y, double min, double max, int steps) {
        ArrayList<Double> lista = new ArrayList<Double>();
        double part = (max - min) / steps;
        
        for (int i = 0; i < steps; i++) {
            double rez = singleIntersectingRootZ(function, parametri, x,y, min + i * part, min + (i+1) * part);
            if (rez != Double.MAX_VALUE) {
                lista.add(rez);
            }
        }
        
        return lista;
    }
    
    /**
     * Runs the singleRoot steps on function(t) - parametri.solve(x, y, t).
     */
    private static double singleIntersectingRootZ(Function function, BrireNia.Function parametri, double x, double y, double low, double high) {
        double a = low;
        double b = high;
        
        double fA = function.solve(a) - parametri.solve(x, y, a);
        double fB = function.solve(b) - parametri.solve(x, y, b);
        
        if (fA * fB > 0) {
            return Double.MAX_VALUE;
        }
        
        if (Math.abs(fA) < Math.abs(fB)) {
            double temp = b;
            b = a;
            a = temp;
            
            temp = fB;
            fB = fA;
            fA = temp;
        }
        
        double c = a;
        double fC = fA;
        
        boolean mFlag = true;
        
        double s = 0;
        
        double fS = 1;
        double d = 0;
        
        while (fS != 0  &&  fB != 0  &&  (Math.abs(b-a) > convergenceCondition)) {
            if (fA != fC  &&  fB != fC) {
                //inverse quadratic interpolation
                //fA, fB and fC all differ
                s = (a * fB * fC) / ((fA - fB) * (fA - fC));
                s += (b * fA * fC) / ((fB - fA) * (fB - fC));
                s += (c * fA * fB) / ((fC - fA) * (fC - fB));
            } else {
                //secant rule
                s = b - fB * (b - a) / (fB - fA);
            }
            
            if ((s < Math.min((3 * a + b) / 4, b))  ||  (s > Math.max((3 * a + b) / 4, b))) {
                s = (a + b) / 2;
                mFlag = true;
            } else if (mFlag  &&  Math.abs(s - b) >= Math.abs((b - c) / 2)) {
                s = (a + b) / 2;
                mFlag = true;
            } else if (!mFlag  &&  Math.abs(s - b) >= Math.abs((c - d) / 2)) {
                s = (a + b) / 2;
                mFlag = true;
            } else if (mFlag  &&  (Math.abs(b - c) < convergenceCondition)) {
                s = (a + b) / 2;
                mFlag = true;
            } else if (!mFlag  &&  (Math.abs(c - d) < convergenceCondition)) {
                s = (a + b) / 2;
                mFlag = true;
            } else {
                mFlag = false;
            }
            
            // The unknown goes in the third argument here.
            fS = function.solve(s) - parametri.solve(x, y, s);
            d = c;
            c = b;
            fC = function.solve(c) - parametri.solve(x, y, c);
            
            if (fA * fS < 0) {
                b = s;
                fB = fS;
            } else {
                a = s;
                fA = fS;
            }
            
            if (Math.abs(fA) < Math.abs(fB)) {
                double temp = b;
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
}
