/*
 * Represents a polynomial in x, y and z as a list of Term objects. Each monomial appears at most
 * once, and the list runs from the greatest to the smallest monomial under the order currently set
 * in Poredak. Adding or subtracting a term merges it into a matching term, drops zero terms and
 * re-sorts the list. Parsing, products, derivatives and division by a list of divisors are all
 * built on those two operations. getLT, getLC and getLM read index 0, so they are only meaningful
 * while that sort holds.
 */
package Polynomial;

import NorreNex.Function;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Predstavlja polinom koji nastaje kao zbir termova. Implementiran preko liste
 * termova koji zajedno cine polinom.
 */

public class Polinom 
{
	/**
	 * Koristi se za cuvanje termova koji cine polinom.
	 */
    private ArrayList<Term> listaTermova;
    
    
    /**
     * Objekat se pravi od prosledjene liste termova.
     * @param listaTermova Lista termova koju prosledjuje korisnik. Objekat koristi istu referencu,
     * lista se ne kopira.
     */
    public Polinom(ArrayList<Term> listaTermova)
    {
        // The list is taken as given and is not merged, filtered for zeros or sorted. Callers must
        // pass distinct monomials in descending order if getLT and equals are to behave as they do
        // for other polynomials.
        this.listaTermova = listaTermova;
    }
    
    
    /**
     * Objekat se pravi praznim, bez termova.
     */
    public Polinom()
    {
        listaTermova = new ArrayList<>();
    }
    
    /**
     * Koristi parsiranje objekta prosledjenog kroz konstruktor.
     * @param zaParsiranje String koji treba parsirati
     */
    public Polinom(String zaParsiranje)
    {
    	listaTermova = new ArrayList<>();
        // For "3x2y-4z" the preparation yields "3*x^2*y -4*z", which splits on spaces into
        // "3*x^2*y" and "-4*z".
        String obradjen = pripremaZaParsiranje(zaParsiranje);
        String[] delovi = obradjen.split(" ");
        // Each piece goes through saberiSa rather than a plain add, so like monomials such as
        // those in "x+2x" merge into one term and the list ends up sorted.
        for (int i = 0; i < delovi.length; i++)
        	saberiSa(new Term(delovi[i]));
    }
    
    
    /**
     * Priprema string za parsiranje tako sto ga usklauje sa formatom koji koristi funkcija
     * za parsiranje u klasi Term. U string se ubacuju razmaci tako da svaki term postaje zasebna rec.
     *  
     * @param ulaz String koji se parsira
     * @return String usklauen za parsiranje
     */
    private String pripremaZaParsiranje(String ulaz)
    {
    	// Each loop below rebuilds the matcher over the edited string after every insertion and
    	// searches again from the start, because the edit shifts later positions. A loop ends once
    	// its pattern no longer occurs anywhere.
    	String izlaz = ulaz;
        // A digit directly followed by a variable gets '*' between them, so "3x" becomes "3*x".
        Pattern regex = Pattern.compile("\\d[x|y|z]");
        Matcher tragac = regex.matcher (izlaz);
        while(tragac.find())
        {
            // pocetak keeps the first matched character and kraj starts at the second (end()-1),
            // so the inserted separator lands exactly between the two.
            String pocetak = izlaz.substring(0, tragac.start()+1);
            String kraj = izlaz.substring(tragac.end()-1, izlaz.length());
            izlaz = pocetak + "*" + kraj;
            tragac = regex.matcher (izlaz);
        }
        // Two adjacent variables are multiplied, so "xy" becomes "x*y".
        regex = Pattern.compile("[x|y|z][x|y|z]");
        tragac = regex.matcher (izlaz);
        while(tragac.find())
        {
            String pocetak = izlaz.substring(0, tragac.start()+1);
            String kraj = izlaz.substring(tragac.end()-1, izlaz.length());
            izlaz = pocetak + "*" + kraj;
            tragac = regex.matcher (izlaz);
        }
        // A variable followed by a digit is an exponent. This runs after the '*' steps, so "x2y"
        // first becomes "x2*y" and then "x^2*y".
        regex = Pattern.compile("[x|y|z]\\d");
        tragac = regex.matcher (izlaz);
        while(tragac.find())
        {
            String pocetak = izlaz.substring(0, tragac.start()+1);
            String kraj = izlaz.substring(tragac.end()-1, izlaz.length());
            izlaz = pocetak + "^" + kraj;
            tragac = regex.matcher (izlaz); 
        }
        // A sign preceded by any non-space character gets a space before it, so each signed term
        // becomes its own word: "y-4" becomes "y -4".
        regex = Pattern.compile("\\S[+|-]");
        tragac = regex.matcher (izlaz);
        while(tragac.find())
        {
            String pocetak = izlaz.substring(0, tragac.start()+1);
            String kraj = izlaz.substring(tragac.end()-1, izlaz.length());
            izlaz = pocetak + " " + kraj;
            tragac = regex.matcher (izlaz); 
        }
        // Whitespace right after a sign is removed so the sign stays attached to its term: "x + y"
        // becomes "x +y".
        regex = Pattern.compile("[+|-]\\s");
        tragac = regex.matcher (izlaz);
        while(tragac.find())
        {
            String pocetak = izlaz.substring(0, tragac.start()+1);
            // Unlike the loops above, kraj starts at end(), which drops the matched whitespace
            // character.
            String kraj = izlaz.substring(tragac.end(), izlaz.length());
            izlaz = pocetak + kraj;
            tragac = regex.matcher (izlaz); 
        }
        return izlaz;
    }
    
    
    /**
     * Objekat se pravi od prosledjeno polinoma. Njihove liste termova imace iste parametre, 
     * ali vezu sa listaTermova objekta pravljenog ovim konstruktorom nece biti.
     * @param p Polinom od koga se pravi kopija
     */
    public Polinom(Polinom p)
    {
        // Every term is copied through Term's copy constructor in the existing order, with no
        // re-sort.
        listaTermova = new ArrayList<>();
        for(int i = 0; i < p.listaTermova.size(); i++)
            listaTermova.add(new Term(p.listaTermova.get(i)));
    }
    
    /**
     * @param obj Polinom sa kojim se poredi
     * @return <code>true</code> kada su svi termovi dva polinoma isti,
     * a <code>false</code> u suprotnom.
     */
    @Override
    public boolean equals(Object obj)
    {
    	if(!(obj instanceof Polinom)) 
    		return false;
    	Polinom p = (Polinom)obj;
        // The comparison is positional. Two polynomials built through saberiSa under the same
        // order keep their terms in the same order, so equal sums compare equal.
        if(listaTermova.size() != p.listaTermova.size())
            return false;
        for(int i = 0; i < listaTermova.size(); i++)
            if(!listaTermova.get(i).equals(p.listaTermova.get(i)))
                return false;
        return true;
    }
    
    /**
     * @return Hash kod baziran na listi termova
     */
    @Override
    public int hashCode()
    {
        int hash = 3;
        // ArrayList.hashCode combines the element hash codes in list order, which matches the
        // positional comparison in equals as far as Term's equals and hashCode agree.
        hash = 79 * hash + (this.listaTermova != null ? this.listaTermova.hashCode() : 0);
        return hash;
    }
    
    
    /**
     * Povezuje zapisi svakeg pojedinacnog terma za minus i plus 
     * i stavlja razmak izmedju njih.
     * @return String dobijen ovom konverzijom
     */
    @Override
    public String toString()
    {
        String s = "";
        if(listaTermova.isEmpty()) 
        	return "0";
        // Only the first term is printed without its sign. Later terms use Term.toString,
        // separated by single spaces.
        s += listaTermova.get(0).toStringBezZnaka();
        for(int i = 1; i < listaTermova.size(); i++)
            s += " "+listaTermova.get(i);
        return s;
    }
    
    
    /**
     * Mnozi ovaj polinom sa prosledjenim termom.
     * Pomocu ovog postupka mnozi krajnji polinom sa proizvoljnim 
     * koeficijentom, monomom ili oba.
     * @param t Term sa kojim se vrsi mnozenje
     */
    public void pomnoziSa(Term t)
    {
        // Every term is changed in place. The list is not re-sorted afterwards.
        for(int i = 0; i < listaTermova.size(); i++)
            listaTermova.get(i).pomnoziSa(t);
        // Terms that became zero are removed; multiplying by a term with zero coefficient empties
        // the polynomial.
        reduceList();
    } 
    
    
    /**
     * Mnozi ovaj polinom sa prosledjenim polinom smestajuci rezultat u ovaj polinom.
     * @param p Polinom sa kojim se mnozi
     */
    public void pomnoziSa(Polinom p)
    {
        // Distributes the product: one partial product per term of p, then all of them are summed.
        // For example, (x+1)(x-1) gives the partials x^2+x and -x-1, which sum to x^2-1.
        ArrayList<Polinom> sabirci = new ArrayList<>();
        for(int i = 0; i < p.listaTermova.size(); i++)
        {
            // Each partial product starts from a fresh copy of this polynomial, so the original
            // terms stay intact until every partial exists.
            Polinom temp = new Polinom(this);
            temp.pomnoziSa(p.listaTermova.get(i));
            sabirci.add(temp);
        }
        // The list is cleared only after all partials are built. This also covers p being this
        // polynomial, and an empty p leaves the result zero.
        listaTermova.clear();
        for(int i = 0; i < sabirci.size(); i++)
            saberiSa(sabirci.get(i));
    }
    
    
    /**
     * @param t Term sa kojim se deljenje vrsi (u razlomku ce biti u imenocu)
     * @throws IllegalArgumentException Ako se ovaj polinom ne moze podeliti sa monomom
     */
    public void podeliSa(Term t)
    {
        // Divisibility of every term is checked before anything is changed, so a failing call
        // leaves the polynomial untouched.
        if(!deljivSa(t)) 
        	throw new IllegalArgumentException();
        for(int i = 0; i < listaTermova.size(); i++)
            listaTermova.get(i).podeliSa(t);
    }
    

    
    /**
     * Sabira ovaj polinom sa prosledjenim monomom smestajuci rezultat u ovaj polinom.
     * Organizacija polinoma tako da je veci uvek ispred manjeg garantuje ova metoda.
     * @param t Term zbira
     */
    public void saberiSa(Term t)
    {
        // A term whose monomial differs rejects t with IllegalArgumentException and stays
        // unchanged. Because monomials are unique, at most one term absorbs t.
        boolean pronadjen = false;
        for(int i = 0; i < listaTermova.size(); i++)
        {
        	try
        	{
        		listaTermova.get(i).saberiSa(t);
        		pronadjen = true;
        	}
        	catch (IllegalArgumentException ex)
        	{
				//U slucaju greske nece nista menjati i treba da pokusa
        		//sabiranje sa sledecim
        	}
            
        }
        if(!pronadjen)
            listaTermova.add(new Term(t));
        // reduceList removes a term that cancelled, as in x + (-x). sortList then places a newly
        // appended term.
        reduceList();
        sortList();
    }
    
    
    /**
     * Sabira ovaj polinom sa drugim prosledjenim polinomom i rezultat smesta u ovaj polinom.
     * Organizacija polinoma tako da je veci monom uvek ispred manjeg garantuje ova metoda.
     * @param p Polinom sa kojim se sabira
     */
    public void saberiSa(Polinom p)
    {
    	for(int i = 0; i < p.listaTermova.size(); i++)
    		saberiSa(p.listaTermova.get(i));
    }
    
    
    /**
     * Oduzima od ovog polinoma prosledjeni term smestajuci krajnu vrednost u ovaj termin.
     * Organizacija polinoma tako da je veci monom uvek ispred manjeg garantuje ova metoda.
     * @param t Term umanjioc
     */
    public void oduzmiVrednost(Term t)
    {
    	boolean pronadjen = false;
    	for(int i = 0; i < listaTermova.size(); i++)
    	{
    		try
        	{
        		listaTermova.get(i).oduzmiVrednost(t);
        		pronadjen = true;
        	}
        	catch (IllegalArgumentException ex)
        	{
        		// U slucaju greske nece nista menjati i treba da pokusa
        		// operaciju sa sledecim
        	}
    	}
    	if(!pronadjen)
    	{
            // When no term matches, a negated copy is appended; the caller's term stays as given.
            Term negiran = new Term(t);
            negiran.setKoeficijent(new Koeficient(-t.getKoeficijent().getDeljenik(), t.getKoeficijent().getDelilac()));
    		listaTermova.add(negiran);
    	}
        reduceList();
        sortList();
    }
    
    
    /**
     * Oduzima od ovog polinoma prosledjen polinom smestajuci krajnu vrednost u ovaj polinom.
     * Organizacija polinoma tako da je veci monom uvek ispred manjeg garantuje ova metoda.
     * @param p Polinom umanjioc
     */
    public void oduzmiVrednost(Polinom p)
    {
    	for(int i = 0; i < p.listaTermova.size(); i++)
    		oduzmiVrednost(p.listaTermova.get(i));
    }
    
    
    /**
     * Vrsi deljenje prosledjenog polinoma sa lista delioca 
     * i vraca listu u kojoj ce u istoj poziciji kao u ulaznoj listi delioca 
     * biti polinomijalni kolicnik polaznog i tog indeksa. 
     * Ne podrazumeva da je deljenje skupa delioca Grebnerova baza.
     * @param delj Polinom deljenik
     * @param listaDelioci Lista delioca
     * @return Lista kolicnika. Na poziciji i se nalazi kolicnik deljenja polazog polinoma sa i-tim delioc.
     */
    public static ArrayList<Polinom> deljenjeBazom(Polinom delj, ArrayList<Polinom> listaDelioci)
    {
    	// Multivariate division with one quotient per divisor, all starting at zero. For x^2y+1
    	// divided by [xy-1] under lex, x^2y/xy = x goes to quotient 0, and subtracting x(xy-1)
    	// leaves x+1. Neither x nor 1 is divisible by xy, so both are dropped and the result is
    	// [x].
    	ArrayList<Polinom> rezultatiDeljenja = new ArrayList<>();
    	for(int i = 0; i < listaDelioci.size(); i++)
    		rezultatiDeljenja.add(new Polinom());
    	// The loop works on a copy, so delj is left unchanged.
    	Polinom deljenik = new Polinom(delj);
    	
    	// Each pass removes the current leading term, either by cancelling it against a divisor
    	// multiple or by dropping it.
    	while(!deljenik.isZero())
    	{
    		boolean uspesno = false;
    		// The first divisor, in list order, whose leading term divides the dividend's leading
    		// term wins. The loop then exits because uspesno is true, and the next pass of the
    		// while scans again from divisor 0.
    		for(int trenutni = 0; trenutni != listaDelioci.size() && !uspesno; trenutni++)
    		{
    			if(deljenik.getLT().deljivSa(listaDelioci.get(trenutni).getLT()))
    			{
    				// A copy is taken because getLT returns the stored term, and podeliSa would
    				// otherwise change the dividend.
    				Term kol = new Term(deljenik.getLT());
    				kol.podeliSa(listaDelioci.get(trenutni).getLT());
    				rezultatiDeljenja.get(trenutni).saberiSa(kol);
    				Polinom oduzimanje = new Polinom(listaDelioci.get(trenutni));
    				oduzimanje.pomnoziSa(kol);
    				deljenik.oduzmiVrednost(oduzimanje);
    				uspesno = true;
    				trenutni = -1;
    			}
    		}
    		if(!uspesno)
    		{
    			// No divisor applies, so the leading term is discarded here; it is the part
    			// ostatakPriDeljenjuBazom keeps as remainder.
    			Term lt = new Term(deljenik.getLT());
    			deljenik.oduzmiVrednost(lt);
    		}
    	}
    	
    	return rezultatiDeljenja;
    }
    
    /**
     * Runs the same division steps as deljenjeBazom but returns only the remainder, formed from
     * the leading terms that no divisor's leading term divides. For x^2y+1 divided by [xy-1] it
     * returns x+1, since x(xy-1) + x + 1 = x^2y + 1.
     */
    public static Polinom ostatakPriDeljenjuBazom(Polinom delj, ArrayList<Polinom> listaDelioci)
    {
    	Polinom ostatak = new Polinom();
    	Polinom deljenik = new Polinom(delj);
    	
    	while(!deljenik.isZero())
    	{
    		boolean uspesno = false;
    		for(int trenutni = 0; trenutni != listaDelioci.size() && !uspesno; trenutni++)
    		{
    			if(deljenik.getLT().deljivSa(listaDelioci.get(trenutni).getLT()))
    			{
    				Term kol = new Term(deljenik.getLT());
    				kol.podeliSa(listaDelioci.get(trenutni).getLT());
    				Polinom oduzimanje = new Polinom(listaDelioci.get(trenutni));
    				oduzimanje.pomnoziSa(kol);
    				deljenik.oduzmiVrednost(oduzimanje);
    				uspesno = true;
    				trenutni = -1;
    			}
    		}
    		if(!uspesno)
    		{
    			Term lt = new Term(deljenik.getLT());
    			ostatak.saberiSa(lt);
    			deljenik.oduzmiVrednost(lt);
    		}
    	}
    	
    	return ostatak;
    }
    
    
    /** Funkcija dobijena kada se polinom prikaze kao polinom po x-u u odnosu na 
     * prosledjene vrednosti za y i z.
     * @param y Vrednost y-a
     * @param z Vrednost z-a
     * @return Polinom pretvoren po x-u
     */
    public Function functionByX(double y, double z)
    {
        // Collapses y and z to numbers, giving one coefficient per power of x. For example, 3x^2y
        // with y=2 and any z adds 6 at power 2.
        Function f = new Function();
        for(int i = 0; i < listaTermova.size(); i++)
        {
            Term t = listaTermova.get(i);
            // Math.pow(v, 0) is 1 even for v = 0, so variables absent from a term leave its
            // coefficient unchanged.
            double coefY = Math.pow(y,t.getY());
            double coefZ = Math.pow(z,t.getZ());
            f.add(t.getKoeficijent().getRealValue()*coefY*coefZ, t.getX());
        }
        f.reduceList();
        return f;
    }
    
    
    /** Funkcija dobijena kada se polinom prikaze kao polinom po y-u u odnosu na 
     * prosledjene vrednosti za x i z.
     * @param x Vrednost x-a
     * @param z Vrednost z-a
     * @return Polinom pretvoren po y-u
     */
    public Function functionByY(double x, double z)
    {
        // Same substitution as functionByX, with x and z fixed and the y exponent kept.
        Function f = new Function();
        for(int i = 0; i < listaTermova.size(); i++)
        {
            Term t = listaTermova.get(i);
            double coefX = Math.pow(x,t.getX());
            double coefZ = Math.pow(z,t.getZ());
            f.add(t.getKoeficijent().getRealValue()*coefX*coefZ, t.getY());
        }
        f.reduceList();
        return f;
    }
    
    
    /** Funkcija dobijena kada se polinom prikaze kao polinom po z-u u odnosu na 
     * prosledjene vrednosti za x i y.
     * @param x Vrednost x-a
     * @param y Vrednost y-a
     * @return Polinom pretvoren po z-u
     */
    public Function functionByZ(double x, double y)
    {
        // Same substitution again, with x and y fixed and the z exponent kept.
        Function f = new Function();
        for(int i = 0; i < listaTermova.size(); i++)
        {
            Term t = listaTermova.get(i);
            double coefX = Math.pow(x,t.getX());
            double coefY = Math.pow(y,t.getY());
            f.add(t.getKoeficijent().getRealValue()*coefX*coefY, t.getZ());
        }
        f.reduceList();
        return f;
    }
    
    
    /**
     * Vraca <code>true</code> ili <code>false</code> da li je polinom deljiv sa monomom.
     * @param t Monom za proveru
     * @return <code>true</code> ili <code>false</code> da li je polinom deljiv sa monomom
     */
    public boolean deljivSa(Term t)
    {
        // Every term must be divisible; the empty polynomial therefore counts as divisible by any
        // term.
        for(int i = 0; i < listaTermova.size(); i++)
            if(!listaTermova.get(i).deljivSa(t))
                return false;
        return true;
    }
    
    
    /**
     * Sve clanove sa koeficijentom 0 brise iz liste termova.
     */
    private void reduceList()
    {
        // Zero terms are collected first and removed afterwards, so removal does not shift indices
        // during the scan.
        ArrayList<Term> zaIzbacivanje = new ArrayList<>();
        for(int i = 0; i < listaTermova.size(); i++)
            if(listaTermova.get(i).isZero())
                zaIzbacivanje.add(listaTermova.get(i));
        for(int i = 0; i < zaIzbacivanje.size(); i++)
            listaTermova.remove(zaIzbacivanje.get(i));
    }
    
    
    /**
     * Vrsi sortiranje listaTermova od vecih monoma ka manjim koriscenjem izabranog poretka iz klase poredak.
     */
    private void sortList()
    {
        // Exchange sort: after pass i, index i holds a term no smaller than any later one. The
        // result is descending, with the leading term at index 0, in quadratic time.
        for(int i = 0; i < listaTermova.size(); i++)
            for(int j = i+1; j < listaTermova.size(); j++)
                if(Poredak.isGreaterEqual(listaTermova.get(j), listaTermova.get(i)))
                {
                    Term manji = listaTermova.get(i);
                    Term veci = listaTermova.get(j);
                    listaTermova.set(i, veci);
                    listaTermova.set(j, manji);
                }
    }
    
    
    /**
     * @return <code>true</code> ako je polinom nula, a <code>false</code> u suprotnom.
     */
    public boolean isZero()
    {
        // Zero is the empty list. This holds because every merging operation calls reduceList.
        return listaTermova.isEmpty();
    }
    
    
    /**
     * @return <code>true</code> ako je polinom linearan, a <code>false</code> u suprotnom.
     */
    public boolean isLinear()
    {
        // The test is that the total degree of every term is at most 1. Constants and the empty
        // polynomial count as linear.
        for(int i = 0; i < listaTermova.size(); i++)
        {
            int zbirStepena = listaTermova.get(i).getX() + listaTermova.get(i).getY() + listaTermova.get(i).getZ();
            if(zbirStepena > 1) 
            	return false;
        }
        return true;
    }
    
    
    /**
     * Polinom se normalizuje, tj. deli sa vodecim koeficijentom.
     */
    public void normalise()
    {
        // Multiplies by the inverse of the leading coefficient, so 2x + 4 becomes x + 2.
        Koeficient k = new Koeficient(getLC());
        k.invert();
        Term t = new Term(k, 0, 0, 0);
        pomnoziSa(t);
    }
    
    
    /**
     * Vraca vodeci clan u sortiranoj listi termova.
     * Metoda podrazumeva da je lista vec sortirana u odgovarajucem smeru.
     * @return Vodeci clan liste termova, a ako je lista prazna vraca se nulti Term 
     */
    public Term getLT()
    {
        // The stored first term itself is returned, not a copy. An empty polynomial yields a new
        // term with coefficient 0/1 and all exponents 0.
        if(listaTermova.isEmpty()) 
        	return new Term(new Koeficient(0, 1), 0, 0, 0);
        return listaTermova.get(0);
    }
    
    
    /**
     * Vraca vodeci koeficijent u sortiranoj listi termova.
     * @return Vodeci koeficijent polaznog polinoma
     */
    public Koeficient getLC()
    {
        return getLT().getKoeficijent();
    }
    
    
    /**
     * Vraca vodeci monom u sortiranoj listi termova.
     * @return Vodeci monom
     */
    public Term getLM()
    {
        return getLT().getMonom();
    }
    
    
    /**
     * @return <code>true</code> ako je polinom konstanta, a <code>false</code> u suprotnom.
     */
    public boolean isConstant()
    {
        // True only for exactly one term of total degree 0; the zero polynomial (empty list) gives
        // false.
        if(listaTermova.size() != 1) 
        	return false;
        if(getLT().getX() + getLT().getY() + getLT().getZ() == 0) 
        	return true;
        return false;
    }
    
    
    /**
     * Metoda od ovog polinoma redukuje sve monome koje moze redukovati
     * linearnim polinomima sacinjenim od indetermninata x, y ili z.
     * @param lista Polinomi uz koje se redukuje
     * @return Redukovani polinom ako je redukovan do linearnog, u suprotnom null
     */
    public Polinom linearPolinomsInReduction(ArrayList<Polinom> lista)
    {
    	// Repeatedly cancels a term of a copy of this polynomial using each given polynomial's
    	// leading term. presek stays null unless some subtraction leaves the copy linear, and
    	// the last such snapshot is returned. A polynomial that is already linear but never
    	// reduced still gives null.
    	Polinom presek = null;
    	Polinom obrada = new Polinom(this);
    	boolean uspesno = true;
    	// Full passes over lista repeat until one pass makes no reduction.
    	while(uspesno)
    	{
    		uspesno = false;
    		for(int i = 0; i < lista.size(); i++)
    		{
    			Term deljiv = null;
    			for(int j = 0; j < obrada.listaTermova.size(); j++)
    			{
    				// Only the first term, in list order, that is divisible by this divisor's
    				// leading monomial is chosen; the deljiv == null guard keeps that first match.
    				if(obrada.listaTermova.get(j).deljivSa(lista.get(i).getLM()) && deljiv == null)
    				{
    					uspesno = true;
    					deljiv = new Term(obrada.listaTermova.get(j));
    				}
    			}
    			if(deljiv != null)
    			{
    				deljiv.podeliSa(lista.get(i).getLT());
    				Polinom oduzimanje = new Polinom(lista.get(i));
    				oduzimanje.pomnoziSa(deljiv);
    				obrada.oduzmiVrednost(oduzimanje);
    				// A copy is stored because obrada keeps being reduced in later steps.
    				if(obrada.isLinear())
    					presek = new Polinom(obrada);
    			}
    		}
    	}
    	return presek;
    }
    
    /**
     * @return Vraca izvod datog polinoma po X
     */
    public Polinom diffX() {
    	// Term derivatives are combined through saberiSa, so like monomials merge, the result is
    	// sorted and any zero-coefficient result is dropped.
    	Polinom ret = new Polinom();
    	for(int i=0; i<listaTermova.size(); i++)
    		ret.saberiSa(listaTermova.get(i).diffX());
    	return ret;
    }
    
    
    /**
     * @return Vraca izvod datog polinoma po Y
     */
    public Polinom diffY() {
    	// Same construction as diffX, using each term's diffY.
    	Polinom ret = new Polinom();
    	for(int i=0; i<listaTermova.size(); i++)
    		ret.saberiSa(listaTermova.get(i).diffY());
    	return ret;
    }
    
    
    /** 
     * @return Vraca izvod datog polinoma po Z
     */
    public Polinom diffZ() {
    	// Same construction as diffX, using each term's diffZ.
    	Polinom ret = new Polinom();
    	for(int i=0; i<listaTermova.size(); i++)
    		ret.saberiSa(listaTermova.get(i).diffZ());
    	return ret;
    }
    
    
    /** Racuna vrednost polinoma za argumente x, y i z
     * @param x
     * @param y
     * @param z
     * @return Vrednost polinoma za argumente x, y i z
     */
    public double solve(double x, double y, double z) {
    	// Sums each term's value; an empty polynomial evaluates to 0.
    	double ret = 0;
    	for(int i=0; i<listaTermova.size(); i++)
    		ret += listaTermova.get(i).solve(x, y, z);
    	return ret;
    }
}
