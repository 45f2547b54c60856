/*
 * Checks the script-built title menu: item text, which bar is highlighted and text colours. Pixels
 * are read at x 198 in 30-pixel rows starting at y 150. Menus are also built and painted outside
 * the game stack, one with image bars and one whose script sets bartype to 0. The 更多游戏, help and
 * about items are checked as well.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MainMenuTest extends EmulatorTestCase
{
    private static final int BAR = 0x203050;

    private static boolean chosenBar(Image image, int row)
    {
        // Samples 2 pixels below the top of the row, so row 0 is read at y 152 and row 4 at y 272;
        // a chosen bar shows either of two colours.
        int c = pixel(image, 198, 150 + row * 30 + 2);
        return c == 0x3060A0 || c == 0x4070B0;
    }

    private static Image paintAlone(Dismissible screen)
    {
        Image image = Image.createImage(240, 320);
        Graphics g = image.getGraphics();
        // The black background makes pixels the screen leaves unpainted read as 0.
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        screen.paint(g);
        return image;
    }

    /** Text is smoothed, so its colour is matched within 0x20 a channel. */
    private static boolean hasColor(Image image, int top, int height, int color)
    {
        for (int y = top; y < top + height; y++)
            for (int x = 0; x < 240; x++)
            {
                int c = pixel(image, x, y), near = 0;
                for (int shift = 0; shift < 24; shift += 8)
                    near += Math.abs((c >> shift & 0xFF) - (color >> shift & 0xFF)) <= 0x20 ? 1 : 0;
                if (near == 3)
                    return true;
            }
        return false;
    }

    @Test
    public void menuFromScriptWrapsAndScrolls()
    {
        assertEquals(1, game.screens.size());
        assertTrue(top() instanceof MenuListScreen);
        // MicroEmulator's code for Escape, a key with no game use, is 0: not the confirm key
        press(0);
        assertTrue(top() instanceof MenuListScreen);
        assertNull(game.getScene());
        assertEquals("开始新游戏\n继续游戏\n更多游戏\n系统菜单\n游戏帮助\n", paintedText());
        Image image = frame();
        assertTrue(chosenBar(image, 0));
        assertTrue(hasColor(image, 150, 30, 0xFFCC00));
        assertEquals(BAR, pixel(image, 198, 150 + 30 + 2));
        assertFalse(hasColor(image, 180, 30, 0xFFCC00));
        // up from the first item wraps to the last, which becomes the bottom row
        press(UP);
        assertEquals("更多游戏\n系统菜单\n游戏帮助\n关于游戏\n退出游戏\n", paintedText());
        image = frame();
        assertTrue(chosenBar(image, 4));
        assertEquals(BAR, pixel(image, 198, 152));
        press(DOWN);
        assertTrue(chosenBar(frame(), 0));
        assertTrue(paintedText().startsWith("开始新游戏\n"));
        // From the first item, five presses reach 关于游戏, the sixth of seven items, so the window
        // starts at 继续游戏 and the selection sits on the bottom row.
        press(DOWN, 5);
        assertTrue(chosenBar(frame(), 4));
        assertTrue(paintedText().startsWith("继续游戏\n"));
    }

    @Test
    public void imageBarAndPlainBarsPaint()
    {
        MenuListScreen imageBars = new MenuListScreen(1);
        imageBars.loadMenu();
        Image image = paintAlone(imageBars);
        assertEquals(0x606060, pixel(image, 198, 172));
        assertEquals(0x303030, pixel(image, 198, 202));
        // Wraps the script's showMenu so its table gets bartype 0 and points gameMenu at the
        // wrapper; the next menu built then leaves the bar pixel black.
        runLua("local menu = showMenu; function plainMenu(s, m) local t = menu(s, m); t.bartype = 0; return t end; gameMenu = 'plainMenu'");
        MenuListScreen plain = new MenuListScreen(0);
        plain.loadMenu();
        image = paintAlone(plain);
        assertEquals(0, pixel(image, 198, 152));
        assertTrue(hasColor(image, 150, 30, 0xFFCC00));
        assertTrue(hasColor(image, 180, 30, 0xFFFFFF));
    }

    @Test
    public void moreGamesOpensThePortal() throws Exception
    {
        // Two presses reach 更多游戏, which requests the portal but keeps the game running.
        press(DOWN, 2);
        press(FIRE);
        assertTrue(portalRequested());
        assertFalse(ended());
        assertTrue(top() instanceof MenuListScreen);
    }

    @Test
    public void helpAndAboutShowTheirTexts()
    {
        // Four presses reach 游戏帮助. After SOFT_RIGHT closes it, one more press reaches 关于游戏, which
        // is opened with SOFT_LEFT and closed with the 5 key.
        press(DOWN, 4);
        press(FIRE);
        assertTrue(top() instanceof MessageBox);
        assertTrue(shows("方向键或 2、8 键选择"));
        press(SOFT_RIGHT);
        assertTrue(top() instanceof MenuListScreen);
        press(DOWN);
        press(SOFT_LEFT);
        assertTrue(shows("本游戏为手机射击游戏。"));
        press(Canvas.KEY_NUM5);
        assertEquals(1, game.screens.size());
    }
}
