/*
 * Exercises the 系统菜单 screen, whose tabs (shop, weapons, tasks, honours and status) are switched
 * with LEFT and RIGHT. Each test opens it from the in-game menu of a new game. Tests check rows in
 * the painted text and the message box that answers a confirmed row. They also check the player's
 * points, weapons, maps, hp, armor and equipped weapon.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class MenuScreenTest extends EmulatorTestCase
{
    private CheatHandler player;

    /** Opens 系统菜单 from the in-game menu of a new game, and paints it once. */
    private void openMenu()
    {
        game.newGame();
        game.enterGame();
        player = game.getPlayer();
        press(SOFT_LEFT);
        press(DOWN);
        press(FIRE);
        assertTrue(top() instanceof MenuScreen);
        frame();
    }

    /** Confirms the selected row and closes the box that answers. */
    private void confirm(String answer)
    {
        press(FIRE);
        assertTrue(top() instanceof MessageBox);
        // The painted text serves as the failure message, so a wrong answer shows what was drawn.
        assertTrue(paintedText(), shows(answer));
        press(FIRE);
        assertTrue(top() instanceof MenuScreen);
    }

    @Test
    public void shopSellsAndRefuses()
    {
        openMenu();
        String shop = paintedText();
        assertTrue(shop.indexOf("军功剩余   3000\n") >= 0);
        assertTrue(shop.indexOf("冲锋枪        1000\n") >= 0);
        assertTrue(shop.indexOf("购买\n") >= 0);
        confirm("您已经拥有该武器，无需再购买！");
        assertEquals(3000, player.getMilitaryPoints());
        press(DOWN);
        // The second row, 冲锋枪, costs 1000: points fall from 3000 to 2000, and the amount spent is
        // tracked as usage.
        confirm("购买成功！");
        assertEquals(2000, player.getMilitaryPoints());
        assertEquals(1000, player.getMilitaryUsage());
        assertTrue(player.findWeapon(11).isOwned());
        press(DOWN);
        // 1499 points are too few for the third row, so weapon 12 stays unowned and nothing is
        // charged.
        player.setMilitaryPoints(1499);
        confirm("购买失败！原因：您的军功值不够");
        assertFalse(player.findWeapon(12).isOwned());
        player.setMilitaryPoints(10000);
        // Five rows on is the secret map, listed at 800, followed by a medkit and armor. Each
        // second purchase is refused, so only three charges, 1300 in all, are taken from 10000.
        press(DOWN, 5);
        confirm("购买成功！");
        assertTrue(player.hasMap(34));
        confirm("您已经拥有该地图，无需再购买！");
        press(DOWN);
        confirm("购买成功！");
        assertEquals(100, player.getHp());
        confirm("您的生命值已经是最大值，无需购买医药包！");
        press(DOWN);
        confirm("购买成功！");
        assertEquals(100, player.getArmor());
        confirm("您的护甲值已经是最大值，无需购买护甲包！");
        assertEquals(10000 - 800 - 200 - 300, player.getMilitaryPoints());
        assertEquals(1000 + 800 + 200 + 300, player.getMilitaryUsage());
    }

    @Test
    public void weaponsAreUsedByTheirRules()
    {
        openMenu();
        press(RIGHT);
        String weapons = paintedText();
        assertTrue(weapons.indexOf("手枪                  ——\n") >= 0);
        assertTrue(weapons.indexOf("冲锋枪    未拥有  1\n") >= 0);
        confirm("使用成功！");
        press(DOWN);
        confirm("使用失败，您暂未拥有该武器！");
        // The row five further down cannot be equipped at all. The row after it, weapon 17, is
        // owned by setting the field directly, yet it is refused as not a main weapon.
        press(DOWN, 5);
        confirm("使用失败，无法装备该武器！");
        player.findWeapon(17).owned = true;
        press(DOWN);
        confirm("使用失败，只能选择主武器使用！");
        // With slot 2 set by the script, a new game makes UP equip weapon 16. Six more UP presses
        // reach a row refused by the vehicle rule, and the equipped weapon stays 16.
        runLua("GAME_PLAYER.slot = 2");
        game.newGame();
        press(UP);
        confirm("使用成功！");
        assertEquals(16, player.values[CheatHandler.WEAPON]);
        press(UP, 6);
        confirm("使用失败，飞机和装甲车不能选择其他武器！");
        assertEquals(16, player.values[CheatHandler.WEAPON]);
    }

    @Test
    public void tasksHonoursAndStatus()
    {
        openMenu();
        // Two RIGHT presses reach the tasks tab, which lists 突破防线 but not 营救人质 and draws the
        // selected task's text.
        press(RIGHT, 2);
        String tasks = paintedText();
        assertTrue(tasks.indexOf("突破防线\n") >= 0);
        assertTrue(tasks.indexOf("营救人质") < 0);
        assertTrue(shows("摧毁敌军前沿的三座碉堡"));
        press(RIGHT);
        String honours = paintedText();
        assertTrue(honours.indexOf("新兵勋章    已获得\n") >= 0);
        assertTrue(honours.indexOf("神枪手勋章    未获得\n") >= 0);
        press(RIGHT);
        String status = paintedText();
        assertTrue(status.indexOf("当前生命        80\n") >= 0);
        assertTrue(status.indexOf("军衔称号        列兵\n") >= 0);
        assertTrue(status.indexOf("地图收集        1/16\n") >= 0);
        assertTrue(status.indexOf("武器收集        2/8\n") >= 0);
        // The status tab shows a window of rows: two DOWN presses scroll 最大生命 out, and one UP
        // brings it back.
        press(DOWN, 2);
        assertTrue(paintedText().indexOf("当前护甲        40\n") >= 0);
        assertTrue(paintedText().indexOf("最大生命") < 0);
        press(UP);
        assertTrue(paintedText().indexOf("最大生命        100\n") >= 0);
        // right from the status tab wraps to the shop, left from the shop back to status
        press(RIGHT);
        assertTrue(shows("军功剩余"));
        press(LEFT);
        assertTrue(shows("当前生命"));
        press(SOFT_RIGHT);
        assertTrue(top() instanceof MenuListScreen);
    }

    @Test
    public void listScrollsWithTheSelection()
    {
        openMenu();
        // Seven DOWN presses scroll the shop so 手枪 leaves the window and the secret map's
        // description is drawn.
        press(DOWN, 7);
        String shop = paintedText();
        assertTrue(shop.indexOf("手枪") < 0);
        assertTrue(shop.indexOf("秘密地图        800\n") >= 0);
        assertTrue(shows("标出敌军秘密基地的地图"));
        press(UP, 7);
        assertTrue(paintedText().indexOf("手枪        0\n") >= 0);
    }
}
