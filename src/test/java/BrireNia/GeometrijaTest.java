/*
 * Checks that Line3D and Plane3D come back unchanged from publicToString through the String
 * constructor, and that their distances and distance derivatives are correct.
 */
package BrireNia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class GeometrijaTest {

    @Test
    void linijaSeCitaIzZapisaIMeriUdaljenost() {
        Line3D osaX = new Line3D(new Point3D(-1, 0, 0), new Point3D(1.5, 0, 0));
        Line3D procitana = new Line3D(osaX.publicToString());
        assertEquals(osaX.publicToString(), procitana.publicToString());
        // The distance from (2, 3, 4) to the x axis is hypot(3, 4) = 5 even though x = 2 lies past
        // the end point 1.5, so the distance is to the whole line. The derivatives are (0, 3/5,
        // 4/5).
        assertEquals(5, procitana.euclideanDistance(2, 3, 4), 1e-12);
        assertEquals(0, procitana.diffXEuclideanDistance(2, 3, 4), 1e-12);
        assertEquals(0.6, procitana.diffYEuclideanDistance(2, 3, 4), 1e-12);
        assertEquals(0.8, procitana.diffZEuclideanDistance(new Point3D(2, 3, 4)), 1e-12);
    }

    @Test
    void ravanSeCitaIzZapisaIMeriUdaljenost() {
        Plane3D ravanXY = new Plane3D(new Point3D(0, 0, 0), new Point3D(0.25, 0, 0), new Point3D(0, -0.5, 0));
        Plane3D procitana = new Plane3D(ravanXY.publicToString());
        assertEquals(ravanXY.publicToString(), procitana.publicToString());
        // Three points with z = 0 define the xy plane, so the distance is |z|: 3 for z = -3 and
        // 0.5 for z = 0.5, even for points far outside the triangle.
        assertEquals(3, procitana.euclideanDistance(1, 2, -3), 1e-12);
        assertEquals(0.5, procitana.euclideanDistance(new Point3D(-7, 9, 0.5)), 1e-12);
    }
}
