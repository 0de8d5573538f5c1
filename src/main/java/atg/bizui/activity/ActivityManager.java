package atg.bizui.activity;

import atg.epub.project.Process;
import atg.workflow.TaskInfo;

import java.util.Arrays;

/**
 * Finds the activity source, and the page, of a process or task, component
 * /atg/bizui/activity/ActivityManager.
 */
public class ActivityManager
{
  //-------------------------------------
  // Property: activitySources
  //-------------------------------------
  private ActivitySource[] mActivitySources = new ActivitySource[0];

  public ActivitySource[] getActivitySources()
  {
    return mActivitySources;
  }

  public void setActivitySources(ActivitySource[] pActivitySources)
  {
    mActivitySources = pActivitySources;
  }

  //-------------------------------------
  /** The source with that id, or null. */
  public ActivitySource getActivitySource(String pId)
  {
    for(int i = 0; i < mActivitySources.length; i++) {
      if(mActivitySources[i].getId().equals(pId)) {
        return mActivitySources[i];
      }
    }
    return null;
  } // getActivitySource

  //-------------------------------------
  /** The first source whose workflows hold the name, or null. */
  public ActivitySource getActivitySourceForWorkflow(String pWorkflowName)
  {
    for(int i = 0; i < mActivitySources.length; i++) {
      if(Arrays.asList(mActivitySources[i].getWorkflows()).contains(pWorkflowName)) {
        return mActivitySources[i];
      }
    }
    return null;
  } // getActivitySourceForWorkflow

  //-------------------------------------
  /** A new ActivityInfo: the URL of the source for the process's workflow, with processId. */
  public ActivityInfo getProcessInfo(Process pProcess)
    throws ActivityException
  {
    ActivitySource source = getActivitySourceForWorkflow(pProcess.getWorkflowName());
    if(source == null) {
      throw new ActivityException("No activity source serves workflow " + pProcess.getWorkflowName());
    }
    return createActivityInfo(source.getURL() + "?processId=" + pProcess.getId());
  } // getProcessInfo

  //-------------------------------------
  /**
   * A new ActivityInfo: the URL of the source for the task's workflow when pUseTaskActivity and a
   * task is given, otherwise of the source whose id is pActivityId; with taskId when a task is
   * given.
   */
  public ActivityInfo getTaskInfo(TaskInfo pTask, String pActivityId, boolean pUseTaskActivity)
    throws ActivityException
  {
    ActivitySource source;
    if(pUseTaskActivity && pTask != null) {
      source = getActivitySourceForWorkflow(pTask.getWorkflowName());
      if(source == null) {
        throw new ActivityException("No activity source serves workflow " + pTask.getWorkflowName());
      }
    } else {
      source = getActivitySource(pActivityId);
      if(source == null) {
        throw new ActivityException("No activity source has the id " + pActivityId);
      }
    }
    return createActivityInfo(pTask == null ? source.getURL() : source.getURL() + "?taskId=" + pTask.getId());
  } // getTaskInfo

  //-------------------------------------
  private ActivityInfo createActivityInfo(String pURL)
  {
    ActivityInfo info = new ActivityInfo();
    info.setURL(pURL);
    return info;
  } // createActivityInfo

} // End of ActivityManager
