/*
 * Tests the Koeficient fraction: reduction to lowest terms with the sign on the numerator, parsing
 * of "a/b", decimal and plus-signed text, rejecting bad input, arithmetic that changes the object
 * in place, and IntegerOverflowError when a result does not fit in a long.
 */
package Polynomial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class KoeficientTest {

    @Test
    void najmanjiOblikIZnak() {
        // 6/-4 is divided by the gcd 2 and its sign moved up, giving -3/2; 0/-5 prints as "0".
        assertEquals("-3/2", new Koeficient(6, -4).toString());
        assertEquals("1/2", new Koeficient("-2/-4").toString());
        assertEquals("0", new Koeficient(0, -5).toString());
        // "1.25" becomes 125/100, which reduces to 5/4.
        assertEquals("5/4", new Koeficient("1.25").toString());
        assertEquals("1/3", new Koeficient("+3/9").toString());
        assertThrows(IllegalArgumentException.class, () -> new Koeficient("1/2/3"));
        assertThrows(IllegalArgumentException.class, () -> new Koeficient(1, 0));

        Koeficient k = new Koeficient(1, 6);
        // 1/6 + 1/3 = 1/2, minus 3/4 gives -1/4, divided by -1/2 gives 1/2, and inverting gives 2.
        k.saberiSa(new Koeficient(1, 3));
        assertEquals("1/2", k.toString());
        k.oduzmiVrednost(new Koeficient(3, 4));
        assertEquals("-1/4", k.toString());
        k.podeliSa(new Koeficient(-1, 2));
        assertEquals("1/2", k.toString());
        k.invert();
        assertEquals(2, k.getRealValue(), 0);
    }

    @Test
    void prekoracenje() {
        // Long.MAX_VALUE·2 and Long.MAX_VALUE + 1 both go past the long range.
        assertThrows(IntegerOverflowError.class, () -> new Koeficient(Long.MAX_VALUE, 1).pomnoziSa(new Koeficient(2, 1)));
        assertThrows(IntegerOverflowError.class, () -> new Koeficient(Long.MAX_VALUE, 1).saberiSa(new Koeficient(1, 1)));
        // The product of the two denominators, about 1.8e19, is above Long.MAX_VALUE.
        assertThrows(IntegerOverflowError.class, () -> new Koeficient(1, 4294967291L).saberiSa(new Koeficient(1, 4294967311L)));
        // MIN_VALUE + 1 - 2 falls below Long.MIN_VALUE.
        assertThrows(IntegerOverflowError.class, () -> new Koeficient(Long.MIN_VALUE + 1, 1).oduzmiVrednost(new Koeficient(2, 1)));
        // Dividing 1/MAX_VALUE by 2 needs a denominator of 2·Long.MAX_VALUE.
        assertThrows(IntegerOverflowError.class, () -> new Koeficient(1, Long.MAX_VALUE).podeliSa(new Koeficient(2, 1)));
    }
}
