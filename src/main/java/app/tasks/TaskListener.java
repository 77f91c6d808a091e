/*
 * Callback pair that receives a TaskCallback when a task is prepared and when it is released.
 */
package app.tasks;

import callback.TaskCallback;

public interface TaskListener {
  void onPrepare(TaskCallback holder);
  void onRelease(TaskCallback holder);
}
