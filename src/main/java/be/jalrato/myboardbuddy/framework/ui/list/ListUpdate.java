/*
 * Describes one list change (insert, change, remove or move) as a value for an adapter to turn
 * into the matching RecyclerView notification. The constructor is private, so the static factories
 * are the only way to build one. Each factory fixes the type and fills the fields that type does
 * not use with defaults. No setters change it afterwards. BaseAdapter and MultiAdapter read it
 * back through the getters in notifyItemUpdate.
 */
package be.jalrato.myboardbuddy.framework.ui.list;

import androidx.annotation.NonNull;

public class ListUpdate {

    @NonNull
    private Type type;
    private int position;
    private int targetPosition;
    private int count;

    /**
     * Marks targetPosition as unused; only move stores a real target.
     */
    private static final int INVALID_POSITION = -1;

    private ListUpdate(@NonNull Type type, int position, int targetPosition, int count) {
        this.type = type;
        this.position = position;
        this.targetPosition = targetPosition;
        this.count = count;
    }

    public static ListUpdate insert(int position, int count) {
        return new ListUpdate(Type.INSERT, position, INVALID_POSITION, count);
    }

    /**
     * Single-item form: insert(3) equals insert(3, 1), one row added at index 3.
     */
    public static ListUpdate insert(int position) {
        return insert(position, 1);
    }

    public static ListUpdate change(int position, int count) {
        return new ListUpdate(Type.CHANGE, position, INVALID_POSITION, count);
    }

    public static ListUpdate change(int position) {
        return change(position, 1);
    }

    public static ListUpdate remove(int position, int count) {
        return new ListUpdate(Type.REMOVE, position, INVALID_POSITION, count);
    }

    public static ListUpdate remove(int position) {
        return remove(position, 1);
    }

    /**
     * A move always carries count 0, since the adapters read only the two positions for MOVE.
     */
    public static ListUpdate move(int position, int targetPosition) {
        return new ListUpdate(Type.MOVE, position, targetPosition, 0);
    }

    @NonNull
    public Type getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public int getTargetPosition() {
        return targetPosition;
    }

    public int getCount() {
        return count;
    }

    public enum Type {
        INSERT,
        CHANGE,
        REMOVE,
        MOVE
    }

}
