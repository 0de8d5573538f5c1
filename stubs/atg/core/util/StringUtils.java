// Stand-in for the platform's string utilities: only the members this library calls.
package atg.core.util;

public class StringUtils
{
  //-------------------------------------
  /** True for null or "". */
  public static boolean isEmpty(String pString)
  {
    return pString == null || pString.length() == 0;
  } // isEmpty

  //-------------------------------------
  /** True for null or a string of whitespace only. */
  public static boolean isBlank(String pString)
  {
    return pString == null || pString.trim().length() == 0;
  } // isBlank

} // End of StringUtils
