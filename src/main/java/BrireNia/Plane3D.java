/*
 * Describes the plane through three points as a·x + b·y + c·z + d = 0, taking the normal (a,b,c)
 * as the cross product of p1 - p2 and p1 - p3. The cached coefficients serve point distance, its
 * x-derivative and solving for y. Only calculateFactors computes them, and each constructor calls
 * it.
 */
package BrireNia;

public class Plane3D {

    private final Point3D p1, p2, p3;
    private double a, b, c, d, delilac;

    public Plane3D(Point3D p1, Point3D p2, Point3D p3) {
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        calculateFactors();
    }

    public Plane3D(Plane3D p) {
        p1 = new Point3D(p.getP1());
        p2 = new Point3D(p.getP2());
        p3 = new Point3D(p.getP3());
        calculateFactors();
    }

    /**
     * Parses "(p1),(p2),(p3)": after splitting on "),(" only the first part keeps a "(" and the
     * last a ")", so the middle part is used whole.
     */
    public Plane3D(String s) {
        String[] pojedinacniDelovi = s.split("\\),\\(");
        p1 = new Point3D(pojedinacniDelovi[0].substring(1, pojedinacniDelovi[0].length()));
        p2 = new Point3D(pojedinacniDelovi[1].substring(0, pojedinacniDelovi[1].length()));
        p3 = new Point3D(pojedinacniDelovi[2].substring(0, pojedinacniDelovi[2].length() - 1));
        calculateFactors();
    }

    public double euclideanDistance(Point3D p) {
        return euclideanDistance(p.getX(), p.getY(), p.getZ());
    }

    public double euclideanDistance(double xx, double yy, double zz) {
        // Example: points (0,0,0), (1,0,0), (0,0,1) give a=0, b=-1, c=0, d=0, so (2,3,5) is |-3|·1
        // = 3 away.
        return Math.abs(a * xx + b * yy + c * zz + d) * delilac;
    }

    /**
     * Partial derivative of the distance with respect to xx; 0 on the plane itself.
     */
    public double diffXEuclideanDistance(double xx, double yy, double zz) {
        return Math.signum(a * xx + b * yy + c * zz + d) * a * delilac;
    }

    public Point3D getP1() {
        return p1;
    }

    public Point3D getP2() {
        return p2;
    }

    public String publicToString() {
        return "(" + p1.publicToString() + ")," + "(" + p2.publicToString() + ")," + "(" + p3.publicToString() + ")";
    }

    @Override
    public String toString() {
        return "[" + p1 + "," + p2 + "," + p3 + "]";
    }

    public void calculateFactors() {
        a =(p1.getY()-p2.getY())*(p1.getZ()-p3.getZ())-(p1.getY()-p3.getY())*(p1.getZ()-p2.getZ());
        b =(p1.getZ()-p2.getZ())*(p1.getX()-p3.getX())-(p1.getZ()-p3.getZ())*(p1.getX()-p2.getX());
        c =(p1.getX()-p2.getX())*(p1.getY()-p3.getY())-(p1.getX()-p3.getX())*(p1.getY()-p2.getY());
        // d puts p1, and so p2 and p3, exactly on the plane.
        d =-a*p1.getX() -b*p1.getY() -c*p1.getZ();
        
        // The three points must not be collinear, or the normal is zero and this factor is
        // infinite.
        delilac = 1.0/(Math.sqrt(a*a+b*b+c*c)); 
    }

    /**
     * @return the p3
     */
    public Point3D getP3() {
        return p3;
    }
    
    /**
     * -(aX +cZ +d)/b
     * @param x
     * @param z
     * @return 
     */
    
    public double calculateYValue(double x, double z){
        // Divides by b, so a plane with b = 0, parallel to the y axis, gives an infinite or NaN
        // result.
        return -(a*x+c*z+d)/b;
    }
}
