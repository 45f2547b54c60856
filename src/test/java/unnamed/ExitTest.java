/*
 * Checks the two-step exit dialog opened by the right soft key on the main menu. Backing out of
 * the first step keeps the menu. Confirming it leads to a second step, which requests the portal
 * and ends the MIDlet on confirm, and ends without the portal on back.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ExitTest extends EmulatorTestCase
{
    @Test
    public void exitDialogLeadsToThePortalAndEnds() throws Exception
    {
        press(SOFT_RIGHT);
        assertTrue(top() instanceof ExitDialog);
        String asked = paintedText();
        assertTrue(asked.indexOf("您确定要退出游戏吗？\n") >= 0);
        assertTrue(asked.indexOf("确定\n") >= 0 && asked.indexOf("返回\n") >= 0);
        press(SOFT_RIGHT);
        assertEquals(1, game.screens.size());
        assertFalse(ended());
        // 退出游戏 is the last item
        press(UP);
        press(FIRE);
        assertTrue(top() instanceof ExitDialog);
        // After the first confirm the stack still holds two screens, the top an exit dialog now
        // offering 更多游戏.
        press(SOFT_LEFT);
        assertTrue(top() instanceof ExitDialog);
        assertEquals(2, game.screens.size());
        assertTrue(shows("更多游戏"));
        assertFalse(ended());
        press(SOFT_LEFT);
        assertTrue(portalRequested());
        assertTrue(ended());
    }

    @Test
    public void backInTheSecondDialogEnds() throws Exception
    {
        press(SOFT_RIGHT);
        press(SOFT_LEFT);
        press(SOFT_RIGHT);
        assertTrue(ended());
        assertFalse(portalRequested());
    }
}
