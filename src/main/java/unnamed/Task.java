/*
 * Holds one task's id, active flag and status id, which are fixed at construction. It also holds a
 * name and text lines, which callers set afterwards and which stay null until then.
 */
package unnamed;

/**
 * 玩家的任务：序号（自 0 起）、是否进行中、状态；名称与说明由 GAME_TASKS 填入
 */
public final class Task
{
    private int id;
    private boolean active;
    private int statusId;
    private String name;
    private String[] lines;

    /**
     * Package-private, so tasks are built only inside the package; name and lines start as null
     * here.
     */
    Task(int id, boolean active, int statusId)
    {
        this.id = id;
        this.active = active;
        this.statusId = statusId;
    }

    public final int getId()
    {
        return id;
    }

    public final boolean isActive()
    {
        return active;
    }

    public final int getStatusId()
    {
        return statusId;
    }

    public final String getName()
    {
        return name;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final String[] getLines()
    {
        return lines;
    }

    public final void setLines(String[] lines)
    {
        this.lines = lines;
    }
}
