/*
 * Keeps the player's numeric stats in one int array indexed by the constants, plus lists of Weapon
 * and Task objects. reset fills everything from the script table GAME_PLAYER, looking up each
 * value under the key at the same position in NAMES, and write and read move the same state into
 * and out of the save record. write and read must stay in step: all values in index order, then a
 * weapon count with id, owned flag and level per weapon, then a task count with id, active flag
 * and status. ShopItem changes the package-visible values array directly.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * 玩家：生命、护甲、军衔、军功、地图、勋章、装备、武器与任务；开局数值来自脚本 GAME_PLAYER
 */
public final class CheatHandler
{
    static final int HP = 0;
    static final int MAX_HP = 1;
    static final int ARMOR = 2;
    static final int MAX_ARMOR = 3;
    static final int RANK = 4;
    static final int POINTS = 5;
    static final int USAGE = 6;
    /** Bit (id - 20) for each map 20-34; the map the game starts on is not among them. */
    static final int MAPS = 7;
    /** Bit (id - 70) for each honour. */
    static final int HONOR = 8;
    /** 2 and 3 are the plane and the armoured car. */
    static final int SLOT = 9;
    static final int WEAPON = 10;
    /**
     * The order matches the index constants. The array length fixes both the size of values and
     * how many ints open each save record, so adding a name changes the save format.
     */
    private static final String[] NAMES = { "hp", "maxhp", "armor", "maxarmor", "rank", "points", "usage", "maps", "honor", "slot", "weapon" };

    final int[] values = new int[NAMES.length];
    private Vector weapons = new Vector(8, 2);
    private Vector tasks = new Vector(2, 2);

    /**
     * 恢复为脚本 GAME_PLAYER 的开局数值
     */
    final void reset()
    {
        // Needs Game.getInstance() to be set already, which Game's constructor does before it
        // calls reset.
        ConfigNode start = (ConfigNode)Game.getInstance().getData().getRoot().get("GAME_PLAYER");
        for (int i = 0; i < NAMES.length; i++)
            values[i] = number(start, NAMES[i]);
        weapons.removeAllElements();
        ConfigNode list = (ConfigNode)start.get("weapons");
        // Lua lists start at 1, so the loop runs from 1 to size inclusive.
        for (int i = 1; i <= list.size(); i++)
        {
            ConfigNode w = (ConfigNode)list.get(i);
            weapons.addElement(new Weapon(number(w, "id"), number(w, "owned") != 0, number(w, "level")));
        }
        tasks.removeAllElements();
        list = (ConfigNode)start.get("tasks");
        for (int i = 1; i <= list.size(); i++)
        {
            ConfigNode t = (ConfigNode)list.get(i);
            tasks.addElement(new Task(number(t, "id"), number(t, "active") != 0, number(t, "status")));
        }
    }

    private static int number(ConfigNode node, String name)
    {
        // Script numbers arrive as Long (see ConfigNode) and are narrowed to int.
        return (int)ValueParser.parseLong(node.get(name)).longValue();
    }

    final void write(DataOutputStream out) throws IOException
    {
        for (int i = 0; i < values.length; i++)
            out.writeInt(values[i]);
        out.writeInt(weapons.size());
        for (int i = 0; i < weapons.size(); i++)
        {
            Weapon w = (Weapon)weapons.elementAt(i);
            out.writeInt(w.getId());
            out.writeBoolean(w.isOwned());
            out.writeInt(w.getLevel());
        }
        out.writeInt(tasks.size());
        for (int i = 0; i < tasks.size(); i++)
        {
            Task t = (Task)tasks.elementAt(i);
            out.writeInt(t.getId());
            out.writeBoolean(t.isActive());
            out.writeInt(t.getStatusId());
        }
    }

    final void read(DataInputStream in) throws IOException
    {
        for (int i = 0; i < values.length; i++)
            values[i] = in.readInt();
        weapons.removeAllElements();
        // Counting down from the stored count reads exactly as many entries as write produced.
        for (int n = in.readInt(); n > 0; n--)
            weapons.addElement(new Weapon(in.readInt(), in.readBoolean(), in.readInt()));
        tasks.removeAllElements();
        for (int n = in.readInt(); n > 0; n--)
            tasks.addElement(new Task(in.readInt(), in.readBoolean(), in.readInt()));
    }

    /**
     * 增加军功
     */
    public final void grant(int points)
    {
        values[POINTS] += points;
    }

    public final int getHp()
    {
        return values[HP];
    }

    public final int getMaxHp()
    {
        return values[MAX_HP];
    }

    public final int getArmor()
    {
        return values[ARMOR];
    }

    public final int getMaxArmor()
    {
        return values[MAX_ARMOR];
    }

    /**
     * 军衔称号，取自脚本 GAME_RANK
     */
    public final String getArmyCode()
    {
        ConfigNode ranks = (ConfigNode)Game.getInstance().getData().getRoot().get("GAME_RANK");
        // RANK is 0-based while the Lua list is 1-based, so rank 0 reads GAME_RANK[1].
        return ValueParser.parseString(ranks.get(values[RANK] + 1));
    }

    public final int getRankLevel()
    {
        return values[RANK];
    }

    public final int getMilitaryPoints()
    {
        return values[POINTS];
    }

    public final void setMilitaryPoints(int points)
    {
        values[POINTS] = points;
    }

    public final int getMilitaryUsage()
    {
        return values[USAGE];
    }

    public final void setMilitaryUsage(int usage)
    {
        values[USAGE] = usage;
    }

    public final int getMapsCollected()
    {
        int count = 0;
        // Counts the set bits. The unsigned shift lets the loop end even when bit 31 is set. For
        // example, flags 0b1011 count 3.
        for (int flags = values[MAPS]; flags != 0; flags >>>= 1)
            count += flags & 1;
        return count;
    }

    public final int getWeaponsCollected()
    {
        int count = 0;
        for (int i = 0; i < weapons.size(); i++)
        {
            if (((Weapon)weapons.elementAt(i)).isOwned())
                count++;
        }
        return count;
    }

    public final int getHonorFlags()
    {
        return values[HONOR];
    }

    public final int getEquipSlot()
    {
        return values[SLOT];
    }

    public final Vector getWeapons()
    {
        // The live Vector is returned, so changes made by callers reach the next write.
        return weapons;
    }

    public final Vector getTasks()
    {
        return tasks;
    }

    public final Weapon findWeapon(int id)
    {
        for (int i = 0; i < weapons.size(); i++)
        {
            Weapon w = (Weapon)weapons.elementAt(i);
            if (w.getId() == id)
                return w;
        }
        // Returns null when the player has no entry with that id.
        return null;
    }

    public final boolean hasMap(int id)
    {
        // Shift binds weaker than subtraction, so this is 1 << (id - 20); map 22 tests bit 2.
        return (values[MAPS] & 1 << id - 20) != 0;
    }

    /**
     * @param primary 所有调用都传 true，不使用
     */
    public final void equip(int id, boolean primary)
    {
        values[WEAPON] = id;
    }
}
