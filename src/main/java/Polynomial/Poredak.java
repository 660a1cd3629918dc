/*
 * Chooses, through one static field, the monomial order used by every comparison in the package.
 * Each nested subclass overrides testIsGreaterEqual, and the static isGreaterEqual forwards to
 * whichever singleton trenutniPoredak holds. The setting is global and shared by all polynomials.
 * Switching it does not reorder existing term lists; they are re-sorted only on their next
 * addition or subtraction. Comparisons read only the x, y and z exponents, never coefficients, and
 * return true for equal monomials.
 */
package Polynomial;

/** 
 * Postavlja poredak po kome ce se razvrstavati monomi unutar polinoma.
 * Implementiran preko svojih podklasa. Promenljiva trenutniPoredak odredjuje 
 * koji poredak je aktivan i na koji se ugnjezdjeno uvek prekidaju 
 * pozivi statickih metoda.
 */

public class Poredak 
{
	/**
	 * Podklasa koja predstavlja leksikografski poredak kod koga 
	 * je iznad cvrsto x, zatim y i na kraju z.
	 */
	private static class LeksickiPoredak extends Poredak
	{
		/**
		 * @param a Monom prvog polinoma
		 * @param b Monom drugog polinoma
		 * @return <code>true</code> ako je monom prvog polinoma veci ili jednak monomu 
		 * drugog polinoma po izabranom poretku, a u suprotnom <code>false</code>
		 */
		@Override
		protected boolean testIsGreaterEqual(Term a, Term b)
    	{
	        // Compares the x exponent first, then y, then z. So x ranks above y^5 because its x
	        // exponent of 1 beats 0.
	        if(a.getX() > b.getX()) 
	        	return true;
	        if(a.getX() < b.getX()) 
	        	return false;
	        if(a.getY() > b.getY()) 
	        	return true;
	        if(a.getY() < b.getY())
	        	return false;
	        if(a.getZ() > b.getZ()) 
	        	return true;
	        if(a.getZ() < b.getZ()) 
	        	return false;
	        return true;
    	}
	}
	
	/**
	 * Podklasa koja predstavlja obrnuti leksikografski poredak kod koga 
	 * je iznad z, iznad njega y i na kraju x.
	 */
	private static class ObrnutoLeksicki extends Poredak
	{
		/**
		 * @param a Monom prvog polinoma
		 * @param b Monom drugog polinoma
		 * @return True ako je monom prvog polinoma veci ili jednak monomu 
		 * drugog polinoma po izabranom poretku, a u suprotnom <code>false</code>
		 */
		@Override
		protected boolean testIsGreaterEqual(Term a, Term b)
    	{
			// The smaller z exponent ranks higher, then the smaller y, then the smaller x. So x
			// ranks above y, and x ranks above x^2. Within one total degree this gives the
			// tie-break of graded reverse lexicographic order with x > y > z.
			if(a.getZ() < b.getZ()) 
				return true;
			if(a.getZ() > b.getZ()) 
				return false;
			if(a.getY() < b.getY()) 
				return true;
			if(a.getY() > b.getY()) 
				return false;
			if(a.getX() < b.getX()) 
				return true;
			if(a.getX() > b.getX()) 
				return false;
			return true;
    	}
	}
	
	/**
	 * Podklasa koja predstavlja gradirani leksikografski poredak kod koga 
	 * pre proveravanja po klasicnom poretku prvo poredi stepene monoma.
	 */
	private static class GradiraniLeksickiPoredak extends Poredak
	{
		/**
		 * @param a Monom prvog polinoma
		 * @param b Monom drugog polinoma
		 * @return <code>true</code> ako je monom prvog polinoma veci ili jednak monomu 
		 * drugog polinoma po izabranom poretku, a u suprotnom <code>false</code>
		 */
		@Override
		protected boolean testIsGreaterEqual(Term a, Term b)
    	{
			// Total degree decides first, so y^3 ranks above x even though pure lex puts x first.
			// For example, xy and y^2 both have degree 2, and the lex tie-break ranks xy higher.
			int zbirStepenaA = a.getX() + a.getY() + a.getZ();
			int zbirStepenaB = b.getX() + b.getY() + b.getZ();
			if(zbirStepenaA > zbirStepenaB) 
				return true;
			if(zbirStepenaB > zbirStepenaA) 
				return false;
			// The tie-break calls lex directly, so it does not depend on trenutniPoredak.
			return lex.testIsGreaterEqual(a, b);
    	}
	}
	
	/**
	 * Podklasa koja predstavlja gradirani obrnuti leksikografski poredak kod koga 
	 * pre proveravanja po klasicnom poretku prvo poredi stepene monoma.
	 */
	private static class GradiraniObrunutoLeksickiPoredak extends Poredak
	{
		/**
		 * @param a Monom prvog polinoma
		 * @param b Monom drugog polinoma
		 * @return <code>true</code> ako je monom prvog polinoma veci ili jednak monomu 
		 * drugog polinoma po izabranom poretku, a u suprotnom <code>false</code>
		 */
		@Override
		protected boolean testIsGreaterEqual(Term a, Term b)
    	{
			// For xz against y^2, both of degree 2, oLex sees the z exponent 1 > 0 and returns
			// false, so y^2 ranks higher.
			int zbirStepenaA = a.getX() + a.getY() + a.getZ();
			int zbirStepenaB = b.getX() + b.getY() + b.getZ();
			if(zbirStepenaA > zbirStepenaB) 
				return true;
			if(zbirStepenaB > zbirStepenaA) 
				return false;
			return oLex.testIsGreaterEqual(a, b);
    	}
	}
	
	/**
	 * Objekat za svaki pojedinacni poredak, a od njih cemo pozivati 
	 * funkciju za poredjenje nakon sto iz spoljasnjosti postavimo promenjljivu trenutniPoredak.
	 */
	private static final LeksickiPoredak lex = new LeksickiPoredak();
	private static final ObrnutoLeksicki oLex = new ObrnutoLeksicki();
	private static final GradiraniLeksickiPoredak gradLex = new GradiraniLeksickiPoredak();
	/**
	 * Static initializers run in textual order, so all four singletons exist before
	 * trenutniPoredak is initialized below, and it never starts out null.
	 */
	private static final GradiraniObrunutoLeksickiPoredak gradOLex = new GradiraniObrunutoLeksickiPoredak();
	
	/**
	 * Cuva poredak koji se trenutno koristi. Podrazmevana vrednost je klasicni leksiografski.
	 */
	private static Poredak trenutniPoredak = lex;
	
	
	/**
	 * Poredi dva monoma na osnovu trenutno postavljenog poretka.
	 * Funkcionise tako sto poziva svoju zamenjenu trenutnim poretkom metodu.
     * Metoda vraca true za jednake jer se sa njima mogu izvrsavati neke operacije.
	 * @param a Prvi Term
	 * @param b Drugi Term
	 * @return <code>true</code> ako je prvi term veci ili jednak drugom, a u suprotnom <code>false</code>
	 */
	public static boolean isGreaterEqual(Term a, Term b)
	{
		// Every setter stores one of the subclass singletons, so the base testIsGreaterEqual is
		// never reached through this call.
		return trenutniPoredak.testIsGreaterEqual(a, b);
	}
	
	
	/**
	 * Osnovna implementacija koju podklase zamenjuju svojim poretkom.
	 * @param a Monom prvog polinoma
	 * @param b Monom drugog polinoma
	 * @return Uvek <code>false</code>
	 */
	protected boolean testIsGreaterEqual(Term a, Term b)
	{
		// Gives no ordering of its own; the subclasses replace it with theirs.
		return false;
	}
	
	
	/**
	 * Postavlja poredak na klasican leksikografski.
	 */
	public static void setLeksikografskiPoredak()
	{
		// Affects every later sortList in all polynomials. Polynomials built earlier keep their
		// current order until they are next added to or subtracted from.
		trenutniPoredak = lex;
	}
	
	
	/**
	 * Postavlja poredak na gradirani leksikografski.
	 */
	public static void setGradiraniLeksikografskiPoredak()
	{
		// Global like the other setters; getLT on existing polynomials still reads the order they
		// were last sorted in.
		trenutniPoredak = gradLex;
	}
	
	
	/**
	 * Postavlja poredak na gradirani obrnuti leksikografski.
	 */
	public static void setGradiraniObrnutiLeksikografskiPoredak()
	{
		// Global like the other setters; set it before building the polynomials that should follow
		// this order.
		trenutniPoredak = gradOLex;
	}
}
