/*
 * Tracks whether page elements are expanded, using the map of expanded elements held by the
 * supplied ElementState, and publishes the result as a Results page variable. A tag with a key
 * reads that key's flag, or registers it as false the first time it is seen, and then overrides
 * the flag when a value is given. A tag with a blank key applies the value to every key already in
 * the map. The flags persist in the ElementState object across tags, so keys are registered in
 * earlier tags before a later "all" tag can reach them.
 */
package atg.bizui.taglib;

import atg.bizui.ui.state.ElementState;
import atg.core.util.ResourceUtils;
import atg.core.util.StringUtils;
import atg.service.dynamo.LangLicense;
import atg.web.tagsupport.PageVariableTagSupport;

import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * This tag maintains the expanded state of elements.
 */
public class ElementStateTag extends PageVariableTagSupport {
  public static String CLASS_VERSION =
    "$Id: //product/BIZUI/version/10.0.3/taglibs/bizui/classes/atg/bizui/taglib/ElementStateTag.java#2 $$Change: 651448 $";

  static final String RESOURCE_NAME = "atg.bizui.taglib.Resources";
  /**
   * Loaded once per class with the licensed default locale; doStartTag uses it only for the error
   * message shown when both key and value are blank.
   */
  protected static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle(RESOURCE_NAME, LangLicense.getLicensedDefault());
  //-------------------------------------
  //  element-state
  //-------------------------------------
  private ElementState mElementState = null;

  public ElementState getElementState() {
    return mElementState;
  }

  public void setElementState(ElementState pElementState) {
    mElementState = pElementState;
  }

  //-------------------------------------
  //  key
  //-------------------------------------
  private String mKey = null;

  public String getKey() {
    return mKey;
  }

  public void setKey(String pKey) {
    mKey = pKey;
  }

  //-------------------------------------
  //  Value
  //-------------------------------------
  private String mValue = null;

  public String getValue() {
    return mValue;
  }

  public void setValue(String pValue) {
    mValue = pValue;
  }

  //-------------------------------------
  //  DoStartTag
  //-------------------------------------
  public int doStartTag()
    throws JspException
  {
    // At least one of key or value must be non-blank; with neither, there is no element to read
    // and no state to apply.
    if (StringUtils.isBlank(getKey()) && StringUtils.isBlank(getValue())) {
      throw new JspException(
        ResourceUtils.getMsgResource("keyAndValueCannotBeNull", 
        ElementStateTag.RESOURCE_NAME, sResourceBundle));
    }
    //Check for requests for All elements
    if(StringUtils.isBlank(getKey())){
      // A blank key means the tag targets every known element, so the value set earlier by the
      // page drives all entries.
      handleAllCase();
      return EVAL_BODY_INCLUDE ;
    }
    // The map is changed in place, so any update made here is seen by later tags that share the
    // same ElementState.
    Map map = getElementState().getExpandedElements();
    Boolean b = (Boolean) map.get(getKey());
    // The first time a key is seen it is stored as collapsed (false), which also makes it one of
    // the keys a later "all" tag will update.
    if (b == null) {
      b = Boolean.FALSE;
      map.put(getKey(), b);
    }
    // A null value means read only; any non-null value overwrites the flag, e.g. "TRUE" gives
    // true, while "yes" or "" give false, because Boolean.valueOf accepts only a case-insensitive
    // "true".
    if (getValue() != null) {
      b = Boolean.valueOf(getValue());
      map.put(getKey(), b);
    }
    // The body is always included; the page reads the flag through the variable's expanded
    // property.
    setPageVariable(new  Results(b));
    return EVAL_BODY_INCLUDE;
    }
  //--------------------------------------------------
  private void handleAllCase(){
    Map map = getElementState().getExpandedElements();
    // Here the key is blank, so the check in doStartTag guarantees a non-blank value, parsed with
    // the same case-insensitive "true" rule.
    Boolean b = Boolean.valueOf(getValue());
    Iterator iter = map.keySet().iterator();
    // Only keys already present are updated; with an empty map nothing changes, but the page
    // variable is still set to the parsed value.
    while(iter.hasNext()){
      map.put((String) iter.next(), b);
    }
    setPageVariable(new  Results(b));
  }
  //-------------------------------------
  //  Release
  //-------------------------------------
  @Override
  public void release() {
    super.release();
    // Clears every attribute so a pooled instance does not carry state into its next use.
    setElementState(null);
    setKey(null);
    setValue(null);
  }

  //-------------------------------------
  //  Results
  //-------------------------------------

  public class Results{
    /**
     * Holds a snapshot of the flag at the moment the tag runs; later map changes do not update it.
     */
    Results(boolean pExpanded){
      setExpanded(pExpanded);
    }
    private boolean mExpanded = false;
    public boolean getExpanded() {
      return mExpanded;
    }

    public void setExpanded(boolean pExpanded) {
      mExpanded = pExpanded;
    }
  }
  //-------------------------------------
  //  TEI
  //-------------------------------------

  public static class TEI extends
      PageVariableTagSupport.TEI {

    protected String getIdType(TagData pData) {
      // Source name of the inner Results class, with '.', so the generated page code can declare
      // the variable; it matches the object passed to setPageVariable.
      return "atg.bizui.taglib.ElementStateTag.Results";
    }

    protected String getTagName() {
      // Name used by the base TEI when it reports the page variable this tag declares.
      return "elementState";
    }
  }
}
