/*
 * Holds a polynomial as a list of coefficient and power terms and evaluates it at a point;
 * BrentsMethodSolver calls solve for its function values. add merges terms of equal power, zero
 * coefficients stay until reduceList runs, and toString prints terms in insertion order.
 */
package NorreNex;

import java.util.ArrayList;

/**
 * Polynom format manipulation class
 */

public class Function {
    /**
     * Terms in insertion order, not sorted by power.
     */
    private ArrayList<FunctionElement> lista;
    
    public Function() {
        lista = new ArrayList<FunctionElement>();
    }
    
    /**
     * Merges into an existing term of the same power: add(2, 3) then add(-2, 3) leaves 0.0x^3
     * until reduceList.
     */
    public void add(double coeficient, int power) {
        boolean pronadjen = false;
        for (int i = 0; i < lista.size(); i++) {
            if (lista.get(i).getStepen() == power) {
                pronadjen = true;
                lista.get(i).setKoeficient(lista.get(i).getKoeficient() + coeficient);
            }
        }
        if (!pronadjen) {
            lista.add(new FunctionElement(coeficient, power));
        }
    }
    
    public void reduceList() {
        // Zero terms are collected first and removed afterwards, since removing inside the index
        // loop would skip the element that follows.
        ArrayList<FunctionElement> zaBrisanje = new ArrayList<FunctionElement>();
        for (int i = 0; i < lista.size(); i++) {
            if (lista.get(i).getKoeficient() == 0) {
                zaBrisanje.add(lista.get(i));
            }
        }
        for (int i = 0; i < zaBrisanje.size(); i++) {
            lista.remove(zaBrisanje.get(i));
        }
    }
    
    public double solve(double x) {
        double rez = 0;
        for (int i = 0; i < lista.size(); i++) {
            // Example: terms 3x^2 and -1 give solve(2) = 3*4 - 1 = 11.
            rez += lista.get(i).getKoeficient() * Math.pow(x, lista.get(i).getStepen());
        }
        return rez;
    }
    
    @Override
    public String toString() {
        String s = "";
        // An empty polynomial prints as "0".
        if (lista.isEmpty()) {
            return "0";
        }
        for (int i = 0; i < lista.size(); i++) {
            // Terms are joined with spaces and no plus signs, leaving a trailing space, e.g.
            // "3.0x^2 -1.0 ".
            s += lista.get(i) + " ";
        }
        return s;
    }
    
    private class FunctionElement {
        private double koeficient;
        private int stepen;

        public FunctionElement(double koeficient, int stepen) {
            this.koeficient = koeficient;
            this.stepen = stepen;
        }

        public double getKoeficient() {
            return koeficient;
        }

        public void setKoeficient(double koeficient) {
            this.koeficient = koeficient;
        }

        public int getStepen() {
            return stepen;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof FunctionElement)) {
                return false;
            }
            // Unequal hashes reject early, before the field comparisons.
            if (this.hashCode() != obj.hashCode()) {
                return false;
            }
            FunctionElement other = (FunctionElement) obj;
            if (this.koeficient != other.koeficient) {
                return false;
            }
            if (this.stepen != other.stepen) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int hash = 7;
            hash = 97 * hash + (int) (Double.doubleToLongBits(this.koeficient) ^ (Double.doubleToLongBits(this.koeficient) >>> 32));
            hash = 97 * hash + this.stepen;
            return hash;
        }

        @Override
        public String toString() {
            // Power 0 prints "5.0", power 1 prints "5.0x", and power -2 prints "5.0x^-2".
            String ret = koeficient + "";
            if (stepen != 0) {
                ret += "x";
            }
            if (stepen < 0 || stepen > 1) {
                ret += "^" + stepen;
            }
            return ret;
        }
    }
}
