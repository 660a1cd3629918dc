/*
 * Measures the perpendicular distance from a point to the line through two points, and that
 * distance's partial derivatives in x, y and z. It caches values on construction or in
 * calculateFactors: the direction (a,b,c) = p2 - p1, the base point (x,y,z) = p1, one constant
 * term per derivative, and 1/|direction|. Every distance method reads only these cached values.
 */
package BrireNia;

public class Line3D {

    private final Point3D p1, p2;
    private double a, b, c,x,y,z,dodatakDiffX, dodatakDiffY, dodatakDiffZ, delilac; //Parametarski oblik jednačine prave

    public Line3D(Point3D p1, Point3D p2) {
        this.p1 = p1;
        this.p2 = p2;

        a = p2.getX() - p1.getX();
        b = p2.getY() - p1.getY();
        c = p2.getZ() - p1.getZ();
        
        x=p1.getX();
        y=p1.getY();
        z=p1.getZ();
        
        dodatakDiffX=a*b*y +a*c*z -c*c*x -b*b*x;
        dodatakDiffY=a*b*x +b*c*z -c*c*y -a*a*y;
        dodatakDiffZ=b*c*y +a*c*x -a*a*z -b*b*z;
        
       // p1 and p2 must differ, since a zero direction makes this factor infinite.
       delilac = 1.0/(Math.sqrt(a*a+b*b+c*c)); 
    }

    public Line3D(Line3D l) {
        p1 = new Point3D(l.getP1());
        p2 = new Point3D(l.getP2());
        calculateFactors();
    }

    /**
     * Parses the publicToString form "(p1),(p2)": splitting on "),(" leaves "(" at the front of
     * the first part and ")" at the end of the second, which the substrings strip.
     */
    public Line3D(String s) {
        String[] pojedinacniDelovi = s.split("\\),\\(");
        p1 = new Point3D(pojedinacniDelovi[0].substring(1, pojedinacniDelovi[0].length()));
        p2 = new Point3D(pojedinacniDelovi[1].substring(0, pojedinacniDelovi[1].length() - 1));
        calculateFactors();
    }

    public double euclideanDistance(Point3D p) {
        return euclideanDistance(p.getX(), p.getY(), p.getZ());
    }

    public double euclideanDistance(double xx, double yy, double zz) {
        return podKoreniFaktor(xx,yy,zz)*delilac;
    }
    
    /**
     * Length of the cross product of the direction with p1 - q, which is |direction| times the
     * distance. With p1=(0,0,0), p2=(1,0,0), q=(0,3,4) the squared factors are 0, 16 and 9, giving
     * 5, and with delilac 1 the distance is 5.
     */
    private double podKoreniFaktor(double xx, double yy, double zz){
        double factor1 = b*(z-zz) - c*(y-yy);
        factor1 *= factor1;
        double factor2 = c*(x-xx) - a*(z-zz);
        factor2 *= factor2;
        double factor3 = a*(y-yy) - b*(x-xx);
        factor3 *= factor3;
        return Math.sqrt(factor1+factor2+factor3);
    }
    
    public double diffXEuclideanDistance(Point3D p){
        return diffXEuclideanDistance(p.getX(),p.getY(),p.getZ());
    }
    
    /**
     * The numerator is half the x-derivative of the squared cross product, (b²+c²)xx - ab·yy -
     * ac·zz plus the cached constant. It is divided by the cross-product length, which is zero for
     * points on the line.
     */
    public double diffXEuclideanDistance(double xx, double yy, double zz){
        double ret = (b*b+c*c)*xx -a*b*yy -a*c*zz + dodatakDiffX;
        return ret*(1.0/podKoreniFaktor(xx,yy,zz))*delilac;
    }
    
    public double diffYEuclideanDistance(Point3D p){
        return diffYEuclideanDistance(p.getX(),p.getY(),p.getZ());
    }
    
    public double diffYEuclideanDistance(double xx, double yy, double zz){
        double ret = (a*a+c*c)*yy -b*c*zz -a*b*xx + dodatakDiffY;
        return ret*(1.0/podKoreniFaktor(xx,yy,zz))*delilac;
    }
    
    public double diffZEuclideanDistance(Point3D p){
        return diffZEuclideanDistance(p.getX(),p.getY(),p.getZ());
    }
    
    public double diffZEuclideanDistance(double xx, double yy, double zz){
        double ret = (a*a+b*b)*zz -a*c*xx -b*c*yy + dodatakDiffZ;
        return ret*(1.0/podKoreniFaktor(xx,yy,zz))*delilac;
    }

    public Point3D getP1() {
        return p1;
    }

    public Point3D getP2() {
        return p2;
    }

    public String publicToString() {
        return "(" + p1.publicToString() + ")," + "(" + p2.publicToString() + ")";
    }

    @Override
    public String toString() {
        return "[" + p1 + "," + p2 + "]";
    }

    /**
     * Must run again if the points' coordinates change, because every distance method uses the
     * cached values rather than p1 and p2.
     */
    public void calculateFactors() {
     a = p2.getX() - p1.getX();
        b = p2.getY() - p1.getY();
        c = p2.getZ() - p1.getZ();
        
        x=p1.getX();
        y=p1.getY();
        z=p1.getZ();
        
        dodatakDiffX=a*b*y +a*c*z -c*c*x -b*b*x;
        dodatakDiffY=a*b*x +b*c*z -c*c*y -a*a*y;
        dodatakDiffZ=b*c*y +a*c*x -a*a*z -b*b*z;
        
       delilac = 1.0/(Math.sqrt(a*a+b*b+c*c)); 
    }
}
