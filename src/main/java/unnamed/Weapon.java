/*
 * Wraps one weapon's id, owned flag and level, and takes its name, description and icon from the
 * ShopItem created for the same id. Description lines are stored apart and stay null until a
 * caller sets them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 玩家的武器，名称、说明与图标取自道具表
 */
public final class Weapon
{
    private int id;
    /**
     * Package-private and not final, so code in the package, tests included, can mark the weapon
     * owned directly.
     */
    boolean owned;
    private int level;
    private ShopItem item;
    private String[] descriptionLines;

    Weapon(int id, boolean owned, int level)
    {
        this.id = id;
        this.owned = owned;
        this.level = level;
        this.item = ShopItem.create(id);
    }

    public final int getId()
    {
        return id;
    }

    public final String getName()
    {
        return item.getName();
    }

    public final String getDescription()
    {
        return item.getDescription();
    }

    public final String[] getDescriptionLines()
    {
        return descriptionLines;
    }

    public final void setDescriptionLines(String[] lines)
    {
        this.descriptionLines = lines;
    }

    public final boolean isOwned()
    {
        return owned;
    }

    public final int getLevel()
    {
        return level;
    }

    public final void drawIcon(Graphics g, int x, int y)
    {
        item.drawIcon(g, x, y);
    }
}
