// Stand-in for the platform's workflow task: a bean with the members this library reads.
package atg.workflow;

public class TaskInfo
{
  //-------------------------------------
  private String mId;

  public String getId()
  {
    return mId;
  }

  public void setId(String pId)
  {
    mId = pId;
  }

  //-------------------------------------
  private String mWorkflowName;

  public String getWorkflowName()
  {
    return mWorkflowName;
  }

  public void setWorkflowName(String pWorkflowName)
  {
    mWorkflowName = pWorkflowName;
  }

} // End of TaskInfo
