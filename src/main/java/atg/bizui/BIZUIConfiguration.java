package atg.bizui;

/**
 * Settings of the business UI, component /atg/bizui/Configuration.
 */
public class BIZUIConfiguration
{
  //-------------------------------------
  // Property: displayId
  //-------------------------------------
  private boolean mDisplayId;

  public boolean isDisplayId()
  {
    return mDisplayId;
  }

  public void setDisplayId(boolean pDisplayId)
  {
    mDisplayId = pDisplayId;
  }

} // End of BIZUIConfiguration
