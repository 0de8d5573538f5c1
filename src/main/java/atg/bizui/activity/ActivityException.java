package atg.bizui.activity;

/**
 * Thrown when no activity source serves a request.
 */
public class ActivityException
  extends Exception
{
  public ActivityException(String pMessage)
  {
    super(pMessage);
  }

} // End of ActivityException
