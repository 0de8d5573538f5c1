package atg.web.tagsupport;

import atg.core.util.ResourceUtils;
import atg.nucleus.Nucleus;
import atg.service.dynamo.LangLicense;

import java.util.ResourceBundle;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Tag extra info handling (implement) coupling between the id and/or the var attributes of the tags
 * and resulting id/var attributes.
 */
public abstract class VarIdTEI
  extends TagExtraInfo
{
  //---------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/BIZUI/version/10.0.3/taglibs/bizui/classes/atg/web/tagsupport/VarIdTEI.java#2 $$Change: 651448 $";

  //---------------------------------------
  // Constants

  static final String MY_RESOURCE_NAME = "atg.web.tagsupport.TagResources";

  /**
   * Loaded once when the class initializes, using the licensed default locale, for the validation
   * error messages.
   */
  protected static ResourceBundle sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  //----------------------------------------
  /**
   * When getIdType() is overridden, the class must be a fully qualified
   * class literal like "java.lang.Object". An array literal, however, is
   * not supported.
   */
  protected String getIdType(TagData pData)
  {
    // Fully qualified class name used when a subclass does not narrow the type.
    return "java.lang.Object";
  } // getIdType


  //----------------------------------------
  /**
   * INTERNAL METHOD. Determines whether this TEI subclass requires the used of
   * the "var" or "id" attributes. Default is "false". Override with "true" if
   * one of the attributes is required for your subclass.
   */
  protected boolean isRequired()
  {
    return false;
  } // isRequired

  //----------------------------------------
  /**
   * INTERNAL METHOD. TEIs must implement this method to return their respective tag names.
   */
  protected abstract String getTagName();

  //----------------------------------------
  /**
   * INTERNAL METHOD. Returns the scope of the page variable,
   * which by default is visible only within the tag body.
   */
  protected int getVarScope()
  {
    // NESTED limits the variable to the tag body. Subclasses widen it by overriding.
    return VariableInfo.NESTED;
  } // getVarScope

  //----------------------------------------
  /**
   * Provide a variable name and type. Even though the of the ID/VAR attribute is
   * specified as optional, if the value is not specified now, then it will never be, so OK
   * to specify the ID/VAR attribute in the variable array.
   */
  public VariableInfo[] getVariableInfo(TagData pData)
  {
    // TagData.getId reads only the "id" attribute, so a tag that uses var alone declares no
    // scripting variable here.
    String  strId = pData.getId();
    if(strId == null) {
      // Returning null declares no scripting variables for this tag.
      return null;
    }

    String idtype = getIdType(pData);
    // A subclass returning null falls back to Object rather than producing a variable with no
    // type.
    if(idtype == null) {
      idtype = "java.lang.Object";
    }

    // true marks the variable as newly declared in the generated page code.
    VariableInfo vi = new VariableInfo(strId, idtype, true, getVarScope());

    return new VariableInfo[] { vi };
  } // getVariableInfo


  //----------------------------------------
  /**
   * Validate tag after the page is parsed and before it is executed.
   */
  public boolean isValid(TagData pData)
  {
    // Having neither id nor var is accepted unless the subclass requires one.
    if(pData.getAttribute("id") == null && pData.getAttribute("var") == null) {
      // We have neither an id or var attr.
      if(isRequired()) {
        String[] args = new String[] {getTagName()};
        // The error is logged to the global Nucleus as well as reported through the false result.
        Nucleus.getGlobalNucleus().logError(ResourceUtils.getMsgResource("idOrVarRequired", MY_RESOURCE_NAME, sResourceBundle, args));
        return false;
      }
    } else if(pData.getAttribute("id") != null && pData.getAttribute("var") != null) {
      String[] args = new String[] {getTagName()};
      Nucleus.getGlobalNucleus().logError(ResourceUtils.getMsgResource("idOrVarExclusive", MY_RESOURCE_NAME, sResourceBundle, args));
      return false;
    }

    return true;
  } // isValid

} // End of VarIdTEI
