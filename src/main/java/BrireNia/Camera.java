package BrireNia;

/**
 * Klasa Camera predstavlja kameru unutar 3D programa
 * Pozicija kamere je definisana sa tackom zelje i tackom oka
 * Poenta je da se unutar tog virtuelnog sistema napravi fleksibilna kamera
 * Klasa sadrzi parametre pitch i yaw koji se koriste za rotacije oko x i y ose
 * 
 */
public class Camera {  

    /**
     * Initialization order matters here. initialEye() runs resetCamera(), which sets oko, pitch,
     * yaw and zelja. The initializer then stores the same oko again. zelja has no initializer, so
     * the target computed inside look() is kept rather than overwritten.
     */
    private static Point3D oko = initialEye(), zelja;
    private static double pitch, yaw;

    private Camera() {
    }
    
    
    /*
     *Metoda koja izracunava poziciju kamere
     * 
     */
    private static Point3D initialEye()
    {
        // Fills every static field before the class is first used, so getEye() and getTarget()
        // never return null.
        resetCamera();
        return oko;
    }
    
    /*
     *Metoda koja izracunava pocetni ugao kamere
     * 
     */
    public static void resetCamera() {
        // Start pose: the eye is at (-10, 10, 10), pitch is -π/4 (about -0.785) and yaw is -3π/4.
        // This pitch is inside the ±1 clamp in look(), so it is kept unchanged.
        oko = new Point3D(-10, 10, 10);
        pitch = -Math.PI / 4;
        yaw = -3 * Math.PI / 4;

        // Every method that changes the pose ends with look(10), so zelja always lies 10 units
        // along the current view direction.
        look(10);
    }
    
    /*
     *Metoda bira pitch za x osu
     * 
     */
    public static void setPitch(double newPitch) {
        pitch = newPitch;
        look(10);
    }
    
    public static void setYaw(double newYaw) {
        yaw = newYaw;
        look(10);
    }
    
    /*
     *Metode koje krutim tijelom translatiraju tacku za bazne vektore u okviru osnova
     * 
     */
    public static void moveForward(double magnitude) {
        // The step starts along local +z, then is rotated by pitch and yaw, so "forward" follows
        // the current view direction.
        Point3D tacka = new Point3D(0, 0, magnitude); //smjer kretanja
        tacka.rotirajOkoX(pitch); //pretvaranje iz ose koja gleda u osu koja je paralelna sa ravni
        tacka.rotirajOkoY(yaw); 
        oko.transliraj(tacka);

        look(10);
    }
    
    public static void strafeLeft(double magnitude) {
        // Strafing sets pitch to zero and turns yaw by 90°, moves forward, then restores both. The
        // sideways step therefore uses the same rotation code as moveForward.
        double pitchtemp = pitch; //privremeni endogeni parametri sistema
        pitch = 0;
        yaw -= Math.PI / 2;

        moveForward(magnitude); //u takozvanoj exogenoj koorddinatnoj osi moze se "idi naprijed"
        yaw += Math.PI / 2;
        pitch = pitchtemp;

        look(10);
    }
    
    public static void strafeRight(double magnitude) {
        double pitchtemp = pitch;
        pitch = 0;
        yaw += Math.PI / 2;

        moveForward(magnitude);
        yaw -= Math.PI / 2;
        pitch = pitchtemp;

        look(10);
    }
    
    public static void strafeUp(double magnitude) {
        // Same technique as the side strafes, but yaw is fixed at zero and pitch is turned by 90°
        // while moving.
        double yawtemp = yaw, pitchtemp = pitch;
        yaw = 0;
        pitch += Math.PI / 2;

        moveForward(magnitude);
        yaw = yawtemp;
        pitch = pitchtemp;

        look(10);
    }
    
    public static void strafeDown(double magnitude) {
        double yawtemp = yaw, pitchtemp = pitch;
        yaw = 0;
        pitch -= Math.PI / 2;

        moveForward(magnitude);
        yaw = yawtemp;
        pitch = pitchtemp;

        look(10);
    }
    
    /*
     *Metoda za izracunavanje tacke u zelji, rotira relativno od pozicije oka za odredjenu vrijednost nagiba i odstupanja
     */
    public static void look(double distanceAway) { //Rotira iz lokal koord sa "glavom prema blizem polu" 
        // pitch is clamped only when it goes beyond ±1 radian; it is then set to ±0.99. Values
        // between 0.99 and 1 pass unchanged. The clamp writes back into pitch, so callers see the
        // limited value.
        if(pitch>1) //u relativnu sliku sistema se "pogledima"
            pitch=.99; 
        if(pitch<-1)
            pitch=-.99;

        Point3D pogled = new Point3D(0, 0, distanceAway); 
        pogled.rotirajOkoX(pitch);
        pogled.rotirajOkoY(yaw);
        pogled.transliraj(oko);
        zelja = pogled;
    }
    
    /*
     *Metode za dohvatanje pozicije kamere
     */
    public static Point3D getEye() {
        return oko;
    }

    public static Point3D getTarget() {
        return zelja;
    }
    
    /*
     *Dohvatanje uglova nagiba i odstupanja
     * 
     */
    public static double getPitch() {
        return pitch;
    }
    
     public static double getYaw() {
        return yaw;
    }
    
    /*
     *Metode za rotaciju oko x i y ose.
     */
    //------PITCH I YAW FUNKCIJE------
    public static void pitchUp(double amount) {
        pitch += amount;
        look(10);
    }

    public static void pitchDown(double amount) {
        pitch -= amount;
        look(10);
    }

    public static void yawRight(double amount) {
        yaw += amount;
        look(10);
    }

    public static void yawLeft(double amount) {
        yaw -= amount;
        look(10);
    }
}
