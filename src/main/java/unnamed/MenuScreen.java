/*
 * Drives a five-tab in-game menu for shop, weapons, tasks, honors and status. The constructor
 * loads the sprite sheet and the player and builds the shop list, so tab 0 is ready before the
 * first paint. handleKey changes tabs, moves the selection, and buys or equips on confirm. Each
 * tab change runs that tab's loader, which sets m_currentList, m_listHeight and the description
 * scroll start. paint draws the animated frame and the tab header, then the body for the current
 * tab. It recomputes m_visibleCount, which handleKey reads later, and advances the two marquee
 * counters once per frame.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MenuScreen extends BaseScreen implements Dismissible
{
    /**
     * Single sprite sheet loaded from "Menu.xani"; every border tile, corner, arrow and header
     * piece on this screen is drawn from it.
     */
    private AnimationLoader m_spriteSheet;
    /**
     * Animation frame shared by all four corner sprites, but paint advances it using only the
     * first corner sprite id.
     */
    private int m_cornerFrameIndex;
    /**
     * One frame index used for all four edge ids and for the separator rows inside the tabs; it is
     * advanced through m_edgeSprites[0] alone.
     */
    private int m_edgeFrameIndex;
    private int m_centerFrameIndex;
    /**
     * Shared by both header arrows; advanced through the first arrow id only.
     */
    private int m_arrowFrameIndex;

    /**
     * Index 0..4 into m_tabLabels; it picks both the loader run by handleKey and the painter run
     * by paint.
     */
    private int m_tabIndex;
    /**
     * Index into the list of the current tab; set back to 0 on every tab change.
     */
    private int m_selectedIndex;
    /**
     * List index shown in the first visible row; handleKey moves it by one whenever the selection
     * leaves the visible window.
     */
    private int m_scrollOffset;
    /**
     * Holds the value from the last list paint; handleKey uses it for the down-scroll test. It
     * stays 0 until a list tab has been painted once, and the status tab does not update it.
     */
    private int m_visibleCount;
    /**
     * Horizontal marquee offset for the selected row's text; it grows by 2 px per painted frame
     * and goes back to 0 on key moves and tab changes.
     */
    private int m_textScrollX;
    /**
     * Vertical offset of the description box text. The text is drawn at textTop + line *
     * fontHeight - m_textScrollY, so a negative value pushes it down and a rising value scrolls it
     * up.
     */
    private int m_textScrollY;
    /**
     * Height of the description box at the bottom of a list tab: 45 for shop, 60 for weapons, 70
     * for tasks and honors. It also sets where the separator row sits and how many rows fit.
     */
    private int m_listHeight;
    private String[] m_tabLabels;
    private CheatHandler m_player;
    /**
     * Created on the first visit to the status tab. Up and down keys reach it only while
     * m_tabIndex is 4, and that tab can only be entered through buildStatusPanel, so it is never
     * null there.
     */
    private ScreenLayout m_infoView;
    /**
     * Built on the first visit to the shop tab and reused after that; the weapon list is not
     * cached, but taken from the player every time.
     */
    private Vector m_shopItems;
    private Vector m_taskItems;
    private Vector m_honorItems;
    /**
     * Points at the active tab's Vector; handleKey uses its size to clamp the down key.
     */
    private Vector m_currentList;
    /**
     * Order matches the draw positions in paint: top-left, top-right, bottom-left, bottom-right.
     */
    private int[] m_cornerSprites;
    /**
     * [0] top edge, also used for the separator rows; [1] bottom edge; [2] left edge; [3] right
     * edge.
     */
    private int[] m_edgeSprites;
    private int[] m_arrowSprites;
    private int m_centerSprite;

    /**
     * Layout constants for the 240x320 canvas. The outer frame runs from x 2 to 238 and y 32 to
     * 298, and edge tiles start BORDER_MARGIN in from each corner. Description text wraps to 238 -
     * 2 - 23 = 213 px.
     */
    private static int BORDER_MARGIN = 23;
    private static int HEADER_HEIGHT = 32;
    private static int ROW_HEIGHT = 24;
    private static int TEXT_OFFSET = 55;
    private static int MARGIN_PADDING = 5;
    private static int SPACING_PX = 8;
    private static int LEFT_BORDER = 2;
    private static int RIGHT_BORDER = 238;
    private static int BOTTOM_BORDER = 298;

    public MenuScreen()
    {
        this.m_tabIndex = 0;
        // Tab order sets the meaning of m_tabIndex: 0 shop, 1 weapons, 2 tasks, 3 honors, 4
        // status.
        this.m_tabLabels = new String[] { "支援", "武器", "任务", "勋章", "状态" };
        this.m_cornerSprites = new int[] { 4, 5, 6, 7 };
        this.m_edgeSprites = new int[] { 8, 9, 10, 11 };
        this.m_arrowSprites = new int[] { 2, 3 };
        this.m_centerSprite = 12;
        this.m_selectedIndex = 0;
        this.m_scrollOffset = 0;
        this.m_spriteSheet = AnimationLoader.load("Menu.xani");
        // Each animation starts at frame 0 of its first sprite id; paint moves them on from there.
        this.m_cornerFrameIndex = this.m_spriteSheet.getFrameIndex(this.m_cornerSprites[0], 0);
        this.m_edgeFrameIndex = this.m_spriteSheet.getFrameIndex(this.m_edgeSprites[0], 0);
        this.m_centerFrameIndex = this.m_spriteSheet.getFrameIndex(this.m_centerSprite, 0);
        this.m_arrowFrameIndex = this.m_spriteSheet.getFrameIndex(this.m_arrowSprites[0], 0);
        // The player is fetched once; every tab reads its live values through this reference.
        this.m_player = Game.getInstance().getPlayer();
        // Sets m_currentList and the scroll state for tab 0, which paint and handleKey expect to
        // be ready from the start.
        this.loadShopList();
    }

    private void loadShopList()
    {
        int i;
        // The list is built only once per screen instance; later visits only reset the height and
        // scroll fields below.
        if (this.m_shopItems == null) {
            this.m_shopItems = new Vector(2, 2);
            ConfigNode shopListNode;
            // Entries in GAME_SHOP are read 1-based, from 1 to size(). Each one is parsed as a
            // number and cast to int as the item id; if the node is missing, the shop stays empty.
            if ((shopListNode = (ConfigNode)Game.getInstance().getData().getRoot().get("GAME_SHOP")) != null) {
                int count = shopListNode.size();
                for(i = 1; i <= count; ++i) {
                    ShopItem si = ShopItem.create((int)ValueParser.parseLong(shopListNode.get(i)).longValue());
                    // The description is wrapped once here to 213 px, so paint only draws the
                    // stored lines.
                    si.setDescriptionLines(ScreenLayout.wrapText(si.getDescription(), RIGHT_BORDER - LEFT_BORDER - BORDER_MARGIN, ScreenLayout.font));
                    this.m_shopItems.addElement(si);
                }
            }
        }

        // The box shows listHeight - 12 = 33 px. Starting the scroll at 12 - 45 = -33 places the
        // first line just below that window, so it scrolls up into view.
        this.m_listHeight = 45;
        this.m_textScrollY = 12 - this.m_listHeight;
        this.m_currentList = this.m_shopItems;
    }

    private void loadWeaponList()
    {
        // The weapon descriptions are wrapped again on every visit, because the list belongs to
        // the player and is not cached here.
        for(int i = 0; i < this.m_player.getWeapons().size(); ++i) {
            Weapon wp;
            (wp = (Weapon)this.m_player.getWeapons().elementAt(i)).setDescriptionLines(ScreenLayout.wrapText(wp.getDescription(), RIGHT_BORDER - LEFT_BORDER - BORDER_MARGIN, ScreenLayout.font));
        }

        this.m_listHeight = 60;
        this.m_textScrollY = 12 - this.m_listHeight;
        // m_currentList holds the player's own Vector, so its size always follows the player's
        // current weapons.
        this.m_currentList = this.m_player.getWeapons();
    }

    private void loadTaskList()
    {
        // Built once on the first visit; later visits reuse the same tasks with the name and lines
        // set at that time.
        if (this.m_taskItems == null) {
            this.m_taskItems = new Vector(2, 2);
            ConfigNode taskListNode = (ConfigNode)Game.getInstance().getData().getRoot().get("GAME_TASKS");

            for(int i = 0; i < this.m_player.getTasks().size(); ++i) {
                Task task;
                // Only active tasks are considered.
                if ((task = (Task)this.m_player.getTasks().elementAt(i)).isActive()) {
                    ConfigNode statusListNode;
                    // Task config entries are 1-based, so task id 0 reads entry 1.
                    if (taskListNode != null && (statusListNode = (ConfigNode)taskListNode.get(task.getId() + 1)) != null) {
                        task.setName(ValueParser.parseString(statusListNode.get("name")));
                        ConfigNode statusNodeList = (ConfigNode)statusListNode.get("status");
                        // Each status entry holds a status id at index 1 and its text at index 2.
                        // Every entry whose id matches the task's status id overwrites the lines,
                        // so the last match wins.
                        for(int j = 1; j <= statusNodeList.size(); j++) {
                            ConfigNode statusNode;
                            if (ValueParser.parseLong((statusNode = (ConfigNode)statusNodeList.get(j)).get(1)).longValue() == task.getStatusId()) {
                                task.setLines(ScreenLayout.wrapText(ValueParser.parseString(statusNode.get(2)), RIGHT_BORDER - LEFT_BORDER - BORDER_MARGIN, ScreenLayout.font));
                            }
                        }
                    }

                    // A task is listed only if it has a name, whether set just above or already
                    // set before; active tasks with no config entry and no name are left out.
                    if (task.getName() != null) {
                        this.m_taskItems.addElement(task);
                    }
                }
            }
        }

        this.m_listHeight = 70;
        this.m_textScrollY = 12 - this.m_listHeight;
        this.m_currentList = this.m_taskItems;
    }

    private void loadHonorList()
    {
        if (this.m_honorItems == null) {
            this.m_honorItems = new Vector(2, 2);
            ConfigNode honorListNode;
            // Built like the shop list from GAME_HONOR ids. drawHonorList turns each id into a bit
            // of the player's honor flags.
            if ((honorListNode = (ConfigNode)Game.getInstance().getData().getRoot().get("GAME_HONOR")) != null) {
                int count = honorListNode.size();
                for(int i = 1; i <= count; ++i) {
                    ShopItem si = ShopItem.create((int)ValueParser.parseLong(honorListNode.get(i)).longValue());
                    si.setDescriptionLines(ScreenLayout.wrapText(si.getDescription(), RIGHT_BORDER - LEFT_BORDER - BORDER_MARGIN, ScreenLayout.font));
                    this.m_honorItems.addElement(si);
                }
            }
        }

        // Same box height as tasks; the start offset 12 - 70 = -58 again equals the negative of
        // the 58 px visible box.
        this.m_listHeight = 70;
        this.m_textScrollY = 12 - this.m_listHeight;
        this.m_currentList = this.m_honorItems;
    }

    /**
     * Rebuilt on every entry to the status tab, so the values are current each time; only the view
     * object itself is created once.
     */
    private void buildStatusPanel()
    {
        StringBuffer sb;
        (sb = new StringBuffer()).append("当前生命        ");
        sb.append(this.m_player.getHp());
        sb.append("\n最大生命        ");
        sb.append(this.m_player.getMaxHp());
        sb.append("\n当前护甲        ");
        sb.append(this.m_player.getArmor());
        sb.append("\n最大护甲        ");
        sb.append(this.m_player.getMaxArmor());
        sb.append("\n军衔称号        ");
        sb.append(this.m_player.getArmyCode());
        sb.append("\n军衔等级        ");
        // Rank and map count are stored zero-based and shown one-based over the fixed totals 17
        // and 16; the weapon count is shown as it is, over 8.
        sb.append(this.m_player.getRankLevel() + 1);
        sb.append("/17");
        sb.append("\n当前军功        ");
        sb.append(this.m_player.getMilitaryPoints());
        sb.append("\n军功消耗        ");
        sb.append(this.m_player.getMilitaryUsage());
        sb.append("\n地图收集        ");
        sb.append(this.m_player.getMapsCollected() + 1);
        sb.append("/16");
        sb.append("\n武器收集        ");
        sb.append(this.m_player.getWeaponsCollected());
        sb.append("/8");
        if (this.m_infoView == null) {
            this.m_infoView = new ScreenLayout();
            this.m_infoView.setStyle((byte)4, 12632256, 12632256, 1);
            this.m_infoView.setColors(0, new Long(0L), 4, 0, new Long(12632256L), 4);
        }

        // The text area starts at x = 2 + 7 + 8 = 17 and y = 39, with width 236 - 30 = 206 and
        // height 298 - 32 - 23 = 243.
        this.m_infoView.setText(sb.toString(), LEFT_BORDER + 7 + 8, HEADER_HEIGHT + 7, RIGHT_BORDER - LEFT_BORDER - 30, BOTTOM_BORDER - HEADER_HEIGHT - BORDER_MARGIN, ScreenLayout.font, false);
    }

    public final void handleKey(int keyCode, int keyAction)
    {
        // Only actions other than 1 are handled, so each key takes effect once per accepted
        // action.
        if (keyAction == 1) {
            return;
        }


        switch(keyCode)
        {
            // Confirm keys. Only the shop and weapon tabs act on confirm; the other tabs build no
            // message and nothing happens.
            case 0:
            case 2:
            case Canvas.KEY_NUM5:
                MessageBox msgBox = null;
                switch(this.m_tabIndex) {
                    case 0:
                        // The item is taken from the shop list at the selected index, since
                        // m_currentList equals m_shopItems on this tab.
                        ShopItem item = (ShopItem)this.m_shopItems.elementAt(this.m_selectedIndex);
                        // Balance check first. A short balance gets its own message at y = 80;
                        // every other message is shown at y = 106.
                        if (this.m_player.getMilitaryPoints() < item.getPrice()) {
                            msgBox = new MessageBox(20, 80, "购买失败！原因：您的军功值不够", 0, 12632256, 0);
                            break;
                        }

                        String successMsg = "购买成功！";
                        String errorMsg = null;

                        Weapon weapon;
                    // Every refusal below does 'break purchase', which leaves the block before the
                    // charge and the apply step. A plain 'break' from the switch goes on to them.
                    // The price check above has already ruled out a short balance.
                    purchase:
                        {
                            // Only these ids have a refusal check. Any other shop id goes straight
                            // to the charge.
                            switch(item.getId()) {
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                case 15:
                                case 17:
                                    // Weapon ids are refused only when the player already has that
                                    // weapon and owns it; a missing or unowned weapon can be
                                    // bought.
                                    if ((weapon = this.m_player.findWeapon(item.getId())) != null && weapon.isOwned()) {
                                        errorMsg = "您已经拥有该武器，无需再购买！";
                                        break purchase;
                                    }
                                    break;
                                case 34:
                                    if (this.m_player.hasMap(34)) {
                                        errorMsg = "您已经拥有该地图，无需再购买！";
                                        break purchase;
                                    }
                                    break;
                                case 50:
                                    // Health and armor packs are refused when the current value
                                    // has already reached its maximum.
                                    if (this.m_player.getHp() >= this.m_player.getMaxHp()) {
                                        errorMsg = "您的生命值已经是最大值，无需购买医药包！";
                                        break purchase;
                                    }
                                    break;
                                case 51:
                                    if (this.m_player.getArmor() >= this.m_player.getMaxArmor()) {
                                        errorMsg = "您的护甲值已经是最大值，无需购买护甲包！";
                                        break purchase;
                                    }
                                    break;
                            }

                            // Charging moves the price from points to usage, so their sum stays
                            // the same. Example: 500 points and 0 usage with price 120 leave 380
                            // points and 120 usage.
                            this.m_player.setMilitaryPoints(this.m_player.getMilitaryPoints() - item.getPrice());
                            this.m_player.setMilitaryUsage(this.m_player.getMilitaryUsage() + item.getPrice());
                            // The item's effect runs only after the charge.
                            item.apply(this.m_player, true);
                        }

                        // Holds the refusal text if a check set one, and otherwise the success
                        // text.
                        final String msgText = errorMsg != null ? errorMsg : successMsg;
                        if (msgText != null) {
                            msgBox = new MessageBox(20, 106, msgText, 0, 12632256, 0);
                        }
                        break;
                    case 1:
                        // A null entry ends key handling with no message.
                        if ((weapon = (Weapon)this.m_player.getWeapons().elementAt(this.m_selectedIndex)) == null) {
                            return;
                        }

                        if (!weapon.isOwned()) {
                            msgBox = new MessageBox(20, 106, "使用失败，您暂未拥有该武器！", 0, 12632256, 0);
                            break;
                        }

                        // Weapon 16 can only be equipped while the equip slot is 2 or 3, and every
                        // other weapon only while it is not. Weapon 17 is always refused here.
                        switch(weapon.getId()) {
                            case 16:
                                if (this.m_player.getEquipSlot() != 3 && this.m_player.getEquipSlot() != 2) {
                                    msgBox = new MessageBox(20, 106, "使用失败，无法装备该武器！", 0, 12632256, 0);
                                    break;
                                }
                                    this.m_player.equip(weapon.getId(), true);
                                    msgBox = new MessageBox(20, 106, "使用成功！", 0, 12632256, 0);
                                break;
                            case 17:
                                msgBox = new MessageBox(20, 106, "使用失败，只能选择主武器使用！", 0, 12632256, 0);
                                break;
                            default:
                                if (this.m_player.getEquipSlot() == 3 || this.m_player.getEquipSlot() == 2) {
                                    msgBox = new MessageBox(20, 106, "使用失败，飞机和装甲车不能选择其他武器！", 0, 12632256, 0);
                                    break;
                                }

                                this.m_player.equip(weapon.getId(), true);
                                msgBox = new MessageBox(20, 106, "使用成功！", 0, 12632256, 0);
                        }
                }

                if (msgBox != null) {
                    this.showMessage(msgBox);
                }
                break;
            // Key 1 closes this screen from any tab.
            case 1:
                this.closeScreen();
                break;
            // Moves to the tab drawn on the left of the header, wrapping: from 0, (5 + 0 - 1) % 5
            // = 4 gives the status tab. Adding the length first keeps the operand of % from going
            // negative.
            case 3:
            case Canvas.KEY_NUM4:
                this.m_tabIndex = (this.m_tabLabels.length + this.m_tabIndex - 1) % this.m_tabLabels.length;
                this.m_selectedIndex = 0;
                this.m_scrollOffset = 0;
                // The description offset is reset by each list loader; the status tab does not use
                // it.
                this.m_textScrollX = 0;

                switch(this.m_tabIndex) {
                    case 0:
                        this.loadShopList();
                        break;
                    case 1:
                        this.loadWeaponList();
                        break;
                    case 2:
                        this.loadTaskList();
                        break;
                    case 3:
                        this.loadHonorList();
                        break;
                    case 4:
                        this.buildStatusPanel();
                }
                break;
            case 4:
            case Canvas.KEY_NUM6:
                // Moves to the tab drawn on the right of the header, wrapping from 4 back to 0.
                this.m_tabIndex = (this.m_tabIndex + 1) % this.m_tabLabels.length;
                this.m_selectedIndex = 0;
                this.m_scrollOffset = 0;
                this.m_textScrollX = 0;

                switch(this.m_tabIndex) {
                    case 0:
                        this.loadShopList();
                        break;
                    case 1:
                        this.loadWeaponList();
                        break;
                    case 2:
                        this.loadTaskList();
                        break;
                    case 3:
                        this.loadHonorList();
                        break;
                    case 4:
                        this.buildStatusPanel();
                }
                break;
            case 5:
            case Canvas.KEY_NUM2:
                // The status tab has no selection; up and down scroll its text view instead.
                if (this.m_tabIndex == 4) {
                    this.m_infoView.handleKey(keyCode, keyAction);
                    return;
                }

                // The index is clamped at 0. The window scrolls back one row only when the
                // selection goes above the first visible row.
                --this.m_selectedIndex;
                if (this.m_selectedIndex <= 0) {
                    this.m_selectedIndex = 0;
                }

                if (this.m_selectedIndex < this.m_scrollOffset) {
                    --this.m_scrollOffset;
                }

                // Both marquees start again so the newly selected item's text begins from its
                // start position.
                this.m_textScrollY = 12 - this.m_listHeight;
                this.m_textScrollX = 0;
                break;
            case 6:
            case Canvas.KEY_NUM8:
                if (this.m_tabIndex == 4) {
                    this.m_infoView.handleKey(keyCode, keyAction);
                    return;
                }

                // Clamped to the last index. On an empty list, size() - 1 leaves the index at -1.
                ++this.m_selectedIndex;
                if (this.m_selectedIndex >= this.m_currentList.size()) {
                    this.m_selectedIndex = this.m_currentList.size() - 1;
                }

                // The window moves by one row once the selection passes the last visible row.
                // Example: with 7 visible rows and offset 0, moving from 6 to 7 sets the offset to
                // 1.
                if (this.m_selectedIndex >= this.m_scrollOffset + this.m_visibleCount) {
                    ++this.m_scrollOffset;
                }

                this.m_textScrollY = 12 - this.m_listHeight;
                this.m_textScrollX = 0;
                break;
            default:
                break;
        }

    }

    public final void paint(Graphics g)
    {
        // The base screen paints first; everything below is drawn over it.
        super.paint(g);
        GraphicsUtil.fillBackground(g, 0, 0, 240, 320, 1188419, 70);
        // The frames advance once per paint, so the animation speed follows the paint rate.
        this.m_cornerFrameIndex = this.m_spriteSheet.advanceFrame(this.m_cornerSprites[0], this.m_cornerFrameIndex);
        this.m_edgeFrameIndex = this.m_spriteSheet.advanceFrame(this.m_edgeSprites[0], this.m_edgeFrameIndex);
        this.m_arrowFrameIndex = this.m_spriteSheet.advanceFrame(this.m_arrowSprites[0], this.m_arrowFrameIndex);

        int topTiles;
        // Top and bottom edge tiles cover the span between the corners, rounded up to whole 8 px
        // tiles: 236 - 46 = 190 px, which is 23 tiles with 6 px left over, so 24 tiles from x = 25
        // to x = 209.
        if ((topTiles = RIGHT_BORDER - LEFT_BORDER - (BORDER_MARGIN << 1)) % SPACING_PX == 0) {
            topTiles /= SPACING_PX;
        } else {
            topTiles = topTiles / SPACING_PX + 1;
        }

        for(int col = 0; col < topTiles; ++col) {
            this.m_spriteSheet.draw(GameCanvas.getInstance(), g, LEFT_BORDER + BORDER_MARGIN + col * SPACING_PX, HEADER_HEIGHT, this.m_edgeSprites[0], this.m_edgeFrameIndex, 0, false);
            this.m_spriteSheet.draw(GameCanvas.getInstance(), g, LEFT_BORDER + BORDER_MARGIN + col * SPACING_PX, BOTTOM_BORDER, this.m_edgeSprites[1], this.m_edgeFrameIndex, 0, false);
        }

        int sideTiles;
        // Left and right edges use the same rounding: 298 - 32 - 46 = 220 px gives 28 tiles,
        // starting at y = 55.
        if ((sideTiles = BOTTOM_BORDER - HEADER_HEIGHT - (BORDER_MARGIN << 1)) % SPACING_PX == 0) {
            sideTiles /= SPACING_PX;
        } else {
            sideTiles = sideTiles / SPACING_PX + 1;
        }

        for(int row = 0; row < sideTiles; ++row) {
            this.m_spriteSheet.draw(GameCanvas.getInstance(), g, LEFT_BORDER, HEADER_HEIGHT + BORDER_MARGIN + row * SPACING_PX, this.m_edgeSprites[2], this.m_edgeFrameIndex, 0, false);
            this.m_spriteSheet.draw(GameCanvas.getInstance(), g, RIGHT_BORDER, HEADER_HEIGHT + BORDER_MARGIN + row * SPACING_PX, this.m_edgeSprites[3], this.m_edgeFrameIndex, 0, false);
        }

        // Corners are drawn after the edges, so they cover the ends of the edge rows.
        this.m_spriteSheet.draw(GameCanvas.getInstance(), g, LEFT_BORDER, HEADER_HEIGHT, this.m_cornerSprites[0], this.m_cornerFrameIndex, 0, false);
        this.m_spriteSheet.draw(GameCanvas.getInstance(), g, RIGHT_BORDER, HEADER_HEIGHT, this.m_cornerSprites[1], this.m_cornerFrameIndex, 0, false);
        this.m_spriteSheet.draw(GameCanvas.getInstance(), g, LEFT_BORDER, BOTTOM_BORDER, this.m_cornerSprites[2], this.m_cornerFrameIndex, 0, false);
        this.m_spriteSheet.draw(GameCanvas.getInstance(), g, RIGHT_BORDER, BOTTOM_BORDER, this.m_cornerSprites[3], this.m_cornerFrameIndex, 0, false);
        // The center piece over the top edge at x = 120 has its own frame index and advances on
        // its own.
        this.m_centerFrameIndex = this.m_spriteSheet.advanceFrame(this.m_centerSprite, this.m_centerFrameIndex);
        this.m_spriteSheet.draw(GameCanvas.getInstance(), g, 120, HEADER_HEIGHT, this.m_centerSprite, this.m_centerFrameIndex, 0, false);
        g.setFont(ScreenLayout.font);
        // The header shows the previous tab right-aligned at x = 60, the current tab centred at
        // 120 with its own colours, and the next tab left-aligned at 180. These match what keys 3
        // and 4 switch to.
        ScreenLayout.drawText(g, this.m_tabLabels[(this.m_tabLabels.length + this.m_tabIndex - 1) % this.m_tabLabels.length], 120 / 2, HEADER_HEIGHT / 2 + ScreenLayout.fontHeight / 3, 6724044, 0, Graphics.RIGHT | Graphics.BASELINE);
        ScreenLayout.drawText(g, this.m_tabLabels[this.m_tabIndex], 120, HEADER_HEIGHT / 2 + ScreenLayout.fontHeight / 3, 15793407, 3368601, Graphics.HCENTER | Graphics.BASELINE);
        ScreenLayout.drawText(g, this.m_tabLabels[(this.m_tabIndex + 1) % this.m_tabLabels.length], 180, HEADER_HEIGHT / 2 + ScreenLayout.fontHeight / 3, 6724044, 0, Graphics.LEFT | Graphics.BASELINE);
        // The arrows sit between the side labels and the centre, at x = 82 and 158.
        this.m_spriteSheet.draw(GameCanvas.getInstance(), g, 82, HEADER_HEIGHT / 2, this.m_arrowSprites[0], this.m_arrowFrameIndex, 0, false);
        this.m_spriteSheet.draw(GameCanvas.getInstance(), g, 158, HEADER_HEIGHT / 2, this.m_arrowSprites[1], this.m_arrowFrameIndex, 0, false);
        String content;
        int i;
        switch(this.m_tabIndex) {
            case 0:
                StringBuffer balance;
                (balance = new StringBuffer()).append("军功剩余   ");
                balance.append(this.m_player.getMilitaryPoints());
                content = balance.toString();
                g.setColor(12632256);
                // The balance line is centred on x = 120.
                g.drawString(content, 120, HEADER_HEIGHT + ScreenLayout.fontHeight + 5, Graphics.HCENTER | Graphics.BASELINE);
                // Separator rows use (236 - 10) / 8 = 28 tiles from x = 6. An extra tile at x =
                // 226 closes the right end, since the whole tiles stop short of it.
                int tileCount = (RIGHT_BORDER - LEFT_BORDER - (MARGIN_PADDING << 1)) / SPACING_PX;

                for(i = 0; i < tileCount; ++i) {
                    this.m_spriteSheet.draw(GameCanvas.getInstance(), g, LEFT_BORDER - 1 + MARGIN_PADDING + i * SPACING_PX, HEADER_HEIGHT + ScreenLayout.fontHeight * 3 / 2, this.m_edgeSprites[0], this.m_edgeFrameIndex, 0, false);
                    // The lower separator marks the top of the description box, which is
                    // m_listHeight above the bottom border.
                    this.m_spriteSheet.draw(GameCanvas.getInstance(), g, LEFT_BORDER - 1 + MARGIN_PADDING + i * SPACING_PX, BOTTOM_BORDER - this.m_listHeight, this.m_edgeSprites[0], this.m_edgeFrameIndex, 0, false);
                }

                this.m_spriteSheet.draw(GameCanvas.getInstance(), g, RIGHT_BORDER + 1 - MARGIN_PADDING - SPACING_PX, HEADER_HEIGHT + ScreenLayout.fontHeight * 3 / 2, this.m_edgeSprites[0], this.m_edgeFrameIndex, 0, false);
                this.m_spriteSheet.draw(GameCanvas.getInstance(), g, RIGHT_BORDER + 1 - MARGIN_PADDING - SPACING_PX, BOTTOM_BORDER - this.m_listHeight, this.m_edgeSprites[0], this.m_edgeFrameIndex, 0, false);
                // Rows that fit between the balance line and the description box, 24 px each.
                // Example: with fontHeight 16 this is (266 - 24 - 45 - 15) / 24 = 7.
                this.m_visibleCount = (BOTTOM_BORDER - HEADER_HEIGHT - ScreenLayout.fontHeight * 3 / 2 - this.m_listHeight - MARGIN_PADDING * 3) / ROW_HEIGHT;

                // Draws at most m_visibleCount rows, starting from the scroll offset, and stops
                // early at the end of the list.
                for(i = 0; i < this.m_visibleCount && i + this.m_scrollOffset < this.m_shopItems.size(); ++i) {
                    ShopItem si = (ShopItem)this.m_shopItems.elementAt(i + this.m_scrollOffset);
                    // The selected row is drawn in a highlight colour, the others in the normal
                    // colour.
                    if (i + this.m_scrollOffset == this.m_selectedIndex) {
                        g.setColor(15897600);
                    } else {
                        g.setColor(12632256);
                    }

                    StringBuffer sb;
                    (sb = new StringBuffer()).append(si.getName());
                    sb.append("        ");
                    sb.append(String.valueOf(si.getPrice()));
                    String itemText = sb.toString();
                    // Icons are placed by the bottom of their row ((i + 1) * 24), while text uses
                    // the top (i * 24).
                    si.drawIcon(g, LEFT_BORDER + ROW_HEIGHT + MARGIN_PADDING, HEADER_HEIGHT + ScreenLayout.fontHeight * 3 / 2 + (MARGIN_PADDING << 1) + (i + 1) * ROW_HEIGHT);
                    // The clip limits row text to a 156 px column starting at x = 57, so long
                    // names are cut off or scroll inside it.
                    g.setClip(LEFT_BORDER + TEXT_OFFSET, HEADER_HEIGHT + ScreenLayout.fontHeight * 3 / 2 + (MARGIN_PADDING << 1) + i * ROW_HEIGHT, RIGHT_BORDER - LEFT_BORDER - 25 - TEXT_OFFSET, ROW_HEIGHT + 2);
                    int textWidth = ScreenLayout.font.stringWidth(itemText);
                    // The selected row scrolls sideways when its text is wider than the clip
                    if (i + this.m_scrollOffset == this.m_selectedIndex && textWidth > RIGHT_BORDER - LEFT_BORDER - 25 - TEXT_OFFSET) {
                        g.drawString(itemText, LEFT_BORDER + TEXT_OFFSET - this.m_textScrollX, HEADER_HEIGHT + ScreenLayout.fontHeight * 3 / 2 + (MARGIN_PADDING << 1) + 4 + i * ROW_HEIGHT, 0);
                        this.m_textScrollX += 2;
                        // Once the text has moved its own width out of view, the offset becomes
                        // -156, so the text enters again from the clip's right edge. Example: a
                        // 200 px name is drawn at x = 57 + 156 = 213 after the reset.
                        if (this.m_textScrollX >= textWidth) {
                            this.m_textScrollX = -(RIGHT_BORDER - LEFT_BORDER - 25 - TEXT_OFFSET);
                        }
                    } else {
                        g.drawString(itemText, LEFT_BORDER + TEXT_OFFSET, HEADER_HEIGHT + ScreenLayout.fontHeight * 3 / 2 + (MARGIN_PADDING << 1) + 4 + i * ROW_HEIGHT, 0);
                    }

                    // setClip replaces the clip rather than narrowing it, so it must be reset
                    // before the next row or the description is drawn.
                    g.setClip(0, 0, 240, 320);
                    // Only the selected row drives the description box, so m_textScrollY advances
                    // once per frame and only while the selection is on screen.
                    if (i + this.m_scrollOffset == this.m_selectedIndex && si.getDescriptionLines() != null) {
                        int textHeight = si.getDescriptionLines().length * ScreenLayout.fontHeight;
                        ++this.m_textScrollY;
                        // Text taller than the box scrolls until the last line has passed the top,
                        // then starts again below. Shorter text stops at 0 and rests at the top.
                        // Example with fontHeight 16 and box 33: 3 lines (48 px) cycle from -33 to
                        // 48, while 2 lines (32 px) stop at 0.
                        if (textHeight > this.m_listHeight - 12) {
                            if (this.m_textScrollY > textHeight) {
                                this.m_textScrollY = 12 - this.m_listHeight;
                            }
                        } else if (this.m_textScrollY >= 0) {
                            this.m_textScrollY = 0;
                        }

                        int textTop = BOTTOM_BORDER - this.m_listHeight + 5;
                        // On this tab the box text starts at x = 9, one pixel left of the other
                        // tabs.
                        g.setClip(LEFT_BORDER + 8 - 1, textTop, RIGHT_BORDER - LEFT_BORDER - (MARGIN_PADDING << 1), this.m_listHeight - 12);

                        for(int line = 0; line < si.getDescriptionLines().length; ++line) {
                            g.drawString(si.getDescriptionLines()[line], LEFT_BORDER + 8 - 1, textTop + line * ScreenLayout.fontHeight - this.m_textScrollY, 0);
                        }

                        g.setClip(0, 0, 240, 320);
                    }
                }

                int pageCount;
                // Page count is size / visibleCount rounded up. The bar is drawn only when there
                // is more than one page, and the largest scroll offset is passed twice.
                if ((pageCount = this.m_shopItems.size() % this.m_visibleCount == 0 ? this.m_shopItems.size() / this.m_visibleCount : this.m_shopItems.size() / this.m_visibleCount + 1) > 1) {
                    drawScrollBar(g, RIGHT_BORDER - 11, HEADER_HEIGHT + ScreenLayout.fontHeight * 3 / 2 + (MARGIN_PADDING << 1) + 4, 4, BOTTOM_BORDER - HEADER_HEIGHT - this.m_listHeight - BORDER_MARGIN - ScreenLayout.fontHeight * 3 / 2, pageCount, this.m_shopItems.size() - this.m_visibleCount, this.m_scrollOffset, this.m_shopItems.size() - this.m_visibleCount);
                }

                // Only the shop and weapon tabs draw a bottom-left label; the bottom-right label
                // below is drawn on every tab, status included.
                ScreenLayout.drawText(g, "购买", 8, 320 - ScreenLayout.fontHeight + 2, 13421772, 1513239, 0);
                break;
            case 1:
                this.drawWeaponList(g);
                break;
            case 2:
                this.drawTaskList(g);
                break;
            case 3:
                this.drawHonorList(g);
                break;
            case 4:
                this.m_infoView.paint(g);
        }

        ScreenLayout.drawText(g, "返回", 240 - (ScreenLayout.iconSize << 1) - 8, 320 - ScreenLayout.fontHeight + 2, 13421772, 1513239, 0);
    }

    private void drawWeaponList(Graphics g)
    {
        // (236 - 10 + 2) / 8 = 28 tiles, the same count as the shop separator; this tab has only
        // the lower separator, at y = 298 - 60 = 238.
        int tileCount = (RIGHT_BORDER - LEFT_BORDER - (MARGIN_PADDING << 1) + 2) / SPACING_PX;

        for(int i = 0; i < tileCount; ++i) {
            this.m_spriteSheet.draw(GameCanvas.getInstance(), g, LEFT_BORDER - 1 + MARGIN_PADDING + i * SPACING_PX, BOTTOM_BORDER - this.m_listHeight, this.m_edgeSprites[0], this.m_edgeFrameIndex, 0, false);
        }

        this.m_spriteSheet.draw(GameCanvas.getInstance(), g, RIGHT_BORDER + 1 - MARGIN_PADDING - SPACING_PX, BOTTOM_BORDER - this.m_listHeight, this.m_edgeSprites[0], this.m_edgeFrameIndex, 0, false);
        int weaponCount = this.m_player.getWeapons().size();
        // (266 - 60 - 15) / 24 = 7 rows; this tab has no balance line, so the rows start higher
        // than on the shop tab.
        this.m_visibleCount = (BOTTOM_BORDER - HEADER_HEIGHT - this.m_listHeight - (5 + (MARGIN_PADDING << 1))) / ROW_HEIGHT;

        for(int i = 0; i < this.m_visibleCount && i + this.m_scrollOffset < weaponCount; ++i) {
            Weapon wp = (Weapon)this.m_player.getWeapons().elementAt(i + this.m_scrollOffset);
            if (i + this.m_scrollOffset == this.m_selectedIndex) {
                g.setColor(15897600);
            } else {
                g.setColor(12632256);
            }

            StringBuffer sb;
            (sb = new StringBuffer()).append(wp.getName());
            sb.append("    ");
            // The middle column is either blank padding or the "not owned" text, and the last
            // column is the level, except for ids 10 and 16, which show a dash.
            sb.append(wp.isOwned() ? "              " : "未拥有  ");
            sb.append(wp.getId() != 10 && wp.getId() != 16 ? String.valueOf(wp.getLevel()) : "——");
            String statusInfo = sb.toString();
            wp.drawIcon(g, LEFT_BORDER + ROW_HEIGHT + MARGIN_PADDING, HEADER_HEIGHT + (MARGIN_PADDING << 1) + 5 + (i + 1) * ROW_HEIGHT);
            g.setClip(LEFT_BORDER + TEXT_OFFSET, HEADER_HEIGHT + (MARGIN_PADDING << 1) + 5 + 3 + i * ROW_HEIGHT, RIGHT_BORDER - LEFT_BORDER - 25 - TEXT_OFFSET, ROW_HEIGHT + 2);
            int textWidth = ScreenLayout.font.stringWidth(statusInfo);
            // Same marquee as the shop tab: 2 px per frame, reset to minus the 156 px clip width
            // once the full text width has gone by.
            if (i + this.m_scrollOffset == this.m_selectedIndex && textWidth > RIGHT_BORDER - LEFT_BORDER - 25 - TEXT_OFFSET) {
                g.drawString(statusInfo, LEFT_BORDER + TEXT_OFFSET - this.m_textScrollX, HEADER_HEIGHT + (MARGIN_PADDING << 1) + 5 + 3 + i * ROW_HEIGHT, 0);
                this.m_textScrollX += 2;
                if (this.m_textScrollX >= textWidth) {
                    this.m_textScrollX = -(RIGHT_BORDER - LEFT_BORDER - 25 - TEXT_OFFSET);
                }
            } else {
                g.drawString(statusInfo, LEFT_BORDER + TEXT_OFFSET, HEADER_HEIGHT + (MARGIN_PADDING << 1) + 5 + 3 + i * ROW_HEIGHT, 0);
            }

            g.setClip(0, 0, 240, 320);
            if (i + this.m_scrollOffset == this.m_selectedIndex && wp.getDescriptionLines() != null) {
                int textHeight = wp.getDescriptionLines().length * ScreenLayout.fontHeight;
                ++this.m_textScrollY;
                // Same description scroll as the shop tab; with a box of 60 - 12 = 48 px the text
                // starts at -48.
                if (textHeight > this.m_listHeight - 12) {
                    if (this.m_textScrollY > textHeight) {
                        this.m_textScrollY = 12 - this.m_listHeight;
                    }
                } else if (this.m_textScrollY >= 0) {
                    this.m_textScrollY = 0;
                }

                int textTop = BOTTOM_BORDER - this.m_listHeight + 5;
                g.setClip(LEFT_BORDER + 8, textTop, RIGHT_BORDER - LEFT_BORDER - (MARGIN_PADDING << 1), this.m_listHeight - 12);

                for(int line = 0; line < wp.getDescriptionLines().length; ++line) {
                    g.drawString(wp.getDescriptionLines()[line], LEFT_BORDER + 8, textTop + line * ScreenLayout.fontHeight - this.m_textScrollY, 0);
                }

                g.setClip(0, 0, 240, 320);
            }
        }

        int pageCount;
        // Same rounded-up page count as the shop tab. The bar starts at y = 45 and ends above the
        // description box.
        if ((pageCount = weaponCount % this.m_visibleCount == 0 ? weaponCount / this.m_visibleCount : weaponCount / this.m_visibleCount + 1) > 1) {
            drawScrollBar(g, RIGHT_BORDER - 11, HEADER_HEIGHT + 13, 4, BOTTOM_BORDER - HEADER_HEIGHT - this.m_listHeight - MARGIN_PADDING * 3 - ScreenLayout.fontHeight, pageCount, weaponCount - this.m_visibleCount, this.m_scrollOffset, weaponCount - this.m_visibleCount);
        }

        ScreenLayout.drawText(g, "使用", 8, 320 - ScreenLayout.fontHeight + 2, 13421772, 1513239, 0);
    }

    private void drawTaskList(Graphics g)
    {
        int tileCount = (RIGHT_BORDER - LEFT_BORDER - (MARGIN_PADDING << 1) + 2) / SPACING_PX;

        for(int i = 0; i < tileCount; ++i) {
            this.m_spriteSheet.draw(GameCanvas.getInstance(), g, LEFT_BORDER - 1 + MARGIN_PADDING + i * SPACING_PX, BOTTOM_BORDER - this.m_listHeight, this.m_edgeSprites[0], this.m_edgeFrameIndex, 0, false);
        }

        this.m_spriteSheet.draw(GameCanvas.getInstance(), g, RIGHT_BORDER + 1 - MARGIN_PADDING - SPACING_PX, BOTTOM_BORDER - this.m_listHeight, this.m_edgeSprites[0], this.m_edgeFrameIndex, 0, false);
        // (266 - 70 - 10) / 24 = 7 rows.
        this.m_visibleCount = (BOTTOM_BORDER - HEADER_HEIGHT - this.m_listHeight - 10) / ROW_HEIGHT;

        for(int i = 0; i < this.m_visibleCount && i + this.m_scrollOffset < this.m_taskItems.size(); ++i) {
            Task task;
            // A null or unnamed entry is skipped but still uses up its row slot, leaving a gap.
            if ((task = (Task)this.m_taskItems.elementAt(i + this.m_scrollOffset)) != null && task.getName() != null) {
                if (i + this.m_scrollOffset == this.m_selectedIndex) {
                    g.setColor(15897600);
                } else {
                    g.setColor(12632256);
                }

                // Tasks have no icon column, so the text clip starts right after iconSize and is
                // wider than on the other tabs.
                g.setClip(LEFT_BORDER + ScreenLayout.iconSize, HEADER_HEIGHT + (MARGIN_PADDING << 1) + 5 + 3 + i * ROW_HEIGHT, RIGHT_BORDER - LEFT_BORDER - 25 - ScreenLayout.iconSize, ROW_HEIGHT + 2);
                int textWidth;
                // The marquee runs here only when the name is wider than this wider clip.
                if ((textWidth = ScreenLayout.font.stringWidth(task.getName())) > RIGHT_BORDER - LEFT_BORDER - 25 - ScreenLayout.iconSize && i + this.m_scrollOffset == this.m_selectedIndex) {
                    g.drawString(task.getName(), LEFT_BORDER + ScreenLayout.iconSize - this.m_textScrollX, HEADER_HEIGHT + (MARGIN_PADDING << 1) + 5 + 3 + i * ROW_HEIGHT, 0);
                    this.m_textScrollX += 2;
                    if (this.m_textScrollX >= textWidth) {
                        this.m_textScrollX = -(RIGHT_BORDER - LEFT_BORDER - 25 - ScreenLayout.iconSize);
                    }
                } else {
                    g.drawString(task.getName(), LEFT_BORDER + ScreenLayout.iconSize, HEADER_HEIGHT + (MARGIN_PADDING << 1) + 5 + 3 + i * ROW_HEIGHT, 0);
                }

                g.setClip(0, 0, 240, 320);
                if (i + this.m_scrollOffset == this.m_selectedIndex && task.getLines() != null) {
                    int textHeight = task.getLines().length * ScreenLayout.fontHeight;
                    ++this.m_textScrollY;
                    // Box height is 70 - 12 = 58 px, so the task text starts at -58 and rests at 0
                    // when it fits.
                    if (textHeight > this.m_listHeight - 12) {
                        if (this.m_textScrollY > textHeight) {
                            this.m_textScrollY = 12 - this.m_listHeight;
                        }
                    } else if (this.m_textScrollY >= 0) {
                        this.m_textScrollY = 0;
                    }

                    int textTop = BOTTOM_BORDER - this.m_listHeight + 5;
                    g.setClip(LEFT_BORDER + 8, textTop, RIGHT_BORDER - LEFT_BORDER - (MARGIN_PADDING << 1), this.m_listHeight - 12);

                    for(int line = 0; line < task.getLines().length; ++line) {
                        g.drawString(task.getLines()[line], LEFT_BORDER + 8, textTop + line * ScreenLayout.fontHeight - this.m_textScrollY, 0);
                    }

                    g.setClip(0, 0, 240, 320);
                }
            }
        }

        int pageCount;
        // No bottom-left label is drawn on this tab, since confirm does nothing here.
        if ((pageCount = this.m_taskItems.size() % this.m_visibleCount == 0 ? this.m_taskItems.size() / this.m_visibleCount : this.m_taskItems.size() / this.m_visibleCount + 1) > 1) {
            drawScrollBar(g, RIGHT_BORDER - 11, HEADER_HEIGHT + 13, 4, BOTTOM_BORDER - HEADER_HEIGHT - this.m_listHeight - MARGIN_PADDING * 3 - ScreenLayout.fontHeight, pageCount, this.m_taskItems.size() - this.m_visibleCount, this.m_scrollOffset, this.m_taskItems.size() - this.m_visibleCount);
        }

    }

    private void drawHonorList(Graphics g)
    {
        int i;
        int tileCount = (RIGHT_BORDER - LEFT_BORDER - (MARGIN_PADDING << 1) + 2) / SPACING_PX;

        for(i = 0; i < tileCount; ++i) {
            this.m_spriteSheet.draw(GameCanvas.getInstance(), g, LEFT_BORDER - 1 + MARGIN_PADDING + i * SPACING_PX, BOTTOM_BORDER - this.m_listHeight, this.m_edgeSprites[0], this.m_edgeFrameIndex, 0, false);
        }

        this.m_spriteSheet.draw(GameCanvas.getInstance(), g, RIGHT_BORDER + 1 - MARGIN_PADDING - SPACING_PX, BOTTOM_BORDER - this.m_listHeight, this.m_edgeSprites[0], this.m_edgeFrameIndex, 0, false);
        // Same 7-row layout as the task tab, because both use a 70 px box.
        this.m_visibleCount = (BOTTOM_BORDER - HEADER_HEIGHT - this.m_listHeight - 10) / ROW_HEIGHT;

        for(i = 0; i < this.m_visibleCount && i + this.m_scrollOffset < this.m_honorItems.size(); ++i) {
            ShopItem si = (ShopItem)this.m_honorItems.elementAt(i + this.m_scrollOffset);
            if (i + this.m_scrollOffset == this.m_selectedIndex) {
                g.setColor(15897600);
            } else {
                g.setColor(12632256);
            }

            StringBuffer sb;
            (sb = new StringBuffer()).append(si.getName());
            sb.append("    ");
            // Honor ids start at 70; each one maps to a bit of the player's honor flags
            sb.append((1 << si.getId() - 70 & this.m_player.getHonorFlags()) != 0 ? "已获得" : "未获得");
            String honorInfo = sb.toString();
            // The icon x here is 30, one pixel left of the shop and weapon tabs.
            si.drawIcon(g, LEFT_BORDER + ROW_HEIGHT + 4, HEADER_HEIGHT + (MARGIN_PADDING << 1) + 5 + (i + 1) * ROW_HEIGHT);
            g.setClip(LEFT_BORDER + TEXT_OFFSET, HEADER_HEIGHT + (MARGIN_PADDING << 1) + 5 + 3 + i * ROW_HEIGHT, RIGHT_BORDER - LEFT_BORDER - 25 - TEXT_OFFSET, ROW_HEIGHT + 2);
            int textWidth = ScreenLayout.font.stringWidth(honorInfo);
            // Same 156 px marquee rule as the shop and weapon rows.
            if (i + this.m_scrollOffset == this.m_selectedIndex && textWidth > RIGHT_BORDER - LEFT_BORDER - 25 - TEXT_OFFSET) {
                g.drawString(honorInfo, LEFT_BORDER + TEXT_OFFSET - this.m_textScrollX, HEADER_HEIGHT + (MARGIN_PADDING << 1) + 5 + 3 + i * ROW_HEIGHT, 0);
                this.m_textScrollX += 2;
                if (this.m_textScrollX >= textWidth) {
                    this.m_textScrollX = -(RIGHT_BORDER - LEFT_BORDER - 25 - TEXT_OFFSET);
                }
            } else {
                g.drawString(honorInfo, LEFT_BORDER + TEXT_OFFSET, HEADER_HEIGHT + (MARGIN_PADDING << 1) + 5 + 3 + i * ROW_HEIGHT, 0);
            }

            g.setClip(0, 0, 240, 320);
            if (i + this.m_scrollOffset == this.m_selectedIndex && si.getDescriptionLines() != null) {
                int textHeight = si.getDescriptionLines().length * ScreenLayout.fontHeight;
                ++this.m_textScrollY;
                // Same description scroll rule, with the 58 px box of this tab.
                if (textHeight > this.m_listHeight - 12) {
                    if (this.m_textScrollY > textHeight) {
                        this.m_textScrollY = 12 - this.m_listHeight;
                    }
                } else if (this.m_textScrollY >= 0) {
                    this.m_textScrollY = 0;
                }

                int textTop = BOTTOM_BORDER - this.m_listHeight + 5;
                g.setClip(LEFT_BORDER + 8, textTop, RIGHT_BORDER - LEFT_BORDER - (MARGIN_PADDING << 1), this.m_listHeight - 12);

                for(int line = 0; line < si.getDescriptionLines().length; ++line) {
                    g.drawString(si.getDescriptionLines()[line], LEFT_BORDER + 8, textTop + line * ScreenLayout.fontHeight - this.m_textScrollY, 0);
                }

                g.setClip(0, 0, 240, 320);
            }
        }

        int pageCount;
        // The bar is drawn only when the honors need more than one page.
        if ((pageCount = this.m_honorItems.size() % this.m_visibleCount == 0 ? this.m_honorItems.size() / this.m_visibleCount : this.m_honorItems.size() / this.m_visibleCount + 1) > 1) {
            drawScrollBar(g, RIGHT_BORDER - 11, HEADER_HEIGHT + 13, 4, BOTTOM_BORDER - HEADER_HEIGHT - this.m_listHeight - MARGIN_PADDING * 3 - ScreenLayout.fontHeight, pageCount, this.m_honorItems.size() - this.m_visibleCount, this.m_scrollOffset, this.m_honorItems.size() - this.m_visibleCount);
        }

    }

    // The thumb is pinned to the bottom once the offset reaches the last position
    private static void drawScrollBar(Graphics g, int x, int y, int width, int height, int pageCount, int maxOffset, int offset, int lastOffset)
    {
        // Thumb height is one page's share of the track, with the division rounded down. Example:
        // track 160 and 2 pages give an 80 px thumb.
        int pageHeight = height / pageCount;
        int scrollPosition;
        if (offset == lastOffset) {
            scrollPosition = y + height - pageHeight;
        } else {
            // The step per offset is rounded down before it is multiplied. Example: (160 - 80) / 3
            // = 26, so offset 2 is at y + 52, while the last offset 3 is pinned at y + 80.
            scrollPosition = y + (height - pageHeight) / maxOffset * offset;
        }

        g.setColor(12632256);
        g.fillRect(x, scrollPosition, width, pageHeight);
        g.setColor(0);
        // The track outline is drawn after the thumb, so the frame stays visible over the thumb's
        // edges.
        g.drawRect(x, y, width, height);
    }
}
