// Stand-in for the platform's language licence: no language licence is held here, so the
// licensed locale is always the base language.
package atg.service.dynamo;

import java.util.Locale;

public class LangLicense
{
  //-------------------------------------
  /** The base language, English, whatever the machine's locale. */
  public static Locale getLicensedDefault()
  {
    return Locale.ENGLISH;
  } // getLicensedDefault

} // End of LangLicense
