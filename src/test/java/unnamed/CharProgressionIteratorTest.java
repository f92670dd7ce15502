package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class CharProgressionIteratorTest {

    /** A step that does not reach the last char exactly ends at the last char the step reaches. */
    @Test
    public void aStepPastTheLastCharEndsAtTheCharBefore() {
        StringBuilder up = new StringBuilder();
        StringBuilder down = new StringBuilder();
        CharProgressionIterator upward = new CharProgressionIterator('a', 'd', 2);
        CharProgressionIterator downward = new CharProgressionIterator('e', 'a', -3);
        for (int i = 0; i < 5 && upward.hasNext(); i++) {
            up.append(upward.nextChar());
        }
        for (int i = 0; i < 5 && downward.hasNext(); i++) {
            down.append(downward.nextChar());
        }

        assertEquals("ac", up.toString());
        assertFalse(upward.hasNext());
        assertEquals("eb", down.toString());
    }
}
