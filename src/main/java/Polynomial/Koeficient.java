/*
 * Exact fraction held as a long numerator and denominator. Each constructor, and each arithmetic
 * method that changes the value, ends in gcd(), which reduces to lowest terms and moves the sign
 * to the numerator. Equal values therefore have equal fields, which equals and hashCode compare
 * directly. The arithmetic methods change this object in place by cross-multiplying, check each
 * long product and sum, and throw IntegerOverflowError instead of wrapping.
 */
package Polynomial;

public class Koeficient{
  private long deljenik;
  private long delilac;

  public Koeficient(int deljenik, int delilac){
    if(delilac == 0){
      throw new IllegalArgumentException();
    }
    this.deljenik = deljenik;
    this.delilac = delilac;
    gcd();
  }

  public Koeficient(long deljenik, long delilac){
    if(delilac == 0){
      throw new IllegalArgumentException();
    }
    this.deljenik = deljenik;
    this.delilac = delilac;
    gcd();
  }

  public Koeficient(Koeficient k){
    this(k.getDeljenik(), k.getDelilac());
  }

  /**
   * Accepts an optional leading plus, then either a decimal such as "-0.5" or an integer or
   * fraction such as "-3/2"; toString output parses back to the same value.
   */
  public Koeficient(String s){
    if(s.charAt(0) == '+'){
      s = s.substring(1);
    }
    // A second dot is rejected. This branch does not catch NumberFormatException, unlike the
    // slash branch, so other malformed decimals throw that instead.
    if(s.contains(".")){
      String[] deloviTeksta = s.split("\\.", -1);
      if(deloviTeksta.length != 2){
        throw new IllegalArgumentException();
      }
      // Joining the digits and dividing by 10 to the number of decimals turns "1.25" into 125/100,
      // which gcd reduces to 5/4. "-0.5" joins to "-05", giving -1/2, and "3." gives 3/1 because
      // the split keeps the empty tail.
      String brojSpojen = deloviTeksta[0] + deloviTeksta[1];
      long gore = Long.parseLong(brojSpojen);
      long dole = (long)(Math.pow(10.0, deloviTeksta[1].length()));
      deljenik = gore;
      delilac = dole;
      gcd();
    }else{
      int brojZnakovaDeljenja = numberOfOccurance(s, "/");
      if(brojZnakovaDeljenja > 1){
        throw new IllegalArgumentException();
      }
      // This split drops trailing empty parts, so "3/" yields one part where two slashes' worth
      // were counted and fails the length check; "/3" keeps an empty first part that fails
      // parsing.
      String[] delovi = s.split("[/]");
      if(delovi.length != brojZnakovaDeljenja + 1){
        throw new IllegalArgumentException();
      }
      long gore = 1;
      long dole = 1;
      try{
        if(delovi.length == 1){
          gore = Long.parseLong(delovi[0]);
        }else{
          gore = Long.parseLong(delovi[0]);
          dole = Long.parseLong(delovi[1]);
        }
      }catch(NumberFormatException ex){
        throw new IllegalArgumentException();
      }
      deljenik = gore;
      delilac = dole;
      // Checked after parsing, since "1/0" passes the format checks.
      if(delilac == 0){
        throw new IllegalArgumentException();
      }
      gcd();
    }

  }

  /**
   * Restarts the search one character past each hit, so overlapping matches are counted too.
   */
  private int numberOfOccurance(String toParse, String forSeeking){
    int pozicija = toParse.indexOf(forSeeking, 0);
    int brojPojavljivanja = 0;
    while(pozicija != -1){
      brojPojavljivanja++;
      pozicija = toParse.indexOf(forSeeking, pozicija + 1);
    }
    return brojPojavljivanja;
  }

  /**
   * Euclid's loop runs on the signed values, and Java's remainder keeps the dividend's sign, so
   * the divisor can come out negative; the last step makes the denominator positive. For 6/-4 the
   * loop ends with 2, giving 3/-2 and then -3/2. For 0/5 it ends with 5, giving 0/1.
   */
  private void gcd(){ // najveci zajednicki delilac
    long a = getDeljenik();
    long b = getDelilac();
    while(b != 0){
      long temp = b;
      b = a % b;
      a = temp;
    }
    setDeljenik(getDeljenik() / a);
    setDelilac(getDelilac() / a);
    if(getDelilac() < 0){
      setDelilac( -getDelilac());
      setDeljenik( -getDeljenik());
    }
  }

  public void saberiSa(Koeficient k){
    if(k.getDelilac() == 0){
      throw new IllegalArgumentException();
    }
    if(k.isZero()){
      return;
    }
    // istu vrednost imaju k1/k2 i (l*k1)/(l*k2)
    long deljenikA = this.getDeljenik() * k.getDelilac();
    if(this.getDeljenik() != 0 && deljenikA / this.getDeljenik() != k.getDelilac()){
      throw new IntegerOverflowError();
    }
    long deljenikB = k.getDeljenik() * this.getDelilac();
    if(deljenikB / k.getDeljenik() != this.getDelilac()){
      throw new IntegerOverflowError();
    }
    long gore = deljenikA + deljenikB;
    // A sum can only overflow when both terms share a sign, so only those cases test the sign of
    // the result.
    if(deljenikA > 0){
      if(deljenikB > 0){
        if(gore <= 0){ // pozitivan overflow
          throw new IntegerOverflowError();
        }
      }
    }else{ // deljenikA nije > 0, tj. <= 0
      if(deljenikB < 0){
        if(gore >= 0){ // negativan overflow
          throw new IntegerOverflowError();
        }
      }
    }

    long dole = this.getDelilac() * k.getDelilac();
    if(dole / this.getDelilac() != k.getDelilac()){
      throw new IntegerOverflowError();
    }
    setDeljenik(gore);
    setDelilac(dole);
    gcd();
  }

  public void oduzmiVrednost(Koeficient k){
    if(k.getDelilac() == 0){
      throw new IllegalArgumentException();
    }
    if(k.isZero()){
      return;
    }
    // istu vrednost imaju k1/k2 i (l*k1)/(l*k2)
    long deljenikA = this.getDeljenik() * k.getDelilac();
    if(this.getDeljenik() != 0 && deljenikA / this.getDeljenik() != k.getDelilac()){
      throw new IntegerOverflowError();
    }
    long deljenikB = k.getDeljenik() * this.getDelilac();
    if(deljenikB / k.getDeljenik() != this.getDelilac()){
      throw new IntegerOverflowError();
    }
    // A difference can only overflow when the terms have opposite signs, which are the cases
    // tested below.
    long gore = deljenikA - deljenikB;
    if(deljenikA > 0){
      if(deljenikB < 0){
        if(gore <= 0){ // pozitivan overflow
          throw new IntegerOverflowError();
        }
      }
    }else{ // deljenikA nije > 0, tj. <= 0
      if(deljenikB > 0){
        if(gore >= 0){ // negativan overflow
          throw new IntegerOverflowError();
        }
      }
    }

    long dole = this.getDelilac() * k.getDelilac();
    if(dole / this.getDelilac() != k.getDelilac()){
      throw new IntegerOverflowError();
    }
    setDeljenik(gore);
    setDelilac(dole);
    gcd();
  }

  /**
   * Multiplies numerators and denominators directly and checks each product by dividing it back; a
   * zero factor gives 0, which gcd turns into 0/1.
   */
  public void pomnoziSa(Koeficient k){
    if(k.getDelilac() == 0){
      throw new IllegalArgumentException();
    }
    long gore = this.getDeljenik() * k.getDeljenik();
    if(this.getDeljenik() != 0 && gore / this.getDeljenik() != k.getDeljenik()){
      throw new IntegerOverflowError();
    }
    long dole = this.getDelilac() * k.getDelilac();
    if(dole / this.getDelilac() != k.getDelilac()){
      throw new IntegerOverflowError();
    }
    setDeljenik(gore);
    setDelilac(dole);
    gcd();
  }

  /**
   * Multiplies by the reciprocal of k; a negative k leaves a negative denominator that gcd
   * corrects, so 1/2 divided by -3/4 becomes 4/-6 and then -2/3.
   */
  public void podeliSa(Koeficient k){
    if(k.getDeljenik() == 0){ // ne sme se deliti 0! 
      throw new IllegalArgumentException();
    }
    long gore = this.getDeljenik() * k.getDelilac();
    if(this.getDeljenik() != 0 && gore / this.getDeljenik() != k.delilac){
      throw new IntegerOverflowError();
    }
    long dole = this.getDelilac() * k.getDeljenik();
    if(dole / this.getDelilac() != k.getDeljenik()){
      throw new IntegerOverflowError();
    }
    setDeljenik(gore);
    setDelilac(dole);
    gcd();
  }

  public boolean isZero(){
    return this.getDeljenik() == 0;
  }

  public boolean isPositive(){
    return this.getDeljenik() > 0;
  }

  public boolean isOne(){
    return this.getDeljenik() == 1 && this.getDelilac() == 1;
  }

  public boolean isMinusOne(){
    return this.getDeljenik() == -1 && this.getDelilac() == 1;
  }
  
  /**
   * The denominator is omitted when it is 1, so 5/1 prints as 5.
   */
  @Override
  public String toString(){
    String s = "" + this.getDeljenik();
    if(this.getDelilac() != 1){
      s += "/" + this.getDelilac();
    }
    return s;
  }

  public long getDeljenik(){
    return deljenik;
  }

  /**
   * Writes the raw value without reducing, so the lowest-terms form that equals relies on holds
   * only if the caller keeps it.
   */
  public void setDeljenik(long deljenik){
    this.deljenik = deljenik;
  }

  public long getDelilac(){
    return delilac;
  }

  public void setDelilac(long delilac){
    this.delilac = delilac;
  }

  /**
   * Plain double division, so 1/3 gives a rounded value.
   */
  public double getRealValue(){
    return this.deljenik * 1.0 / this.delilac;
  }

  /**
   * Swapping puts a negative sign in the denominator; gcd moves it back, so -2/3 becomes -3/2.
   */
  public void invert(){//vrati izvrnuto
    if(deljenik == 0){
      throw new IllegalArgumentException(); // k^-1 nije def. kad je k == 0
    }
    long temp = deljenik;
    deljenik = delilac;
    delilac = temp;
    gcd();
  }
  
  @Override
  public boolean equals(Object obj){
    if(!(obj instanceof Koeficient)){
      return false;
    }
    //implisitno: obj != null
    if(obj.hashCode() != this.hashCode()){
      return false;
    }
    Koeficient k = (Koeficient)obj;
    if(delilac != k.delilac){
      return false;
    }
    if(deljenik != k.deljenik){
      return false;
    }
    return true;
  }

  @Override
  public int hashCode(){
    // Combines both fields in long arithmetic, then truncates to int: 1/2 gives 37*7+1 = 260, then
    // 37*260+2 = 9622.
    int hash = 7;
    hash = (int)( 37 * hash + deljenik);
    hash = (int)( 37 * hash + delilac);
    return hash;
  }
  
}
