/*
 * Represents one term of a three-variable polynomial: a coefficient times nonnegative powers of x,
 * y and z. It can be parsed, printed, combined arithmetically, differentiated and evaluated as a
 * number. The String constructor splits text on '*', hands each variable part to
 * obradiSekcijuParsiranja and the coefficient part to Koeficient. Addition, subtraction and
 * division first ask moguceSabiranjeIOduzimanje or deljivSa whether they apply, and throw
 * IllegalArgumentException if not. The arithmetic methods return nothing and work on this term's
 * own exponents and coefficient object.
 */
package Polynomial;

/**
 * Klasa koja predstavlja jedan član polinoma u obliku a*x<sup>n</sup>*y<sup>m</sup>*z<sup>k</sup>.
 */
public class Term {
    /**
     * Exponents of x, y and z; the constructors and setters reject negative values, so a missing
     * variable is stored as exponent 0.
     */
    private int x;
    private int y;
    private int z;
    private Koeficient koeficijent;
    /*
    Stepeni x,y,z, i koeficijent coef u kombinaciji predstavljaju
     Term a s.t. a == coef*x^pow*y^pow*z^pow
    */

    public Term() {
        // The default term has all exponents 0 and coefficient Koeficient(1, 1); the String
        // constructor starts from this state, so omitted parts keep these values.
        x = 0;
        y = 0;
        z = 0;
        koeficijent = new Koeficient(1, 1);
    }

    public Term(Koeficient koeficijent, int stepenX, int stepenY, int stepenZ) {
        if (stepenX < 0) {
            throw new IllegalArgumentException();
        }
        if (stepenY < 0) {
            throw new IllegalArgumentException();
        }
        if (stepenZ < 0) {
            throw new IllegalArgumentException();
        }

        this.x = stepenX;
        this.y = stepenY;
        this.z = stepenZ;

        // The Koeficient is stored by reference, so later in-place arithmetic on this term also
        // changes the caller's object.
        this.koeficijent = koeficijent;
    }

    public Term(Term t) {
        this.x = t.x;
        this.y = t.y;
        this.z = t.z;
        // The coefficient is copied so that arithmetic on the copy leaves the source term's
        // coefficient untouched.
        this.koeficijent = new Koeficient(t.koeficijent);
    }

    public Term(String s) {
        //parsira string oblika [+|-][koef*]x^a*y^b*z^c
        this();

        // Parsing a null term is rejected before trim would throw.
        if (s == null) {
            throw new IllegalArgumentException();
        }
        s = s.trim();
        s = s.toLowerCase();

        if (s.equals("")) {
            throw new IllegalArgumentException();
        }

        // A lone sign is rejected, and a sign followed by a variable gets an explicit coefficient.
        // For example, "-x^2*y" becomes "-1*x^2*y", which splits into "-1", "x^2" and "y" to give
        // coefficient -1, x=2, y=1, z=0.
        char pocetak = s.charAt(0);
        //ako posle znaka ne sledi cifra, dodaj koeficijent 1
        if (pocetak == '-' || pocetak == '+') {
            if (s.length() == 1) {
                throw new IllegalArgumentException();
            }
            if (!Character.isDigit(s.charAt(1))) {
                s = s.substring(1);
                s = pocetak + "1*" + s;
            }
        }
        String[] delovi = s.split("\\*");

        //U delovima ce biti Term u obliku a, a*b, a*b*c, x^a*y^b, x^a*y^b*z^c
        boolean postojiX = false;
        boolean postojiY = false;
        boolean postojiZ = false;
        boolean postojiCoef = false;

        // At most one coefficient part plus one part per variable, so more than four parts cannot
        // be valid.
        if (delovi.length > 4) {
            throw new IllegalArgumentException();
        }

        // String.split drops trailing empty strings, so "x*" yields one part but contains one '*'.
        // This count check rejects such trailing separators.
        if (delovi.length != numberOfOccurance(s, "*") + 1) {
            throw new IllegalArgumentException();
        }

        for (int i = 0; i < delovi.length; i++) {

            //uzmi prvi char potstringa
            if (delovi[i].equals("")) {
                // An empty part comes from a leading '*' or from "**", which the count check above
                // does not catch.
                throw new IllegalArgumentException();
            }

            char prvoSlovo = delovi[i].charAt(0);
            if (prvoSlovo == 'x') {
                // Each variable may appear only once; "x*x" is rejected rather than summed into
                // x^2.
                if (postojiX) {
                    throw new IllegalArgumentException();
                }
                postojiX = true;
                x = obradiSekcijuParsiranja(delovi[i], "x");

            } else if (prvoSlovo == 'y') {
                if (postojiY) {
                    throw new IllegalArgumentException();
                }
                postojiY = true;
                y = obradiSekcijuParsiranja(delovi[i], "y");

            } else if (prvoSlovo == 'z') {
                if (postojiZ) {
                    throw new IllegalArgumentException();
                }
                postojiZ = true;
                z = obradiSekcijuParsiranja(delovi[i], "z");
            } else if (Character.isDigit(prvoSlovo) || prvoSlovo == '-' || prvoSlovo == '+') {
                // A part starting with a digit or sign is the coefficient, and only one is
                // allowed.
                if (postojiCoef) {
                    throw new IllegalArgumentException();
                }
                postojiCoef = true;
                //strpaj koeficijent
                koeficijent = new Koeficient(delovi[i]);

            } else {
                throw new IllegalArgumentException();
            }
        }
    }

    private int obradiSekcijuParsiranja(String zaObradu, String trazenoSlovo) {
        //vraca 1 ako nema stepena, inace nenegativan stepen n iz ^n
        String[] delovi = zaObradu.split("\\^");

        // Returns 1 for a bare letter, such as "y", and n for "y^n". A second caret, a trailing
        // caret, a letter other than trazenoSlovo, or a non-numeric or negative exponent all throw
        // IllegalArgumentException.
        if (numberOfOccurance(zaObradu, "^") > 1) {
            throw new IllegalArgumentException();
        }

        // As in the constructor, split drops a trailing empty part, so "x^" gives one part with
        // one caret and is rejected here.
        if (delovi.length != numberOfOccurance(zaObradu, "^") + 1) {
            throw new IllegalArgumentException();
        }

        if (delovi.length > 2) {
            throw new IllegalArgumentException();
        }

        if (!delovi[0].equals(trazenoSlovo)) {
            throw new IllegalArgumentException();
        }
        if (delovi.length == 1) {
            return 1;
        }

        if (delovi[1].equals("")) {
            throw new IllegalArgumentException();
        }

        try {
            int returnValue = Integer.parseInt(delovi[1]);
            if (returnValue < 0) {
                throw new IllegalArgumentException();
            }

            return returnValue;
        } catch (NumberFormatException ex) {
            throw new IllegalArgumentException();
        }
    }

    public int getX() {
        return x;
    }

    public void setX(int stepenX) {
        if (stepenX < 0) {
            throw new IllegalArgumentException();
        }
        x = stepenX;
    }

    public int getY() {
        return y;
    }

    public void setY(int stepenY) {
        if (stepenY < 0) {
            throw new IllegalArgumentException();
        }
        y = stepenY;
    }

    public int getZ() {
        return z;
    }

    public void setZ(int stepenZ) {
        if (stepenZ < 0) {
            throw new IllegalArgumentException();
        }
        z = stepenZ;
    }

    public Koeficient getKoeficijent() {
        return koeficijent;
    }

    public void setKoeficijent(Koeficient koeficijent) {
        this.koeficijent = koeficijent;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Term)) {
            return false;
        }
        Term term = (Term) obj;
        if (term.getX() != x) {
            return false;
        }
        if (term.getY() != y) {
            return false;
        }
        if (term.getZ() != z) {
            return false;
        }
        if (!term.getKoeficijent().equals(koeficijent)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, so terms that are equal get equal hashes.
        int hash = 5;
        hash = 13 * hash + this.x;
        hash = 13 * hash + this.y;
        hash = 13 * hash + this.z;
        hash = 13 * hash + (this.koeficijent != null ? this.koeficijent.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        // Adds "+" only for positive coefficients. Other terms rely on toStringBezZnaka to supply
        // any minus sign, and a zero term prints as "0".
        if (koeficijent.isPositive()) {
            return "+" + toStringBezZnaka();
        }
        return toStringBezZnaka();
    }

    public String toStringBezZnaka() {
        // Builds the term without a leading plus. A coefficient of minus one prints only "-", and
        // a coefficient of one prints nothing, unless all exponents are 0, in which case "1" is
        // added. prvi records whether anything that needs a following '*' has been written. For
        // example, minus one with x=2 gives "-x^2", and another coefficient with x=1 and z=2 gives
        // the coefficient, then "*x*z^2".
        if (koeficijent.isZero()) {
            return "0";
        }

        boolean prvi = true;

        String s = "";
        //rad sa koeficijentom
        if (koeficijent.isMinusOne()) {
            s = s + "-";
            if (x + y + z == 0) {
                s = s + "1";
            }
        } else if (!koeficijent.isOne()) {
            prvi = false;
            s = s + koeficijent;
        } else {
            if (x + y + z == 0) {
                s = s + "1";
            }
        }

        if (x != 0) {
            if (!prvi) {
                s = s + "*";
            }
            prvi = false;
            s = s + "x";
            if (x != 1) {
                s = s + "^" + x;
            }
        }
        if (y != 0) {
            if (!prvi) {
                s = s + "*";
            }
            prvi = false;
            s = s + "y";
            if (y != 1) {
                s = s + "^" + y;
            }
        }
        if (z != 0) {
            if (!prvi) {
                s = s + "*";
            }
            prvi = false;
            s = s + "z";
            if (z != 1) {
                s = s + "^" + z;
            }
        }

        return s;
    }

    private int numberOfOccurance(String toParse, String forSeeking) {
        // Counts matches by restarting the search one character after each hit; the callers only
        // pass one-character needles.
        int pozicija = toParse.indexOf(forSeeking, 0);
        int brojPojavljivanja = 0;
        while (pozicija != -1) {
            brojPojavljivanja++;
            pozicija = toParse.indexOf(forSeeking, pozicija + 1);
        }
        return brojPojavljivanja;
    }

    //Samo pomnozi sebe sa terminom t
    public void pomnoziSa(Term t) {
        // Multiplies the coefficient objects and adds the exponents. For example, x^2*y times x*z
        // gives x^3*y*z.
        koeficijent.pomnoziSa(t.koeficijent);
        x += t.x;
        y += t.y;
        z += t.z;
    }

    //podeli sebe sa terminom t, ako je deljivo, ako nije, bacaj izuzetak
    public void podeliSa(Term t) {
        // Divides only when the divisor is nonzero and no exponent would turn negative. For
        // example, x^3*y divided by x gives x^2*y, while x divided by y throws.
        if (deljivSa(t)) {
            koeficijent.podeliSa(t.koeficijent);
            x -= t.x;
            y -= t.y;
            z -= t.z;
        } else {
            throw new IllegalArgumentException();
        }
    }

    //Ako imaju isti monom, saberi koeficijente, ako ne, bacaj izuzetak
    public void saberiSa(Term t) {
        // Only terms with identical exponents can be combined; only the coefficients are added.
        if (moguceSabiranjeIOduzimanje(t)) {
            koeficijent.saberiSa(t.koeficijent);
        } else {
            throw new IllegalArgumentException();
        }
    }

    //Ako imaju isti monom, oduzmi koeficijente, ako ne, bacaj izuzetak
    public void oduzmiVrednost(Term t) {
        if (moguceSabiranjeIOduzimanje(t)) {
            koeficijent.oduzmiVrednost(t.koeficijent);
        } else {
            throw new IllegalArgumentException();
        }
    }

    public boolean deljivSa(Term t) {
        // A zero divisor is never accepted, whatever its exponents.
        if (t.isZero()) {
            return false;
        }
        if (x < t.x) {
            return false;
        }
        if (y < t.y) {
            return false;
        }
        if (z < t.z) {
            return false;
        }
        return true;
    }

    //najmanji zajednicki sadrzalac monoma, sa koeficijentom 1
    public static Term NZS(Term a, Term b) {
        // Takes the larger exponent for each variable and leaves the default coefficient. For
        // example, x^2*y and x*z^3 give x^2*y*z^3.
        Term rezultat = new Term();
        rezultat.setX(Math.max(a.getX(), b.getX()));
        rezultat.setY(Math.max(a.getY(), b.getY()));
        rezultat.setZ(Math.max(a.getZ(), b.getZ()));
        return rezultat;
    }

    public Term getMonom() {
        // Copies the exponents and replaces the coefficient with Koeficient(1, 1), so the result
        // shares nothing with this term.
        Term ret = new Term(this);
        ret.koeficijent = new Koeficient(1, 1);
        return ret;
    }

    public boolean moguceSabiranjeIOduzimanje(Term t) {
        if (x != t.x) {
            return false;
        }
        if (y != t.y) {
            return false;
        }
        if (z != t.z) {
            return false;
        }
        return true;
    }

    public boolean isZero() {
        return koeficijent.isZero();
    }

    public Term diffX() {
        Term ret = null;
        // The derivative of a term without x is a zero term, built here by parsing "0/1".
        // Otherwise the coefficient is multiplied by the exponent and the exponent is lowered by
        // one, so 3*x^2*y gives the coefficient times 2, with x=1 and y=1.
        if (x == 0) {
            ret = new Term("0/1");
        }
        else {
            Koeficient k = new Koeficient(this.getKoeficijent());
            k.pomnoziSa(new Koeficient(x, 1));
            ret = new Term(k, x-1, y, z);
        }
        return ret;
    }
    
    public Term diffY() {
        Term ret = null;
        if (y == 0) {
            // Same rule as diffX, applied to y; a term without y yields the term parsed from "0".
            ret = new Term("0");
        }
        else {
            Koeficient k = new Koeficient(this.getKoeficijent());
            k.pomnoziSa(new Koeficient(y, 1));
            ret = new Term(k, x, y-1, z);
        }
        return ret;
    }
    
    public Term diffZ() {
        Term ret = null;
        if (z == 0) {
            // Same rule as diffX, applied to z; a term without z yields the term parsed from "0".
            ret = new Term("0");
        }
        else {
            Koeficient k = new Koeficient(this.getKoeficijent());
            k.pomnoziSa(new Koeficient(z, 1));
            ret = new Term(k, x, y, z-1);
        }
        return ret;
    }
    
    public double solve(double valX, double valY, double valZ) {
        // Math.pow(v, 0) is 1 even for v = 0, so a variable with exponent 0 contributes a factor
        // of 1 whatever value is passed for it.
        double retX = Math.pow(valX, x);
        double retY = Math.pow(valY, y);
        double retZ = Math.pow(valZ, z);
        return koeficijent.getRealValue() * retX * retY * retZ;
    }
}
