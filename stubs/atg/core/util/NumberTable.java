// Stand-in for the platform's table of shared Integer objects: only the member this library calls.
package atg.core.util;

public class NumberTable
{
  //-------------------------------------
  /** The Integer for the int. */
  public static Integer getInteger(int pValue)
  {
    return Integer.valueOf(pValue);
  } // getInteger

} // End of NumberTable
