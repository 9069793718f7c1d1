/*
 * Checks that Hint shows the "hint" String extra in its R.id.hint view and that Back finishes it.
 */
package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HintTest {
    @Test
    public void showsTheTextItWasGivenAndReturns() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Hint.class).putExtra("hint", "Tap on 'here'");
        Hint hint = Robolectric.buildActivity(Hint.class, intent).setup().get();
        assertEquals("Tap on 'here'", ((TextView) hint.findViewById(R.id.hint)).getText().toString());
        // Called directly with a null view rather than through a tap.
        hint.Back(null);
        assertTrue(hint.isFinishing());
    }
}
