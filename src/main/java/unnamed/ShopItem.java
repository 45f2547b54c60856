/*
 * Builds an item from its entry in the script table GAME_ITEM and draws its icon from a shared
 * strip image. apply changes the player's values array directly for the map and the two kits, and
 * marks any other id as an owned weapon. descriptionLines stays null until a caller stores wrapped
 * text with setDescriptionLines.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * 道具：取自脚本道具表 GAME_ITEM（名称、价格、说明、图标）；武器、地图 34、医药包 50、护甲包 51 与勋章
 */
public final class ShopItem
{
    /**
     * Loaded on the first drawIcon call and then shared by every item.
     */
    private static Image icons;
    private int id;
    private String name;
    private int price;
    private String description;
    private int icon;
    private String[] descriptionLines;

    public static ShopItem create(int id)
    {
        ConfigNode table = (ConfigNode)Game.getInstance().getData().getRoot().get("GAME_ITEM");
        // The item id doubles as the Lua index into GAME_ITEM.
        ConfigNode node = (ConfigNode)table.get(id);
        ShopItem item = new ShopItem();
        item.id = id;
        item.name = ValueParser.parseString(node.get("name"));
        item.price = (int)ValueParser.parseLong(node.get("price")).longValue();
        item.description = ValueParser.parseString(node.get("desc"));
        item.icon = (int)ValueParser.parseLong(node.get("icon")).longValue();
        return item;
    }

    public final int getId()
    {
        return id;
    }

    public final String getName()
    {
        return name;
    }

    public final int getPrice()
    {
        return price;
    }

    public final String getDescription()
    {
        return description;
    }

    public final String[] getDescriptionLines()
    {
        return descriptionLines;
    }

    public final void setDescriptionLines(String[] lines)
    {
        this.descriptionLines = lines;
    }

    /**
     * 图标右下角在 x, y；图标依次排在 Icons.png 里
     */
    public final void drawIcon(Graphics g, int x, int y)
    {
        if (icons == null)
            icons = GraphicsUtil.loadImage("Icons.png");
        // Icons are 16-pixel squares in one row, so icon 3 comes from x 48 to 63.
        g.drawRegion(icons, icon * ScreenLayout.iconSize, 0, ScreenLayout.iconSize, ScreenLayout.iconSize, Sprite.TRANS_NONE, x, y, Graphics.RIGHT | Graphics.BOTTOM);
    }

    /**
     * 道具生效：武器归玩家所有，34 得到地图，50 生命回满，51 护甲回满
     *
     * @param bought 所有调用都传 true，不使用
     */
    public final void apply(CheatHandler player, boolean bought)
    {
        int[] values = player.values;
        switch (id)
        {
        case 34:
            // Map 34 is bit 14 of MAPS, the same bit that hasMap(34) tests.
            values[CheatHandler.MAPS] |= 1 << id - 20;
            break;
        case 50:
            values[CheatHandler.HP] = values[CheatHandler.MAX_HP];
            break;
        case 51:
            values[CheatHandler.ARMOR] = values[CheatHandler.MAX_ARMOR];
            break;
        default:
            // Any other id must match an entry in the player's weapon list, because findWeapon
            // returns null otherwise.
            player.findWeapon(id).owned = true;
        }
    }
}
