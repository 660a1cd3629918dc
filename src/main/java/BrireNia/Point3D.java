/*
 * A mutable point in space that also serves as a vector, with an optional colour and two tilt
 * angles. It computes its Euclidean distance to another point together with that distance's
 * partial derivatives, rotates about the x and y axes, translates, and writes a comma-separated
 * text that the String constructor reads back. The coordinate and String constructors leave the
 * colour and angles at 0; only the copy constructor carries them over.
 */
package BrireNia;

/**
 * Tacka u prostoru, sa bojom (r, g, b od 0 do 1) i uglovima nagiba (angleX, angleZ, u
 * radijanima) kojima se iscrtava na povrsi.
 */
public class Point3D {

    private double x, y, z;
    private double r, g, b;
    private double angleX, angleZ;

    public Point3D(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Point3D(Point3D p) {
        this(p.x, p.y, p.z);
        r = p.r;
        g = p.g;
        b = p.b;
        angleX = p.angleX;
        angleZ = p.angleZ;
    }

    /**
     * Cita zapis "x,y,z" koji pravi publicToString.
     */
    public Point3D(String s) {
        // Needs at least three comma-separated numbers: fewer parts throw
        // ArrayIndexOutOfBoundsException, a non-number throws NumberFormatException, and extra
        // parts are ignored.
        String[] koordinate = s.split(",");
        x = Double.parseDouble(koordinate[0].trim());
        y = Double.parseDouble(koordinate[1].trim());
        z = Double.parseDouble(koordinate[2].trim());
    }

    public double euclideanDistance(Point3D p) {
        return euclideanDistance(p.x, p.y, p.z);
    }

    public double euclideanDistance(double xx, double yy, double zz) {
        return Math.sqrt((xx - x) * (xx - x) + (yy - y) * (yy - y) + (zz - z) * (zz - z));
    }

    /**
     * Parcijalni izvod udaljenosti od ove tacke po xx: (xx - x) / udaljenost.
     */
    public double diffXEuclideanDistance(double xx, double yy, double zz) {
        // Example: this point at the origin and (3, 4, 0) give a distance of 5 and an x derivative
        // of 0.6. When both points coincide the distance is 0 and the result is 0/0, which is NaN;
        // the y and z variants behave the same way.
        return (xx - x) / euclideanDistance(xx, yy, zz);
    }

    public double diffXEuclideanDistance(Point3D p) {
        return diffXEuclideanDistance(p.x, p.y, p.z);
    }

    public double diffYEuclideanDistance(double xx, double yy, double zz) {
        return (yy - y) / euclideanDistance(xx, yy, zz);
    }

    public double diffYEuclideanDistance(Point3D p) {
        return diffYEuclideanDistance(p.x, p.y, p.z);
    }

    public double diffZEuclideanDistance(double xx, double yy, double zz) {
        return (zz - z) / euclideanDistance(xx, yy, zz);
    }

    public double diffZEuclideanDistance(Point3D p) {
        return diffZEuclideanDistance(p.x, p.y, p.z);
    }

    /**
     * Rotira tacku oko x ose; pozitivan ugao okrece +z ka +y (Camera: pitch navise).
     */
    public void rotirajOkoX(double ugao) {
        // The new y goes into a temporary so that z is computed from the old y. Example: angle π/2
        // turns (0, 0, 1) into (0, 1, 0).
        double noviY = y * Math.cos(ugao) + z * Math.sin(ugao);
        z = -y * Math.sin(ugao) + z * Math.cos(ugao);
        y = noviY;
    }

    /**
     * Rotira tacku oko y ose; pozitivan ugao okrece +z ka -x (Camera: yaw udesno).
     */
    public void rotirajOkoY(double ugao) {
        // Example: angle π/2 turns (0, 0, 1) into (-1, 0, 0); the temporary again keeps the old x
        // for z.
        double noviX = x * Math.cos(ugao) - z * Math.sin(ugao);
        z = x * Math.sin(ugao) + z * Math.cos(ugao);
        x = noviX;
    }

    public void transliraj(Point3D p) {
        x += p.x;
        y += p.y;
        z += p.z;
    }

    /**
     * This is the form the String constructor parses; toString's parentheses would make the first
     * part "(x" fail to parse.
     */
    public String publicToString() {
        return x + "," + y + "," + z;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getZ() {
        return z;
    }

    public void setZ(double z) {
        this.z = z;
    }

    public double getR() {
        return r;
    }

    public void setR(double r) {
        this.r = r;
    }

    public double getG() {
        return g;
    }

    public void setG(double g) {
        this.g = g;
    }

    public double getB() {
        return b;
    }

    public void setB(double b) {
        this.b = b;
    }

    public double getAngleX() {
        return angleX;
    }

    public void setAngleX(double angleX) {
        this.angleX = angleX;
    }

    public double getAngleZ() {
        return angleZ;
    }

    public void setAngleZ(double angleZ) {
        this.angleZ = angleZ;
    }
}
