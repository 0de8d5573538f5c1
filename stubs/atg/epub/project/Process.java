// Stand-in for the platform's publishing process: a bean with the members this library reads.
package atg.epub.project;

public class Process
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

} // End of Process
