package com.brarotra.fantasyland;

import org.junit.Test;

/**
 * The README's start: the launcher under Robolectric against the game-server stand-in. It prints
 * what the screen shows once the state has come. Run on demand: mvn -q test -Dtest=Launch
 */
public class Launch extends AppCase
{
    @Test
    public void start()
    {
        System.out.println("The launcher shows:");
        for (String text : texts())
            System.out.println("  " + text);
    }
}
