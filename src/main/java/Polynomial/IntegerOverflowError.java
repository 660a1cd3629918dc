/*
 * Thrown by Koeficient arithmetic when a long product or sum would overflow.
 */
package Polynomial;

public class IntegerOverflowError extends Error{
  @Override
  public String toString(){
    return "Prekoracenje opsega integera";
  }
}
