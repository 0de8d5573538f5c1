package atg.bizui.activity;

/**
 * The page that opens an activity for a process or task.
 */
public class ActivityInfo
{
  //-------------------------------------
  // Property: URL
  //-------------------------------------
  private String mURL;

  public String getURL()
  {
    return mURL;
  }

  public void setURL(String pURL)
  {
    mURL = pURL;
  }

} // End of ActivityInfo
