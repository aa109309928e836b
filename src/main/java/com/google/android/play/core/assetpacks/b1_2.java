/*
 * A Runnable whose effect depends on kind: for kind 4 it clears the target TaskManager's current
 * task and sets that manager's status to 1, and every other kind returns without doing anything.
 */
package com.google.android.play.core.assetpacks;

import app.runner.TaskManager;

/**
 * Run on the main thread; kind 4 tells target (a TaskManager) that its task has handed off its
 * work, so the manager takes a new task.
 */
public final class b1_2 implements Runnable {
    public final int kind;
    public final Object target;

    public b1_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                // The cast throws ClassCastException when a kind-4 instance was built with a
                // target that is not a TaskManager.
                TaskManager taskManager = (TaskManager) target;
                taskManager.currentTask = null;
                taskManager.status = 1;
                return;
            }
            default:
                return;
        }
    }
}
