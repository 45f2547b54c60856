package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MainMenuTest extends EmulatorTestCase
{
    private static final int BAR = 0x203050, CHOSEN_BARS = 0x3060A0 | 0x4070B0;

    private boolean chosenBar(Image image, int row)
    {
        int c = pixel(image, 198, 150 + row * 30 + 2);
        return c == 0x3060A0 || c == 0x4070B0;
    }

    @Test
    public void menuFromScriptWrapsAndScrolls()
    {
        assertEquals(1, game.screens.size());
        assertTrue(top() instanceof MenuListScreen);
        Image image = frame();
        assertTrue(chosenBar(image, 0));
        assertEquals(BAR, pixel(image, 198, 150 + 30 + 2));
        press(UP);
        // 7 items in 5 rows: the last item is now the bottom row
        image = frame();
        assertTrue(chosenBar(image, 4));
        assertEquals(BAR, pixel(image, 198, 152));
        press(DOWN);
        assertTrue(chosenBar(frame(), 0));
        press(DOWN, 5);
        assertTrue(chosenBar(frame(), 4));
        assertEquals(BAR, pixel(frame(), 198, 150 + 3 * 30 + 2));
    }
}
