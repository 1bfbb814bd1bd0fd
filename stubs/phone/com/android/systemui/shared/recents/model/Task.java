/* Stand-in for the recents model's Task (in the HyperOS launcher): not part of MonoIcon; only its key, which names the task's component. */
package com.android.systemui.shared.recents.model;

import android.content.ComponentName;

public class Task {
    public static class TaskKey {
        private final ComponentName component;

        public TaskKey(ComponentName component) {
            this.component = component;
        }

        public ComponentName getComponent() {
            return component;
        }
    }
}
