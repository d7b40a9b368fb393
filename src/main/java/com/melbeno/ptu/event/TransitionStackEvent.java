/*
 * Event reporting whether undo and redo are available, with codes 1201 to 1203 and two flags.
 */
package com.melbeno.ptu.event;

public class TransitionStackEvent extends BaseEvent {

    /**
     * 返回true的时候Redo激活
     * 返回false的时候Redo失活
     */
    public static final int IS_REDO_CHANGE = 1202;
    /**
     * 返回true的时候Undo激活
     * 返回false的时候Undo失活
     */
    public static final int IS_UNDO_CHANGE = 1201;
    /**
     * 状态同事改变
     */
    public static final int IS_ALL_CHANGE = 1203;

    boolean isCanUndo;
    boolean isCanRedo;

    /**
     * Leaves both flags false.
     */
    public TransitionStackEvent(int what) {
        super(what);
    }

    /**
     * Sets both flags together for any code, and does not check the code against which flag it
     * concerns.
     */
    public TransitionStackEvent(int what, boolean isCanUndo, boolean isCanRedo) {
        super(what);
        this.isCanUndo = isCanUndo;
        this.isCanRedo = isCanRedo;
    }

    public boolean isCanRedo() {
        return isCanRedo;
    }

    public boolean isCanUndo() {
        return isCanUndo;
    }

    public void setCanRedo(boolean canRedo) {
        isCanRedo = canRedo;
    }

    public void setCanUndo(boolean canUndo) {
        isCanUndo = canUndo;
    }
}
